/*
 * Counts down on a TextView, disabling it and showing the whole seconds left on each tick, then
 * re-enabling it with a retry label at the end.
 */
package com.fenveno.repaymanager.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Drives a "get code" button: while it counts down the button shows the seconds left and can't be
 * pressed; at the end it can be pressed again.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;

    public CountDownTimerUtils(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        mTextView.setEnabled(false);
        // Adding 999 rounds up, so 59001 ms shows "60s" and 1 ms shows "1s" rather than "0s".
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        // Clickable and enabled are both restored, so the view takes presses again.
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
        mTextView.setEnabled(true);
    }
}
