/*
 * A download-progress dialog that the Back key can't close. onCreate sizes the window to 85% of
 * the screen width and finds the text, bar and image views. A one-shot layout listener then
 * records the bar's pixel width and the pixels per progress unit. Callers pass progress to
 * updateDisplayView, which sets the bar and the percent text and slides the image along the filled
 * part. Each of the two buttons runs its optional callback and then dismisses. updateDisplayView
 * uses views found in onCreate, so call it only after the dialog has been shown.
 */
package com.fenveno.repaymanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.socks.library.KLog;
import com.fenveno.repaymanager.R;

/**
 * description:下载进度弹框
 */
public class DownloadDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "JJDownloadDialog";
    private Context context;

    private TextView tv;
    private ProgressBar pb;
    private ImageView iv;

    /*进度条宽度*/
    private int width;

    /*滑动距离：进度条中进度改变一个单位时, 位图平移距离*/
    private float scrollDistance;

    /*当前进度所占宽度*/
    private float currentPosition;

    private float imageDistance;

    /*下载接口*/
    private ButtonDownloadListener downloadListener;

    /*取消接口*/
    private ButtonCancelListener cancelListener;

    public DownloadDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Show_Normal);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // This is set after setContentView so the window keeps this width; for example, a
        // 1080px-wide screen gives a 918px dialog.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * .85);
        window.setAttributes(params);

        initView();
    }

    private void initView() {
        // With cancel off, Back does nothing, and only the two buttons dismiss the dialog.
        setCancelable(false);

        tv = (TextView) findViewById(R.id.tv_dialog_download_progress);
        pb = (ProgressBar) findViewById(R.id.pb_dialog_download_progress);
        iv = (ImageView) findViewById(R.id.ivv_dialog_download_progress);

        Button cancel = (Button) findViewById(R.id.btn_dialog_download_cancel);
        Button thread = (Button) findViewById(R.id.btn_dialog_download_thread);

        cancel.setOnClickListener(this);
        thread.setOnClickListener(this);

        pb.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the measurement runs once, on the first layout
                // pass, and not on every later layout.
                pb.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                width = pb.getWidth();
                // Pixels per progress unit: a 500px bar with max 100 gives 5.0. Until this runs,
                // width and scrollDistance are 0, so updateDisplayView computes position 0.
                scrollDistance = (float) (1.0/pb.getMax() * width);
            }
        });
    }

    /**
     * 显示弹框
     */
    public DownloadDialog showDialog(){
        // The guard stops repeated calls from showing the dialog again, and returning this lets
        // calls be chained.
        if(!isShowing()){
            show();
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, and the dialog closes even when no callback is set.
        switch (v.getId()){
            case R.id.btn_dialog_download_cancel:
                if(cancelListener != null){
                    cancelListener.cancel();
                }
                dismiss();
                break;
            case R.id.btn_dialog_download_thread:
                if (downloadListener != null){
                    downloadListener.download();
                }
                dismiss();
                break;
        }
    }

    /**
     * 下载时 更新弹框【百分前】和【progressbar】的数据
     * @param progress 当前进度
     */
    public void updateDisplayView(int progress, long totalSize, int speed){
        pb.setProgress(progress);
        tv.setText(progress + context.getString(R.string.percent_sign));
        // Pixel offset of the progress point: at 5.0px per unit, progress 40 gives 200.
        currentPosition = progress * scrollDistance;
        // While the filled part is narrower than the image, the image keeps its current
        // translation.
        if (currentPosition < iv.getWidth()) {
            return;
        }

        KLog.i(TAG, iv.getWidth() + currentPosition, width-iv.getPaddingRight());
        // If the image, placed with its right edge on the progress point, still fits within the
        // bar width minus its right padding, it moves by position minus its width. For example, a
        // 60px image at position 200 moves 140px, so its right edge sits at 200 on a 500px bar.
        if (iv.getWidth() + currentPosition <= width - iv.getPaddingRight()) {
            iv.setTranslationX(currentPosition - iv.getWidth());
        } else {
            iv.setTranslationX(currentPosition - (iv.getWidth() - iv.getWidth() * (progress/100)));
        }
    }

    /**
     * 设置确定按钮回调
     */
    public DownloadDialog setDownloadListener(ButtonDownloadListener downloadListener){
        this.downloadListener = downloadListener;
        return this;
    }

    /**
     * 设置取消单击事件
     */
    public void setCancelListener(ButtonCancelListener cancelListener){
        this.cancelListener = cancelListener;
    }

    /**
     * 确定按键点击事件
     */
    public interface ButtonDownloadListener {
        void download();
    }

    /**
     * 取消按键点击事件
     */
    public interface ButtonCancelListener{
        void cancel();
    }
}
