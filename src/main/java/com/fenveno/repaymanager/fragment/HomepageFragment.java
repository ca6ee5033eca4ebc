/*
 * Drives the home screen: a header with a picture banner, a total amount and an empty-state block,
 * a list of card rows, a footer button whose label follows the user's auth status, and a scrolling
 * bulletin line. A presenter is injected through setPresenter and asked for data with obtain()
 * once the view is built. It answers through the view callbacks here. Pull-to-refresh and showing
 * the fragment again call refreshHomepage, whose answers arrive in the refresh callbacks. EventBus
 * messages go through a delayed Handler before the auth status is re-read or a list refresh is
 * requested. A server version newer than the installed one leads to an update dialog, an APK
 * download and the system installer.
 */
package com.fenveno.repaymanager.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.sunfusheng.marqueeview.MarqueeView;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.download.SimpleDownloadListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.WebViewActivity;
import com.fenveno.repaymanager.activity.bill.BillDetailsActivity;
import com.fenveno.repaymanager.activity.bill.MakePlanActivity;
import com.fenveno.repaymanager.activity.logon.LoginActivity;
import com.fenveno.repaymanager.activity.personal.BasicInfoActivity;
import com.fenveno.repaymanager.activity.personal.CardInfoActivity;
import com.fenveno.repaymanager.adapter.HomepageAdapter;
import com.fenveno.repaymanager.base.MessageEvent;
import com.fenveno.repaymanager.base.UpdateRun;
import com.fenveno.repaymanager.bean.EventEntity;
import com.fenveno.repaymanager.bean.homepage.AdListEntity;
import com.fenveno.repaymanager.bean.homepage.AdvertisementEntity;
import com.fenveno.repaymanager.bean.homepage.BulletinEntity;
import com.fenveno.repaymanager.bean.homepage.HomepageEntity;
import com.fenveno.repaymanager.bean.homepage.VersionEntity;
import com.fenveno.repaymanager.bean.personal.CardInfoEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.contract.HomepageContract;
import com.fenveno.repaymanager.dialog.AdvertisementDialog;
import com.fenveno.repaymanager.dialog.DownloadDialog;
import com.fenveno.repaymanager.dialog.LoadingDialog;
import com.fenveno.repaymanager.dialog.UpdateDialog;
import com.fenveno.repaymanager.utils.AppNetworkMgr;
import com.fenveno.repaymanager.utils.AppStringUtils;
import com.fenveno.repaymanager.utils.CommonUtils;
import com.fenveno.repaymanager.utils.NoHttpUtils;
import com.fenveno.repaymanager.widget.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomepageFragment extends Fragment implements HomepageContract.IHomepageView {
    /**
     * Bound by ButterKnife in onCreateView and released by the unbind in onDestroyView. The layout
     * below is the bulletin bar, hidden whenever there are no bulletins.
     */
    @BindView(R.id.rv_homepage_list)
    RecyclerView mRecView;
    @BindView(R.id.ll_homepage_ad)
    LinearLayout mLLAd;

    private Banner mBanner;
    private HomepageAdapter mAdapter;
    private View mHeadView;
    private View mFootView;
    /**
     * Replaced, not filled in, by each homepage answer. It is the same list handed to the adapter,
     * so item click positions index straight into it.
     */
    private List<CardInfoEntity> mCardList = new ArrayList<>();
    private HomepageContract.IHomepagePresenter mPresenter;
    Unbinder unbinder;
    private LoadingDialog mLoadingDialog;
    private MarqueeView mMarqueeView;
    private Button mBtnAdd;
    private View mEmptyView;
    private boolean isHide = true;
    private TextView mTvMoney;
    private DownloadDialog mDownLoadDialog;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Created fresh for each update download. It is stopped when the download finishes, on cancel,
     * on switching to UpdateRun, and in onDestroy.
     */
    private DownloadQueue mDownloadQueue;

    /**
     * Stays null until a bulletin answer with content arrives. Marquee taps index into it with the
     * tapped position.
     */
    private List<BulletinEntity.BulletinInfoEntity> mBulletinList;
    /**
     * Kept in step with the pictures given to the banner, so a banner tap position picks the
     * matching page URL.
     */
    private List<AdvertisementEntity> mBannerList = new ArrayList<>();

    private static final String TAG = "JJHomepageFragment";
    /**
     * Request code for the plan-making screen opened from a card row.
     */
    private static final int REQUEST_PLAN = 0X12;

    public HomepageFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with no arguments. setPresenter must still be called before the view is
     * created, because onViewCreated uses the presenter.
     */
    public static HomepageFragment newInstance() {
        HomepageFragment fragment = new HomepageFragment();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout supplies the list, the bulletin bar and the refresh layout. The header and
        // footer come from separate layouts in initView.
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        // Keeps the Unbinder so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after a hide, it reloads the homepage through the
        // presenter, whose answers go to the refresh callbacks.
        if (!hidden) {
            mPresenter.refreshHomepage();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before any presenter call so that showLoadingDialog has a dialog to show.
        mLoadingDialog = new LoadingDialog(getContext());
        // Must come before initAdapter and the button update, because it inflates the header and
        // footer and finds the button and empty view they use.
        initView(view);
        // When offline, no homepage answer will set the footer button, so its text is set from the
        // stored auth status right away.
        if (!AppNetworkMgr.isNetworkConnected(getActivity())) {
            updateButtonStatus();
        }
        initAdapter();
        // Data is expected back through the view callbacks. initListener runs after initAdapter
        // because it registers a click listener on mAdapter.
        mPresenter.obtain();
        initListener();
        initRefresh();
    }

    /**
     * 初始化刷新相关
     */
    private void initRefresh() {
        //刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // Pull-to-refresh reloads through the presenter, and refreshHomepageEntity later
            // closes the refresh state. Load-more is turned off below, so only the pull gesture
            // triggers this.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //加载数据
                mPresenter.refreshHomepage();
            }
        });
        //是否支持加载更多
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Runs on whatever thread posts the event; the delayed Handler messages move the work onto the
     * Handler's thread. Type 0 re-reads the auth status after 200 ms, and types 1 and 3 ask for a
     * list refresh after 600 ms. Any other type, or an event with no entity, does nothing.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(MessageEvent event) {
        if (event.getEntity() != null) {
            EventEntity entity = event.getEntity();
            if ("0".equals(entity.getType())) {
                mHandler.sendEmptyMessageDelayed(0, 200);
            } else if ("1".equals(entity.getType())) {
                mHandler.sendEmptyMessageDelayed(1, 600);
            } else if ("3".equals(entity.getType())) {
                mHandler.sendEmptyMessageDelayed(2, 600);
            }
        }
    }

    /**
     * Sets the footer button text from the stored auth status and shows the empty-state block for
     * statuses -1, 0 and 1. Status 2, and any value not listed, leaves the empty view as it is.
     */
    private void updateButtonStatus() {
        //按钮状态始终设置为可见
        if (mBtnAdd.getVisibility() == View.INVISIBLE) {
            mBtnAdd.setVisibility(View.VISIBLE);
        }
        String isCert = AppConstant.getInstance().getAuthStatus();
        //0,未认证,1,基本信息认证,2,银行卡认证,3,全部认证
        switch (isCert) {
            // Status -1 is not among the listed ones. It labels the button for logging in, and the
            // click handler sends it to the login screen.
            case "-1":
                mEmptyView.setVisibility(View.VISIBLE);
                mBtnAdd.setText(R.string.to_logon);
                break;
            case "0":
                mEmptyView.setVisibility(View.VISIBLE);
                mBtnAdd.setText(R.string.to_certification);
                break;
            case "1":
                mEmptyView.setVisibility(View.VISIBLE);
                mBtnAdd.setText(R.string.to_certification);
                break;
            // Status 2 only relabels the button. The empty view then depends on whether the
            // homepage answer has cards.
            case "2":
                mBtnAdd.setText(R.string.add_to_credit_card);
                break;
        }
    }

    /**
     * 监听器集
     */
    private void initListener() {
        // The footer button re-reads the auth status on each click, so it follows a status that
        // changed since the label was last set.
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps each status to the next screen: -1 to login, 0 to basic info, and 1 and 2
                // to card info. Any other status ignores the click.
                String isCert = AppConstant.getInstance().getAuthStatus();
                //0,未认证,1,基本信息认证,2,银行卡认证,3,全部认证
                switch (isCert) {
                    case "-1":
                        Intent intentLogon = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intentLogon);
                        break;
                    case "0":
                        Intent intent = new Intent(getActivity(), BasicInfoActivity.class);
                        startActivity(intent);
                        break;
                    case "1":
                        Intent intentCard = new Intent(getActivity(), CardInfoActivity.class);
                        startActivity(intentCard);
                        break;
                    case "2":
                        Intent intentWebCard = new Intent(getActivity(), CardInfoActivity.class);
                        // Passes the host activity's simple class name, built by getActivityName,
                        // as an extra.
                        intentWebCard.putExtra("Activity_Name", getActivityName());
                        startActivity(intentWebCard);
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Plan status 0 opens plan making for a result, passing the card's repay day, bill
                // day, id and limit. Statuses 1 and 2 open the plan details by plan number, and
                // any other status does nothing.
                switch (mCardList.get(position).getPlanStatus()) {
                    case "0":
                        Intent intent = new Intent(getActivity(), MakePlanActivity.class);
                        intent.putExtra("RepayDay", mCardList.get(position).getRepayDay());
                        intent.putExtra("BillDay", mCardList.get(position).getBillDay());
                        intent.putExtra("CardId", mCardList.get(position).getCardId());
                        intent.putExtra("CardLimit", mCardList.get(position).getCreditLimit());
                        startActivityForResult(intent, REQUEST_PLAN);
                        break;
                    case "1":
                    case "2":
                        Intent intentDetail = new Intent(getActivity(), BillDetailsActivity.class);
                        intentDetail.putExtra("PlanNo", mCardList.get(position).getPlanNo());
                        intentDetail.putExtra("PlanStatus", mCardList.get(position).getPlanStatus());
                        startActivity(intentDetail);
                        break;
                }
            }
        });
        mMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // A bulletin with no page URL is not clickable.
                if (AppStringUtils.isEmpty(mBulletinList.get(position).getPageUrl())) return;
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("WebUrl", mBulletinList.get(position).getPageUrl());
                startActivity(intent);
            }
        });
        //点击事件
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Banner pictures follow the same rule; isShare is passed on to the web screen
                // unchanged.
                if (AppStringUtils.isEmpty(mBannerList.get(position).getPageUrl()))
                    return;
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("WebUrl", mBannerList.get(position).getPageUrl());
                intent.putExtra("isShare", mBannerList.get(position).getIsShare());
                startActivity(intent);
            }
        });
    }

    /**
     * recyclerview适配,含顶部和底部
     */
    private void initAdapter() {
        // The adapter starts on the initially empty mCardList. The header and footer views are
        // attached to the adapter, so they scroll with the card rows.
        mAdapter = new HomepageAdapter(R.layout.item_homepage_credit_card, mCardList);
        mAdapter.addHeaderView(mHeadView);
        mAdapter.addFooterView(mFootView);
        mRecView.setAdapter(mAdapter);
    }

    /**
     * Finds the marquee and the refresh layout, and inflates the header and footer without a
     * parent so the adapter can attach them. It then sets up a vertical list with a transparent
     * divider drawable between rows.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initView(View view) {
        mMarqueeView = (MarqueeView) view.findViewById(R.id.tv_homepage_ad);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout_homepage);
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_homepage_head, null);
        mFootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_homepage_foot, null);
        initHeadView(mHeadView, mFootView);
        mRecView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_transparent_line));
        mRecView.addItemDecoration(decoration);
    }

    /**
     * 初始化头部和底部控件
     *
     * @param headView
     * @param footView
     */
    private void initHeadView(View headView, View footView) {
        // The banner, empty view and amount text live in the header, and the add button lives in
        // the footer. These lookups work only on the views just inflated in initView.
        mBanner = (Banner) headView.findViewById(R.id.banner_homepage_pic);
        mEmptyView = headView.findViewById(R.id.include_homepage_empty);
        mBtnAdd = (Button) footView.findViewById(R.id.btn_homepage_add);
        mTvMoney = (TextView) headView.findViewById(R.id.tv_homepage_money);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onCreateView, which runs again when the view is rebuilt.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Must be called before onViewCreated, and before any hide/show or Handler message arrives,
     * since all of these call the presenter without a null check.
     */
    @Override
    public void setPresenter(HomepageContract.IHomepagePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoadingDialog() {
        mLoadingDialog.showDialog();
    }

    @Override
    public void hideLoadingDialog() {
        mLoadingDialog.hideDialog();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles the first homepage answer. It sets the button from the auth status first, then the
     * total amount, then the card list. With cards present, it hides the empty view and forces the
     * add-card label, overriding what updateButtonStatus set.
     */
    @Override
    public void obtainHomepageData(HomepageEntity entity) {
        updateButtonStatus();
        String money = CommonUtils.formatDecimal(entity.getTotalAmt());
        mTvMoney.setText(money);
        // No list counts as no cards.
        mCardList = entity.getCardList() == null ? new ArrayList<CardInfoEntity>() : entity.getCardList();
        if (mCardList.size() == 0) {
            if (mEmptyView.getVisibility() == View.GONE)
                mEmptyView.setVisibility(View.VISIBLE);
        } else {
            if (mEmptyView.getVisibility() == View.VISIBLE)
                mEmptyView.setVisibility(View.GONE);
            mBtnAdd.setText(R.string.add_to_credit_card);
        }
        // setNewData swaps the adapter's list for mCardList, keeping the displayed rows and item
        // clicks on the same list.
        mAdapter.setNewData(mCardList);
    }

    @Override
    public void getAdEntity(AdvertisementEntity advertisementEntity) {
        // Shows the pop-up only when a picture URL is present. A tap on the picture opens its page
        // URL when there is one.
        if (advertisementEntity != null && !AppStringUtils.isEmpty(advertisementEntity.getPicUrl())) {
            //展示广告图片
            new AdvertisementDialog(getActivity(), advertisementEntity.getPicUrl()).showDialog().setListener(new AdvertisementDialog.ImageViewClickListener() {
                @Override
                public void clickToWeb() {
                    if (AppStringUtils.isEmpty(advertisementEntity.getPageUrl()))
                        return;
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("WebUrl", advertisementEntity.getPageUrl());
                    startActivity(intent);
                }
            });

        }
    }

    @Override
    public void getBannerData(AdListEntity entity) {
        // Pictures are loaded through GlideImageLoader and rotate every 5000 ms. start() comes
        // after the loader, delay and images are set.
        mBannerList = entity.getPicList();
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置循环间隔时间
        mBanner.setDelayTime(5000);
        //设置图片集合
        mBanner.setImages(entity.getPicList());
        //启动
        mBanner.start();
    }

    /**
     * A null answer or an empty content list hides the bulletin bar. Otherwise the bar is shown
     * and the marquee scrolls each bulletin's content in list order, so a tapped position matches
     * mBulletinList.
     */
    @Override
    public void getBulletinInfo(BulletinEntity entity) {
        List<String> advList = new ArrayList<>();
        if (entity == null) {
            if (mLLAd.getVisibility() == View.VISIBLE)
                mLLAd.setVisibility(View.GONE);
            return;
        }
        mBulletinList = entity.getContentList();

        if (mBulletinList.size() == 0) {
            if (mLLAd.getVisibility() == View.VISIBLE)
                mLLAd.setVisibility(View.GONE);
            return;
        } else {
            if (mLLAd.getVisibility() == View.GONE)
                mLLAd.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < mBulletinList.size(); i++) {
            advList.add(mBulletinList.get(i).getContent());
        }
        mMarqueeView.startWithList(advList);
    }

    /**
     * Returns early for a null answer or update flag "0". Otherwise the update dialog appears only
     * when the server version is newer than the installed version name, and the flag is passed to
     * that dialog.
     */
    @Override
    public void obtainVersionInfo(VersionEntity versionEntity) {
        if (versionEntity == null) return;
        if ("0".equals(versionEntity.getUpdFlg())) {
            return;
        }
        // Compared part by part, a missing part or one without digits counting as 0, so that
        // 1.0.10 is newer than 1.0.9 and 1.1 newer than 1.0.1.
        String[] lastVersion = versionEntity.getLastVersion().split("\\.");
        String[] currentVersion = CommonUtils.getVersionName(getActivity()).split("\\.");
        int newer = 0;
        // Stops at the first part that differs. For example, server "v2" against installed "1.9.9"
        // compares 2 with 1, so newer is 1. Server "2.0" against "2.0.0" stays 0 through all three
        // parts, so no dialog is shown.
        for (int i = 0; newer == 0 && i < Math.max(lastVersion.length, currentVersion.length); i++) {
            newer = Long.compare(i < lastVersion.length ? Long.parseLong("0" + lastVersion[i].replaceAll("\\D", "")) : 0,
                    i < currentVersion.length ? Long.parseLong("0" + currentVersion[i].replaceAll("\\D", "")) : 0);
        }
        if (newer > 0) {
            new UpdateDialog(getActivity(), versionEntity.getUpdFlg()).showDialog().setUpdateListener(new UpdateDialog.ButtonUpdateListener() {
                @Override
                public void update() {
                    // The download needs a URL and mounted external storage. If either is missing,
                    // a toast is shown and nothing starts.
                    final String url = versionEntity.getUpdUrl();
                    if (AppStringUtils.isEmpty(url)) {
                        showToast(" 下载链接为空");
                        return;
                    }
                    String state = Environment.getExternalStorageState();
                    if (!state.equals(Environment.MEDIA_MOUNTED)) {
                        showToast("当前设备无SD卡，数据无法下载");
                        return;
                    }
                    // The APK is saved to updateApkFile under external storage, named from the
                    // server version with dots turned into underscores; "3.1.4" gives
                    // creditCard_3_1_4.apk.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateApkFile/";
                    String apkName = "creditCard_" + versionEntity.getLastVersion();
                    if (apkName.contains(".")) {
                        apkName = apkName.replace(".", "_");
                    }
                    apkName = apkName + ".apk";
                    // The download is queued before its dialog exists, so onProgress checks
                    // mDownLoadDialog for null and skips progress that arrives first.
                    downLoadApk(url, path, apkName);
                    mDownLoadDialog = new DownloadDialog(getActivity());
                    mDownLoadDialog.showDialog().setDownloadListener(new DownloadDialog.ButtonDownloadListener() {
                        @Override
                        public void download() {
                            // This choice abandons the queued download and fetches the same URL
                            // again with UpdateRun on a new thread pool.
                            if (mDownloadQueue != null) {
                                mDownloadQueue.cancelAll();
                                mDownloadQueue.stop();
                            }
                            ExecutorService service = Executors.newCachedThreadPool();
                            service.execute(new UpdateRun(getActivity(), url));
                        }
                    }).setCancelListener(new DownloadDialog.ButtonCancelListener() {
                        @Override
                        public void cancel() {
                            // Cancel stops the download. No new queue is made until the next
                            // update tap.
                            if (mDownloadQueue != null) {
                                mDownloadQueue.cancelAll();
                                mDownloadQueue.stop();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Handles bulletin answers from a refresh the same way getBulletinInfo handles the first one.
     */
    @Override
    public void refreshBulletinEntity(BulletinEntity entity) {
        List<String> stringList = new ArrayList<>();
        if (entity == null) {
            if (mLLAd.getVisibility() == View.VISIBLE)
                mLLAd.setVisibility(View.GONE);
            return;
        }
        mBulletinList = entity.getContentList();
        if (mBulletinList.size() == 0) {
            if (mLLAd.getVisibility() == View.VISIBLE)
                mLLAd.setVisibility(View.GONE);
            return;
        } else {
            if (mLLAd.getVisibility() == View.GONE)
                mLLAd.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < mBulletinList.size(); i++) {
            stringList.add(mBulletinList.get(i).getContent());
        }
        mMarqueeView.startWithList(stringList);
    }

    /**
     * Handles cards the same way as obtainHomepageData, except that it does not re-read the auth
     * status and it also closes the pull-to-refresh state.
     */
    @Override
    public void refreshHomepageEntity(HomepageEntity entity) {
        String money = CommonUtils.formatDecimal(entity.getTotalAmt());
        mTvMoney.setText(money);
        // No cards marks the layout as having no more data. If a refresh is running, it is then
        // finished and that mark is cleared again.
        if (entity.getCardList() == null || entity.getCardList().size() == 0) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();//没有数据回调
        }
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(true);//回调刷新结束
            mRefreshLayout.setNoMoreData(false);
        }
        mCardList = entity.getCardList() == null ? new ArrayList<CardInfoEntity>() : entity.getCardList();
        if (mCardList.size() == 0) {
            if (mEmptyView.getVisibility() == View.GONE)
                mEmptyView.setVisibility(View.VISIBLE);
        } else {
            if (mEmptyView.getVisibility() == View.VISIBLE)
                mEmptyView.setVisibility(View.GONE);
            mBtnAdd.setText(R.string.add_to_credit_card);
        }
        mAdapter.setNewData(mCardList);
    }

    @Override
    public void refreshAdListEntity(AdListEntity entity) {
        // Taps read mBannerList, so it follows the pictures shown.
        mBannerList = entity.getPicList();
        mBanner.update(entity.getPicList());
    }

    /**
     * Runs on the looper of the thread that constructs the fragment. Message 0 updates the footer
     * button, and 1 and 2 both ask the presenter to refresh the list. Returning false lets the
     * Handler's own handleMessage run too, which is empty here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    updateButtonStatus();
                    break;
                case 1:
                    mPresenter.refreshList();
                    break;
                case 2:
                    mPresenter.refreshList();
                    break;
            }
            return false;
        }
    });

    /**
     * Starts a single download on a new queue with one worker thread, replacing any earlier
     * mDownloadQueue reference. 0 is the what value the listener callbacks receive.
     */
    private void downLoadApk(String url, String path, String fileName) {
        mDownloadQueue = NoHttp.newDownloadQueue(1);
        // The two trailing flags are passed straight to NoHttp's DownloadRequest.
        DownloadRequest downloadRequest = new DownloadRequest(url, RequestMethod.GET, path, fileName, false, true);
        mDownloadQueue.add(0, downloadRequest, new SimpleDownloadListener() {
            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                super.onStart(what, isResume, rangeSize, responseHeaders, allCount);
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
                super.onProgress(what, progress, fileCount, speed);
                // Progress is logged and shown with the speed value divided by 1024.
                KLog.i(TAG, progress, fileCount, (int) speed / 1024);
                if (mDownLoadDialog != null) {
                    mDownLoadDialog.updateDisplayView(progress, fileCount, (int) speed / 1024);
                }
            }

            @Override
            public void onFinish(int what, String filePath) {
                super.onFinish(what, filePath);
                // The queue holds this one download, so its threads are done with.
                mDownloadQueue.stop();
                mDownLoadDialog.dismiss();
                // On finish, the dialog is closed and the saved file is handed to installApk.
                // mDownLoadDialog is used here without a null check, since it is created right
                // after the download is queued.
                installApk(filePath);
            }
        });
    }

    /**
     * Does nothing for an empty path. From Android 7 on, a file Uri cannot be handed to another
     * app, so the file is shared through FileProvider with read permission granted to the
     * installer. Earlier versions use the plain file Uri.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void installApk(String path) {//安装应用的文件地址
        if (AppStringUtils.isNotEmpty(path)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(path);
            Uri uri = null;
            // 由于没有在Activity环境下启动Activity,设置下面的标签
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a FileProvider declared for this app, or getUriForFile
                // cannot resolve the file.
                uri = FileProvider.getUriForFile(getActivity(), "com.fenveno.repaymanager.provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is added on every version before the installer is started from the host
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue returned by NoHttpUtils.getCallServer as well as any update download.
        NoHttpUtils.getCallServer().stopQueue();
        // The update download's threads end with the fragment.
        if (mDownloadQueue != null) {
            mDownloadQueue.stop();
        }
    }

    /**
     * Derives the host activity's simple class name from the default Object.toString form
     * "package.Class@hash". For example, "a.b.MainActivity@1f" yields the text between the last
     * dot and the at sign, "MainActivity". This relies on the activity not overriding toString.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String getActivityName() {
        String name = getActivity().toString();
        return name.substring(name.lastIndexOf(".") + 1, name.indexOf("@"));
    }

}
