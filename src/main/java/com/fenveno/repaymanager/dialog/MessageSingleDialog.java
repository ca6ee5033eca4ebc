/*
 * A one-button message dialog with a title and a body, shown at 85% of the screen width. The title
 * defaults to the tips string. Back is off, so the confirm button is the only way to close it. A
 * click on it runs the optional determine callback and then dismisses.
 */
package com.fenveno.repaymanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenveno.repaymanager.R;

public class MessageSingleDialog extends Dialog implements View.OnClickListener {
    private String title, content;
    private Context context;
    private ButtonDetermineListener listener;

    /**
     * Only the content is given here, so the title falls back to the tips string.
     */
    public MessageSingleDialog(Context context, String content) {
        super(context, R.style.Dialog_Show_Normal);
        this.content = content;
        this.context = context;
        title = context.getString(R.string.tips);
    }

    public MessageSingleDialog(Context context, String title, String content) {
        super(context, R.style.Dialog_Show_Normal);
        this.content = content;
        this.context = context;
        this.title = title;
    }

    public MessageSingleDialog(Context context, int contentId) {
        super(context, R.style.Dialog_Show_Normal);
        this.content = context.getString(contentId);
        this.context = context;
        title = context.getString(R.string.tips);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_message);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * .85);
        window.setAttributes(params);

        initView();
    }

    private void initView() {
        setCancelable(false);

        TextView mTvContent = (TextView) findViewById(R.id.tv_dialog_message_content);
        TextView mTvTitle = (TextView) findViewById(R.id.tv_dialog_message_title);
        mTvContent.setText(content);
        mTvTitle.setText(title);

        Button determine = (Button) findViewById(R.id.btn_dialog_message_determine);
        determine.setOnClickListener(this);
    }

    /**
     * 显示弹框
     */
    public MessageSingleDialog showDialog(){
        if(!isShowing()){
            show();
        }
        return this;
    }

    /**
     * 设置确定按钮回调
     */
    public void setDetermineListener(ButtonDetermineListener listener){
        // The listener is read at click time, so setting it after the dialog is shown still takes
        // effect.
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // This listener is registered only on the confirm button, so no view id check is needed.
        if(listener != null){
            listener.determine();
        }
        dismiss();
    }

    /**
     * 确定按键点击事件
     */
    public interface ButtonDetermineListener{
        void determine();
    }
}
