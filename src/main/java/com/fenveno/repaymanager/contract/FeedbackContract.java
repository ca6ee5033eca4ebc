package com.fenveno.repaymanager.contract;

import android.app.Activity;
import android.content.Context;

import com.fenveno.repaymanager.bean.personal.PictureEntity;

import java.util.List;

/**
 * <功能详细描述>反馈契约类
 *
 */
public class FeedbackContract {

    /**
     * 反馈页面
     */
    public interface IFeedbackView {

        /**
         * 错误提示
         *
         * @param result
         */
        void showToast(String result);

        /**
         * 逻辑处理完成
         *
         * @param totalNum    总图片数
         * @param currentPosition   当前图片索引
         */
        void uploadSucceed(int currentPosition,int totalNum,PictureEntity entity);
        /**
         * 提交完成
         *
         */
        void submitSucceed();

        /**
         * 显示网络加载框
         */
        void showLoadingDialog();

        /**
         * 隐藏网络加载框
         */
        void hideLoadingDialog();
    }

    /**
     * 反馈业务
     */
    public interface IFeedbackPresenter {

        /**
         * 上传图片
         *  @param context
         * @param picType
         * @param pathList
         */
        void uploadPicture(Context context, String picType,List<String> pathList);

        /**
         * 打开图片选择器
         * @param activity
         * @param maxSelectNum
         * @param requestCode
         */
        void openImgSelector(Activity activity,int maxSelectNum,int requestCode);

        /**
         * 提交数据
         * @param title
         * @param content
         * @param picList
         */
        void submit(String title, String content, List<PictureEntity> picList);
    }
}
