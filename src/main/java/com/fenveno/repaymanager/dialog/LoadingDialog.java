/*
 * A loading dialog with a circular progress bar and a message line, using its own theme. Touches
 * outside it don't close it. showDialog and hideDialog only act when the showing state calls for
 * it, so they can be called repeatedly.
 */
package com.fenveno.repaymanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.fenveno.repaymanager.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class LoadingDialog extends Dialog {

    private TextView mTvMsg;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.loadingDialog_Loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);

        initView();
    }

    private void initView() {
        CircularProgressBar bar = (CircularProgressBar) findViewById(R.id.bar_dialog_loading);
        // mTvMsg is assigned only here, during onCreate, so setMessage works only after the dialog
        // has been shown once.
        mTvMsg = (TextView) findViewById(R.id.tv_dialog_loading);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    public void showDialog(){
        if(!isShowing()){
            show();
        }
    }

    public void hideDialog(){
        if(isShowing()){
            dismiss();
        }
    }

    public void setMessage(int msgId){
        mTvMsg.setText(msgId);
    }

    public void setMessage(String msg){
        mTvMsg.setText(msg);
    }
}
