/*
 * A two-button message dialog with a title, a body and left and right buttons. It is 85% of the
 * screen width and Back can't close it. The constructors fill the four strings, resolving resource
 * ids at once. Title, left and right labels default to the tips, cancel and determine strings.
 * onCreate then puts the strings on the views. The left button runs the cancel callback and the
 * right runs the determine callback, each optional, and both then dismiss. Setters and showDialog
 * return this, so a dialog can be built in one chained expression.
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

public class MessageMultipleDialog extends Dialog implements View.OnClickListener {
    /**
     * These are read only in initView, so they reach the views when the dialog is first created.
     */
    private String title, content, left, right;
    private Context context;
    private ButtonDetermineListener determineListener;
    private ButtonCancelListener cancelListener;

    public MessageMultipleDialog(Context context, String content) {
        super(context, R.style.Dialog_Show_Normal);
        this.content = content;
        this.context = context;
        title = context.getString(R.string.tips);
        left = context.getString(R.string.cancel);
        right = context.getString(R.string.determine);
    }

    public MessageMultipleDialog(Context context, int contentId) {
        super(context, R.style.Dialog_Show_Normal);
        this.content = context.getString(contentId);
        this.context = context;
        title = context.getString(R.string.tips);
        left = context.getString(R.string.cancel);
        right = context.getString(R.string.determine);
    }

    /**
     * Every string here comes from a resource id and is resolved at construction with the given
     * context.
     */
    public MessageMultipleDialog(Context context, int titleId, int contentId, int leftId, int rightId) {
        super(context, R.style.Dialog_Show_Normal);
        this.context = context;
        this.title = context.getString(titleId);
        this.content = context.getString(contentId);
        this.left = context.getString(leftId);
        this.right = context.getString(rightId);
    }

    public MessageMultipleDialog(Context context, int titleId, int contentId) {
        super(context, R.style.Dialog_Show_Normal);
        this.context = context;
        this.title = context.getString(titleId);
        this.content = context.getString(contentId);
        this.left = context.getString(R.string.cancel);
        this.right = context.getString(R.string.determine);
    }

    public MessageMultipleDialog(Context context, String title, String content) {
        super(context, R.style.Dialog_Show_Normal);
        this.context = context;
        this.title = title;
        this.content = content;
        left = context.getString(R.string.cancel);
        right = context.getString(R.string.determine);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mulitple_message);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 720px-wide screen gives a 612px dialog.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * .85);
        window.setAttributes(params);

        initView();
    }

    private void initView() {
        // Back does nothing, so the dialog closes only through its two buttons.
        setCancelable(false);

        TextView mTvContent = (TextView) findViewById(R.id.tv_dialog_message_content);
        TextView mTvTitle = (TextView) findViewById(R.id.tv_dialog_message_title);
        mTvContent.setText(content);
        mTvTitle.setText(title);

        Button cancel = (Button) findViewById(R.id.btn_dialog_message_cancel);
        Button determine = (Button) findViewById(R.id.btn_dialog_message_determine);
        cancel.setText(left);
        determine.setText(right);

        cancel.setOnClickListener(this);
        determine.setOnClickListener(this);
    }

    /**
     * 显示弹框
     */
    public MessageMultipleDialog showDialog(){
        if(!isShowing()){
            show();
        }
        return this;
    }

    /**
     * 设置确定按钮回调
     */
    public MessageMultipleDialog setDetermineListener(ButtonDetermineListener detlistener){
        this.determineListener = detlistener;
        return this;
    }

    /**
     * 设置取消单击事件
     */
    public MessageMultipleDialog setCancelListener(ButtonCancelListener cancelListener){
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The callback runs first, while the dialog is still showing, and dismiss follows. With no
        // callback set, the tap just closes the dialog.
        switch (v.getId()){
            case R.id.btn_dialog_message_cancel:
                if(cancelListener != null){
                    cancelListener.cancel();
                }
                dismiss();
                break;
            case R.id.btn_dialog_message_determine:
                if (determineListener != null){
                    determineListener.determine();
                }
                dismiss();
                break;
        }
    }

    /**
     * 确定按键点击事件
     */
    public interface ButtonDetermineListener{
        void determine();
    }

    /**
     * 取消按键点击事件
     */
    public interface ButtonCancelListener{
        void cancel();
    }
}
