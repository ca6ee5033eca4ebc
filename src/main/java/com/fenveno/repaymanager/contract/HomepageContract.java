package com.fenveno.repaymanager.contract;

import com.fenveno.repaymanager.base.BaseView;
import com.fenveno.repaymanager.bean.homepage.AdListEntity;
import com.fenveno.repaymanager.bean.homepage.AdvertisementEntity;
import com.fenveno.repaymanager.bean.homepage.BulletinEntity;
import com.fenveno.repaymanager.bean.homepage.HomepageEntity;
import com.fenveno.repaymanager.bean.homepage.VersionEntity;

/**
 * @classname :  HomepageContract
 * 首页的契约类
 */
public class HomepageContract {

    /**
     * 首页的视图
     */
    public interface IHomepageView extends BaseView<IHomepagePresenter>{

        /**
         * 错误提示
         */
        void showToast(String result);

        /**
         * 获取广告轮播
         *
         * @param result
         */
        void getBannerData(AdListEntity result);

        /**
         * 网络试图
         */
        void showLoadingDialog();

        /**
         * 网络视图
         */
        void hideLoadingDialog();

        /**
         * 获取首页数据
         * @param result
         */
        void obtainHomepageData(HomepageEntity result);

        /**
         * 刷新广告轮播数据
         * @param result
         */
        void refreshAdListEntity(AdListEntity result);

        /**
         * 刷新公告信息
         * @param result
         */
        void refreshBulletinEntity(BulletinEntity result);

        /**
         * 刷新首页信息
         * @param result
         */
        void refreshHomepageEntity(HomepageEntity result);

        /**
         * 获取版本信息
         * @param result
         */
        void obtainVersionInfo(VersionEntity result);

        /**
         * 获取公告信息
         * @param result
         */
        void getBulletinInfo(BulletinEntity result);

        /**
         * 获取广告信息
         * @param result
         */
        void getAdEntity(AdvertisementEntity result);



    }

    /**
     * 首页的控制层
     */
    public interface IHomepagePresenter{

        /**
         * 申请数据
         */
        void obtain();

        /**
         * 刷新页面
         */
        void refreshHomepage();

        /**
         * 下拉刷新页面
         */
        void refreshList();
    }

}
