/*
 * Shows a non-cancelable message dialog with the given text and confirm and cancel buttons. The
 * caller supplies the content in the constructor, may set a ButtonDetermineListener, and calls
 * showDialog. Confirm runs the listener's determine before dismissing, while cancel only
 * dismisses.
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

/**
 * <功能详细描述>提示框
 *
 */
public class DialDialog extends Dialog implements View.OnClickListener {

    private String content;
    private Context context;

    public DialDialog(Context context, String content) {
        super(context, R.style.Dialog_Show_Normal);
        this.content = content;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dial_message);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 60% of the screen width, truncated to an int, so a 1080-pixel screen gives
        // 648.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.6);
        window.setAttributes(params);
        initView();
    }

    private void initView() {
        // Back presses can't close it, so the user must pick one of the two buttons.
        setCancelable(false);
        TextView mTvContent = (TextView) findViewById(R.id.tv_dialog_message_content);
        mTvContent.setText(content);
        Button mDetermine = (Button) findViewById(R.id.btn_dialog_message_determine);
        Button mCancel = (Button) findViewById(R.id.btn_dialog_message_cancel);
        mCancel.setOnClickListener(this);
        mDetermine.setOnClickListener(this);
    }

    /**
     * Skips showing if the dialog is already visible, and returns this for chaining.
     */
    public DialDialog showDialog() {
        if (!isShowing()) {
            show();
        }
        return this;
    }

    private ButtonDetermineListener listener;

    public void setListener(ButtonDetermineListener listener) {
        this.listener = listener;
    }

    public interface ButtonDetermineListener {

        void determine();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_message_cancel:
                dismiss();
                break;
            case R.id.btn_dialog_message_determine:
                // The listener is optional, so without one confirm acts the same as cancel.
                if (listener != null) {
                    listener.determine();
                }
                dismiss();
                break;
        }
    }
}
