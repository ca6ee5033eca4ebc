/*
 * Pages through three fixed guide pictures in a ViewPager and reveals a start button only on the
 * last page. doSomething builds one full-bleed ImageView per drawable in pics, hands the list to
 * GuideAdapter, and listens for page selection to fade the button in or out. Tapping the button
 * moves on to MainActivity. picList is appended to on every doSomething call, so calling it twice
 * would add duplicate pages.
 */
package com.fenveno.repaymanager.activity.logon;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.adapter.GuideAdapter;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.utils.CommonUtils;
import com.fenveno.repaymanager.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private static final String TAG = "JJGuideActivity";
    @BindView(R.id.vp_guide_pic)
    ViewPager mViewPager;
    @BindView(R.id.btn_guide_now)
    Button mBtnOk;

    /**
     * Filled in the same order as pics, so index 0 is the first page shown.
     */
    private List<ImageView> picList = new ArrayList<>();
    /**
     * Three entries, so the last page index is 2, the value onPageSelected tests.
     */
    private int[] pics = new int[]{R.mipmap.ic_guide_first,
            R.mipmap.ic_guide_second,
            R.mipmap.ic_guide_third
    };


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void setContentView() {
        setStatusBar(1);
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void doSomething() {
        ImageView imageView;
        for (int i = 0; i < pics.length; i++) {
            imageView = new ImageView(this);
            // FIT_XY stretches each picture to fill the page without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtils.showLocalPicture(this,pics[i],imageView);
            picList.add(imageView);
        }

        mViewPager.setAdapter(new GuideAdapter(picList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The literal 2 matches the last index of the three-entry pics array; the two must
                // stay in step if pictures are added or removed.
                if (position == 2) {
                    // The visibility checks start a fade only when the state actually changes,
                    // e.g. selecting page 2 with the button GONE fades it in, while moving from
                    // page 1 to page 0 leaves a GONE button alone.
                    if (mBtnOk.getVisibility() == View.GONE)
                        CommonUtils.setVisibleAlpha(mBtnOk);
                } else {
                    // A button that is INVISIBLE matches neither branch and is left as it is.
                    if (mBtnOk.getVisibility() == View.VISIBLE)
                        CommonUtils.setGoneAlpha(mBtnOk);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick(R.id.btn_guide_now)
    public void onViewClicked() {
        intentActivity(MainActivity.class,true);
    }
}
