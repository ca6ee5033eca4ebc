/*
 * Collects a name, an ID card number and photos of both card sides, and hands them to the
 * presenter once all are valid. Tapping a photo view records the side in picType ("0" front, "1"
 * back) and opens the image selector; onActivityResult passes the chosen path to the presenter for
 * upload, and uploadPictureSucceed keeps one entry per side in mPicList and shows the picture. On
 * success, jumpToNextActivity records auth status "1", updates the stored user info and opens
 * CardInfoActivity.
 */
package com.fenveno.repaymanager.activity.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.base.MessageEvent;
import com.fenveno.repaymanager.bean.EventEntity;
import com.fenveno.repaymanager.bean.personal.PictureEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.contract.BasicInfoContract;
import com.fenveno.repaymanager.presenter.BasicInfoPresenter;
import com.fenveno.repaymanager.utils.AppActivityUtils;
import com.fenveno.repaymanager.utils.AppRegularUtils;
import com.fenveno.repaymanager.utils.AppSharePreferenceUtils;
import com.fenveno.repaymanager.utils.AppStringUtils;
import com.fenveno.repaymanager.utils.CommonUtils;
import com.fenveno.repaymanager.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <b>基本个人信息</b>
 */

public class BasicInfoActivity extends BaseActivity<BasicInfoContract.IBasicInfoView,BasicInfoPresenter> implements BasicInfoContract.IBasicInfoView {

    @BindView(R.id.ll_toolbar_left)
    LinearLayout mLlReturn;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.et_basic_info_name)
    EditText mEdtName;
    @BindView(R.id.et_basic_info_number)
    EditText mEdtNumber;
    @BindView(R.id.btn_basic_info_next)
    Button mBtnNext;
    @BindView(R.id.iv_basic_info_front)
    ImageView mIvFront;
    @BindView(R.id.iv_basic_info_back)
    ImageView mIvBack;

    /**
     * Side chosen at the last photo tap, read when the selector result arrives.
     */
    private String picType;
    /**
     * Path of the last selected image; uploadPictureSucceed shows whatever path is held here when
     * the upload result arrives.
     */
    private String picPath;

    /**
     * Uploaded photo records, at most one per type because uploadPictureSucceed drops any existing
     * entry of the same type before adding.
     */
    private List<PictureEntity> mPicList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_basic_info);
    }

    @Override
    protected BasicInfoPresenter createPresenter() {
        return new BasicInfoPresenter();
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.basic_info);
        CommonUtils.setEditTextInhibitInputSymbol(mEdtName);
    }

    @Override
    protected void doSomething() {

    }
    @OnClick({R.id.ll_toolbar_left, R.id.btn_basic_info_next, R.id.iv_basic_info_front,R.id.iv_basic_info_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_toolbar_left://返回
                AppActivityUtils.getInstance().removeActivity(BasicInfoActivity.this);
                break;
            case R.id.btn_basic_info_next://下一步
                // Checks run in a fixed order and stop at the first failure with a cached message:
                // empty name, empty number, number failing the ID card check, then missing photos.
                String name = mEdtName.getText().toString().trim();
                String number = mEdtNumber.getText().toString().trim();
                if (AppStringUtils.isEmpty(name)) {
                    showToast(CacheConstant.getInstance().getMsgVemName());
                    return;
                }
                if (AppStringUtils.isEmpty(number)) {
                    showToast(CacheConstant.getInstance().getMsgVemCertificate());
                    return;
                }
                if (!AppRegularUtils.isIdCard(number)) {
                    showToast(CacheConstant.getInstance().getMsgVerCertificate());
                    return;
                }
                if (mPicList.size() == 0) {
                    showToast(CacheConstant.getInstance().getMsgVemFrontIcPhoto());
                    return;
                }
                // With one photo only, the message names the missing side: a lone front ("0") asks
                // for the reverse, any other type asks for the front.
                if (mPicList.size() == 1) {
                    if ("0".equals(mPicList.get(0).getPicType())) {
                        showToast(CacheConstant.getInstance().getMsgVemReverseIcPhoto());
                    }else {
                        showToast(CacheConstant.getInstance().getMsgVemFrontIcPhoto());
                    }
                    return;
                }
                // Reached with two entries, which by the replacement rule have different types.
                mPresenter.nextStep(name,number,mPicList);
                break;
            case R.id.iv_basic_info_front://正面
                // Must be set before the selector opens, since the result callback uploads under
                // this type.
                picType = "0";
                mPresenter.openImgSelector(BasicInfoActivity.this);
                break;
            case R.id.iv_basic_info_back://背面
                picType = "1";
                mPresenter.openImgSelector(BasicInfoActivity.this);
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result data, as with a cancelled selection, leaves everything unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectedImageList = PictureSelector.obtainMultipleResult(data);
            if (selectedImageList.size() == 0) {
                return;
            }
            // Only the first selected image is used, and its compressed copy is preferred when
            // compression succeeded.
            if (selectedImageList.get(0).isCompressed()) {//如果是true压缩成功,false代表用原图
                picPath = selectedImageList.get(0).getCompressPath();
            }else {
                picPath = selectedImageList.get(0).getPath();
            }
            mPresenter.uploadPicture(BasicInfoActivity.this,picType,picPath);
        }
    }


    @Override
    public void uploadPictureSucceed(String uploadedPicType,String picId) {
        // 同一面重新上传时替换旧记录
        for (int i = mPicList.size() - 1; i >= 0; i--) {
            // Walking backwards keeps indices valid while removing: with [front A, back B] and a
            // new front C, A is removed at index 0 and C is appended, giving [B, C].
            if (TextUtils.equals(uploadedPicType, mPicList.get(i).getPicType())) {
                mPicList.remove(i);
            }
        }
        // Both branches add the same record; only the image view showing the picture differs.
        if ("0".equals(uploadedPicType)) {
            mPicList.add(new PictureEntity(uploadedPicType,picId));
            ImageUtils.showPicture(BasicInfoActivity.this,picPath,mIvFront);
        }else {
            mPicList.add(new PictureEntity(uploadedPicType,picId));
            ImageUtils.showPicture(BasicInfoActivity.this,picPath,mIvBack);
        }
    }

    @Override
    public void jumpToNextActivity() {
        // Posts the event first, then records auth status "1" in memory and in the stored user
        // info.
        EventBus.getDefault().post(new MessageEvent(new EventEntity(true, "0")));
        AppConstant.getInstance().setAuthStatus("1");
        // The stored user info is updated only when present; the name saved here and in
        // AppConstant is the trimmed field value.
        UserInfoEntity entity = AppSharePreferenceUtils.getEntity(BasicInfoActivity.this,"User_Info",UserInfoEntity.class);
        if (entity != null) {
            entity.setAuthStatus("1");
            entity.setCustName(mEdtName.getText().toString().trim());
        }
        AppConstant.getInstance().setCustName(mEdtName.getText().toString().trim());
        AppSharePreferenceUtils.put(BasicInfoActivity.this,"User_Info", JSON.toJSONString(entity));
        intentActivity(CardInfoActivity.class,true);
    }
}
