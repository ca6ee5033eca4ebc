/*
 * Shows a full-width, non-cancelable dialog holding one advertising image loaded from a URL, plus
 * a close button. The caller builds it with a context and URL, may register an
 * ImageViewClickListener, then calls showDialog. Tapping the image notifies that listener before
 * dismissing, while the close button only dismisses.
 */
package com.fenveno.repaymanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.utils.ImageUtils;

/**
 * 广告对话框
 */

public class AdvertisementDialog extends Dialog implements View.OnClickListener {

    private String url;
    private Context context;

    public AdvertisementDialog(@NonNull Context context, String url) {
        super(context, R.style.Dialog_Show_Normal);
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_advertisement);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the full screen width in pixels, and the height is left as the layout and
        // style set it.
        params.width = context.getResources().getDisplayMetrics().widthPixels * 1;
        window.setAttributes(params);
        initView();
    }

    private void initView() {
        // Back presses don't close the dialog, so only the close button or the image ends it.
        setCancelable(false);
        ImageButton mBtClose = (ImageButton) findViewById(R.id.ib_dialog_cancel);
        ImageView mImageAd = (ImageView) findViewById(R.id.iv_dialog_ad);
        // url goes to ImageUtils.showPicture together with the target image view.
        ImageUtils.showPicture(context, url, mImageAd);
        mBtClose.setOnClickListener(this);
        mImageAd.setOnClickListener(this);
    }

    /**
     * Skips show() when the dialog is already visible, and returns this so calls can be chained.
     */
    public AdvertisementDialog showDialog() {
        if (!isShowing()) {
            show();
        }
        return this;
    }

    private ImageViewClickListener listener;

    public void setListener(ImageViewClickListener listener) {
        this.listener = listener;
    }

    public interface ImageViewClickListener {
        void clickToWeb();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_dialog_cancel:
                dismiss();
                break;
            case R.id.iv_dialog_ad:
                // The listener is optional, so with none set a tap on the image just dismisses.
                if (listener != null) {
                    listener.clickToWeb();
                }
                dismiss();
                break;
        }
    }
}
