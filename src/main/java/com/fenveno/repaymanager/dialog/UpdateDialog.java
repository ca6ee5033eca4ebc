/*
 * An update prompt that the Back key can't close, 60% of the screen width, whose buttons depend on
 * the flag given at construction. With flag "3", only the immediate-update button shows, so the
 * update callback is the only way out. Any other flag, null included, shows a row holding cancel
 * and update. Both update buttons run the optional update callback and then dismiss.
 */
package com.fenveno.repaymanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenveno.repaymanager.R;

/**
 * description: 更新
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String updFlg;
    private ButtonUpdateListener listener;

    public UpdateDialog(@NonNull Context context, String updFlg) {
        super(context, R.style.Dialog_Show_Normal);
        this.context = context;
        this.updFlg = updFlg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080px-wide screen gives a 648px dialog.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * .6);
        window.setAttributes(params);

        initView();
    }

    private void initView() {
        setCancelable(false);

        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_dialog_update_button);
        Button immediately = (Button) findViewById(R.id.btn_dialog_update_immediately);
        Button cancel = (Button) findViewById(R.id.btn_dialog_update_cancel);
        Button update = (Button) findViewById(R.id.btn_dialog_update_update);

        // Exactly one of the button row and the single button ends up visible, because both
        // branches set both.
        if("3".equals(updFlg)){
            ll.setVisibility(View.GONE);
            immediately.setVisibility(View.VISIBLE);
        }else {
            ll.setVisibility(View.VISIBLE);
            immediately.setVisibility(View.GONE);
        }

        // All three buttons get the listener, hidden ones too, but a GONE view takes no taps, so
        // only the visible buttons fire.
        immediately.setOnClickListener(this);
        cancel.setOnClickListener(this);
        update.setOnClickListener(this);
    }

    /**
     * 显示弹框
     */
    public UpdateDialog showDialog(){
        if(!isShowing()){
            show();
        }

        return this;
    }

    public void setUpdateListener(ButtonUpdateListener updateListener){
        this.listener = updateListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_dialog_update_immediately:
                if(listener != null){
                    listener.update();
                }
                dismiss();
                break;
            case R.id.btn_dialog_update_update:
                if (listener != null){
                    listener.update();
                }
                dismiss();
                break;
            // Cancel skips the listener, so the caller gets no callback when the user declines.
            case R.id.btn_dialog_update_cancel:
                dismiss();
                break;
        }
    }

    /**
     * 确定按键点击事件
     */
    public interface ButtonUpdateListener{
        void update();
    }
}
