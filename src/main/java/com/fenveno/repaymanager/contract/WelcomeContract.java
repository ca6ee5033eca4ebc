package com.fenveno.repaymanager.contract;

import android.content.Context;

import com.fenveno.repaymanager.base.BaseView;
import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;

/**
 * <功能详细描述>启动屏契约类
 *
 */
public class WelcomeContract {
    /**
     * 登陆状态的视图
     */
    public interface IWelcomeView extends BaseView<IWelcomePresenter> {

        /**
         * 错误提示
         * @param result    错误信息
         */
        void showToast(String result);

        /**
         * 获取必要信息
         * @param result
         */
        void obtainUserInfoSucceed(UserInfoEntity result);

        /**
         * 获取登陆状态
         * @param result
         */
        void obtainLoginStatus(String result);

        /**
         * 获取必要信息
         * @param result
         */
        void obtainNecessaryInfoSucceed(CacheEntity result);

        /**
         * 获取Token之后做出的视图变动
         * @param result
         */
        void obtainToken(String result);

        /**
         * 跳转到主页面
         */
        void jumpToMainActivity();
    }

    /**
     * 登陆状态的控制层
     */
    public interface IWelcomePresenter {

        /**
         * 获取个人信息
         * @param context
         */
        void obtainUserInfo(Context context);

        /**
         * 获取登陆状态
         */
        void obtainLoginStatus();

        /**
         * 获取必要信息
         * @param context
         * @param cacheVersion
         */
        void obtainNecessaryInfo(Context context, final String cacheVersion);

        /**
         * 获取Token
         */
        void obtainToken();
    }

}
