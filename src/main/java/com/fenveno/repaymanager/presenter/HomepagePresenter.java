/*
 * Connects the homepage view to a HomepageModelImpl that it builds itself, and passes each loaded
 * piece of homepage content to the view through one callback per content type. obtain() shows the
 * loading dialog and hands five callbacks to a single model call. refreshList() reloads only the
 * homepage entity. refreshHomepage() reloads the bulletin, homepage entity and ad list without
 * touching the dialog and sends them to the view's refresh methods instead. The view is held
 * directly for the presenter's whole life rather than through BasePresenter.
 */
package com.fenveno.repaymanager.presenter;

import com.fenveno.repaymanager.bean.homepage.AdListEntity;
import com.fenveno.repaymanager.bean.homepage.AdvertisementEntity;
import com.fenveno.repaymanager.bean.homepage.BulletinEntity;
import com.fenveno.repaymanager.bean.homepage.HomepageEntity;
import com.fenveno.repaymanager.bean.homepage.VersionEntity;
import com.fenveno.repaymanager.contract.HomepageContract;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.model.HomepageModelImpl;
import com.fenveno.repaymanager.model.impl.IHomepageModel;

public class HomepagePresenter implements HomepageContract.IHomepagePresenter {

    /**
     * Created in the constructor and never replaced, so every request goes to HomepageModelImpl;
     * there is no way to supply another model.
     */
    private IHomepageModel  model;
    private HomepageContract.IHomepageView  view;

    public HomepagePresenter(HomepageContract.IHomepageView view) {

        this.view = view;
        this.model = new HomepageModelImpl();

        // Both fields are assigned before setPresenter runs, so a view that calls back into the
        // presenter from setPresenter already finds a usable model and view.
        view.setPresenter(this);
    }

    @Override
    public void obtain() {

        // Only the ad-list and version success callbacks hide the dialog, along with every
        // failure; the bulletin, homepage and advertisement successes leave it showing.
        view.showLoadingDialog();
        model.loadHomepageData(new SingleObjectCallBack<BulletinEntity>() {
                                   @Override
                                   public void succeed(BulletinEntity object, String message) {
                                       view.getBulletinInfo(object);
                                   }

                                   @Override
                                   public void failed(String message) {
                                       // This is the only failure that still calls its getter. It
                                       // passes null, so getBulletinInfo must treat null as no
                                       // bulletin.
                                       view.getBulletinInfo(null);
                                       view.hideLoadingDialog();
                                   }
                               },
                new SingleObjectCallBack<HomepageEntity>() {
                    @Override
                    public void succeed(HomepageEntity object, String message) {
                        view.obtainHomepageData(object);
                    }

                    @Override
                    public void failed(String message) {
                        view.hideLoadingDialog();
                    }
                },
                new SingleObjectCallBack<AdvertisementEntity>() {
                    @Override
                    public void succeed(AdvertisementEntity object, String message) {
                        view.getAdEntity(object);
                    }

                    @Override
                    public void failed(String message) {
                        view.hideLoadingDialog();
                    }
                },
                new SingleObjectCallBack<AdListEntity>() {
                    @Override
                    public void succeed(AdListEntity object, String message) {
                        view.hideLoadingDialog();
                        view.getBannerData(object);
                    }

                    @Override
                    public void failed(String message) {
                        view.hideLoadingDialog();
                        // Only the ad-list failure shows the model's message. The other failures
                        // just hide the dialog and say nothing.
                        view.showToast(message);
                    }
                },
                new SingleObjectCallBack<VersionEntity>() {
                    @Override
                    public void succeed(VersionEntity object, String message) {
                        view.hideLoadingDialog();
                        view.obtainVersionInfo(object);
                    }

                    @Override
                    public void failed(String message) {

                        view.hideLoadingDialog();
                    }
                });
    }

    @Override
    public void refreshList() {

        // No dialog is shown on this path, yet failure still calls hideLoadingDialog, so the view
        // must accept a hide when no dialog is up.
        model.loadHomepageList(new SingleObjectCallBack<HomepageEntity>() {
            @Override
            public void succeed(HomepageEntity object, String message) {
                view.obtainHomepageData(object);
            }

            @Override
            public void failed(String message) {
                view.hideLoadingDialog();
            }
        });
    }

    @Override
    public void refreshHomepage() {

        // All three failure callbacks are empty, so a failed refresh keeps the view's earlier data
        // and shows no message.
        model.refreshHomepageData(new SingleObjectCallBack<BulletinEntity>() {
            @Override
            public void succeed(BulletinEntity object, String message) {
                view.refreshBulletinEntity(object);
            }

            @Override
            public void failed(String message) {

            }
        }, new SingleObjectCallBack<HomepageEntity>() {
            @Override
            public void succeed(HomepageEntity object, String message) {
                view.refreshHomepageEntity(object);
            }

            @Override
            public void failed(String message) {

            }
        }, new SingleObjectCallBack<AdListEntity>() {
            @Override
            public void succeed(AdListEntity object, String message) {
                view.refreshAdListEntity(object);
            }

            @Override
            public void failed(String message) {

            }
        });
    }
}
