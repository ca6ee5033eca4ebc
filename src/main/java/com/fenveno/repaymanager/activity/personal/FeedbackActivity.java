/*
 * Collects a feedback title, text and up to three pictures, then submits them through the
 * presenter. mPathList backs the picture row and holds picture paths plus a "-1" entry marking the
 * add slot, which is kept at the end while fewer than limit pictures are chosen. Picking images
 * goes through the presenter's selector and comes back in onActivityResult(), either appending
 * pictures (PIC_ADD) or replacing the one at lastClick (PIC_SET). On submit with pictures, each
 * upload reports to uploadSucceed() and the text is submitted once every picture is in
 * mPictureList; without pictures it is submitted directly.
 */
package com.fenveno.repaymanager.activity.personal;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.adapter.FeedbackAdapter;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.bean.personal.PictureEntity;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.contract.FeedbackContract;
import com.fenveno.repaymanager.dialog.MessageSingleDialog;
import com.fenveno.repaymanager.presenter.FeedbackPresenter;
import com.fenveno.repaymanager.utils.AppActivityUtils;
import com.fenveno.repaymanager.utils.AppStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: FeedbackActivity
 * @Description: 意见反馈
 */
public class FeedbackActivity extends BaseActivity<FeedbackContract.IFeedbackView, FeedbackPresenter>
        implements FeedbackContract.IFeedbackView {

    @BindView(R.id.ll_toolbar_left)
    LinearLayout mLlReturn;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.et_feedback_topic)
    EditText mEdtTopic;
    @BindView(R.id.et_feedback_content)
    EditText mEdtContent;
    @BindView(R.id.btn_feedback_submit)
    Button mBtnSumbit;
    @BindView(R.id.rv_feedback_pic)
    RecyclerView mRecView;

    private FeedbackAdapter mAdapter;
    /**
     * Request codes telling onActivityResult() whether the selection adds pictures or replaces
     * one.
     */
    private final static int PIC_ADD = 0X11;
    private final static int PIC_SET = 0X12;

    private List<String> mPathList = new ArrayList<>();
    private List<String> mSelectList = new ArrayList<>();
    private List<PictureEntity> mPictureList = new ArrayList<>();
    /**
     * Most pictures allowed; the add slot is not put back once mPathList holds this many.
     */
    private int limit = 3;
    /**
     * Row of the picture a PIC_SET selection replaces; -1 while adding.
     */
    private int lastClick = -1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.feedback);
        // Horizontal row with scrolling turned off.
        mRecView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        ((SimpleItemAnimator) mRecView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void doSomething() {
        // Start with only the add slot.
        mPathList.add("-1");
        initAdapter();
        initListener();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mPathList.contains("-1")) {
                    if ("-1".equals(mPathList.get(position))) {
                        // mPathList.size() counts the slot too, so with one picture the selector
                        // allows 3 - 2 + 1 = 2 more.
                        mPresenter.openImgSelector(FeedbackActivity.this, limit - mPathList.size() + 1, PIC_ADD);
                        lastClick = -1;
                    } else {
                        lastClick = position;
                        mPresenter.openImgSelector(FeedbackActivity.this, 1, PIC_SET);
                    }
                } else {
                    lastClick = position;
                    mPresenter.openImgSelector(FeedbackActivity.this, 1, PIC_SET);
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_item_feedback_delete) {
                    // mAdapter works on mPathList, so the contains() check below sees the removal;
                    // with three pictures and no slot, deleting one leaves two and the slot is
                    // appended at index 2.
                    mAdapter.remove(position);
                    if (!mPathList.contains("-1")) {
                        mAdapter.addData(mPathList.size(), "-1");
                    }
                }
            }
        });
    }

    private void initAdapter() {
        mAdapter = new FeedbackAdapter(R.layout.item_feedback_pic, mPathList);
        mRecView.setAdapter(mAdapter);
    }

    @OnClick({R.id.ll_toolbar_left, R.id.btn_feedback_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_toolbar_left:
                //返回
                AppActivityUtils.getInstance().removeActivity(this);
                break;
            case R.id.btn_feedback_submit:
                //提交
                if (! canClick()){
                    return;
                }
                // No pictures means an empty list or just the add slot.
                if (mPathList.size() == 0 || (mPathList.size() == 1) && mPathList.contains("-1")) {
                    //无图片信息
                    submitFeedBack();
                } else {
                    //有图片信息
                    submitFeedBackWithPicture();
                }
                break;
        }
    }

    private void submitFeedBackWithPicture() {
        String title = mEdtTopic.getText().toString().trim();
        String content = mEdtContent.getText().toString().trim();
        if (AppStringUtils.isEmpty(title)) {
            showToast(CacheConstant.getInstance().getMsgVemFbTitle());
            return;
        }
        if (AppStringUtils.isEmpty(content)) {
            showToast(CacheConstant.getInstance().getMsgVemFbContent());
            return;
        }
        //有图片 - 先传输图片
        // Pictures uploaded by an earlier try that did not submit are not counted again.
        mPictureList.clear();
        // Uploads under type "5"; each finished picture comes back through uploadSucceed().
        mPresenter.uploadPicture(this, "5", mPathList);
    }

    private void submitFeedBack() {
        String title = mEdtTopic.getText().toString().trim();
        String content = mEdtContent.getText().toString().trim();
        if (AppStringUtils.isEmpty(title)) {
            showToast(CacheConstant.getInstance().getMsgVemFbTitle());
            return;
        }
        if (AppStringUtils.isEmpty(content)) {
            showToast(CacheConstant.getInstance().getMsgVemFbContent());
            return;
        }
        //无图 - 直接提交
        mPresenter.submit(title, content, mPictureList);
    }

    @Override
    public void uploadSucceed(int currentPosition, int totalCount, PictureEntity entity) {
        // Each uploaded picture is tagged with the same type "5" used for the upload before being
        // counted.
        entity.setPicType("5");
        mPictureList.add(entity);
        // Submits only once the count reaches the presenter's totalCount; title and content are
        // read again here rather than reused from the submit click.
        if (mPictureList.size() == totalCount) {
            String title = mEdtTopic.getText().toString().trim();
            String content = mEdtContent.getText().toString().trim();
            if (AppStringUtils.isEmpty(title)) {
                showToast(CacheConstant.getInstance().getMsgVemFbTitle());
                return;
            }
            if (AppStringUtils.isEmpty(content)) {
                showToast(CacheConstant.getInstance().getMsgVemFbContent());
                return;
            }
            //提交数据
            mPresenter.submit(title, content, mPictureList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result leaves the pictures unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case PIC_ADD:
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // An empty selection changes nothing.
                if (result.size() == 0) {
                    return;
                }
                mSelectList.clear();
                for (int i = 0; i < result.size(); i++) {
                    // The compressed path is used when the selector compressed the image, else the
                    // original path.
                    if (result.get(i).isCompressed()) {
                        mSelectList.add(result.get(i).getCompressPath());
                    } else {
                        mSelectList.add(result.get(i).getPath());
                    }
                }
                // The slot is taken out so new paths go before it; for example one picture plus
                // the slot and two picked gives three paths, which equals limit, so no slot is
                // added back.
                if (mPathList.contains("-1")) {
                    mPathList.remove("-1");
                }
                mPathList.addAll(mSelectList);
                if (mPathList.size() != limit) {
                    mPathList.add("-1");
                }
                // setNewData() hands mPathList back to the adapter so the row redraws with the new
                // paths and slot.
                mAdapter.setNewData(mPathList);
                break;
            case PIC_SET:
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list.size() == 0) {
                    return;
                }
                mSelectList.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCompressed()) {
                        mSelectList.add(list.get(i).getCompressPath());
                    } else {
                        mSelectList.add(list.get(i).getPath());
                    }
                }
                // Only the first selected path replaces the picture at lastClick.
                mAdapter.setData(lastClick, mSelectList.get(0));
                break;
        }
    }

    @Override
    public void submitSucceed() {
        // Confirming the success dialog closes this screen.
        new MessageSingleDialog(this, "成功提交", CacheConstant.getInstance().getMsgTsFb()).showDialog()
                .setDetermineListener(new MessageSingleDialog.ButtonDetermineListener() {
            @Override
            public void determine() {
                AppActivityUtils.getInstance().removeActivity(FeedbackActivity.this);
            }
        });
    }
}
