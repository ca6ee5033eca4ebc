/*
 * Offers a bottom-sheet wheel of the days of a month, 1 to 31, and hands the chosen day number to
 * a DataDetermineListener on confirm. onCreate lays out the full-width window, finds the views,
 * fills the labels, attaches the wheel adapter and wires the listeners, in that order. The wheel's
 * selection updates the date field, and the confirm button reads it. Cancel closes the dialog
 * without a callback.
 */
package com.fenveno.repaymanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.fenveno.repaymanager.R;

import java.util.ArrayList;
import java.util.List;

public class DateWheelDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private WheelView mWheelView;
    private List<String> mDate = new ArrayList<>();
    /**
     * Holds the selected day of the month, 1 to 31. A value of 0 means the wheel has not reported
     * a selection since the dialog was built.
     */
    private int date;
    private TextView mTvCancel;
    private TextView mTvDetermine;

    public DateWheelDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Show_Bottom);
        this.context = context;
    }

    public static DateWheelDialog newInstance(Context context) {
        return new DateWheelDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_wheel);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Dialog_Bottom_Anim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
        // initView must come first because the adapter and listener steps use the views it finds,
        // and initData fills mDate before the adapter wraps it.
        initView();
        initData();
        initAdapter();
        initListener();
    }

    private void initListener() {
        mTvCancel.setOnClickListener(this);
        mTvDetermine.setOnClickListener(this);
        mWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The wheel index is zero-based while the labels start at day 1, so index 14 gives
                // date 15.
                date = index + 1;
            }
        });
    }

    private void initAdapter() {
        mWheelView.setAdapter(new ArrayWheelAdapter<>(mDate));
    }

    private void initData() {
        // Builds 31 labels, from 每月1日 to 每月31日. Only the number reaches the listener, not the
        // label.
        for (int i = 1; i < 32; i++) {
            mDate.add("每月" + i + "日");
        }
    }

    private void initView() {
        // Back presses don't dismiss it, so only cancel or confirm close the dialog.
        setCancelable(false);
        mWheelView = (WheelView) findViewById(R.id.wv_dialog_date_view);
        mWheelView.setCyclic(false);
        mTvCancel = (TextView) findViewById(R.id.tv_dialog_date_cancel);
        mTvDetermine = (TextView) findViewById(R.id.tv_dialog_date_determine);

    }

    private DataDetermineListener determineListener;

    public void setDetermineListener(DataDetermineListener listener) {
        determineListener = listener;
    }

    public interface DataDetermineListener {
        void obtainData(String day);
    }

    public DateWheelDialog showDialog() {
        if (!isShowing()) {
            show();
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_date_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_date_determine:
                if (determineListener != null) {
                    // With no reported selection the first label counts as chosen, so the listener
                    // gets "1".
                    if (date == 0) {
                        date = 1;
                    }
                    determineListener.obtainData(String.valueOf(date));
                }
                dismiss();
                break;
        }
    }
}
