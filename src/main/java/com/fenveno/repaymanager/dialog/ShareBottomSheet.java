/*
 * A bottom sheet that lists six share targets in a four-column grid and shares a link to the
 * chosen one. The link travels through the arguments and is read back in onAttach along with the
 * current context. onViewCreated sets up the clipboard and grid, fills the list, then attaches the
 * adapter and the click handler. Positions 0 to 4 build a web card from the link, the app logo and
 * the cached title and text for the share library. Position 5 copies the link. Every tap closes
 * the sheet, and toasts report share progress.
 */
package com.fenveno.repaymanager.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.adapter.ShareAdapter;
import com.fenveno.repaymanager.bean.LogoBean;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareBottomSheet extends BottomSheetDialogFragment {

    Unbinder unbinder;
    @BindView(R.id.rv_share_logo)
    RecyclerView mRecView;
    @BindView(R.id.tv_share_cancel)
    TextView mTvCancel;
    private Context context;
    private String link;
    private ShareAdapter mAdapter;
    /**
     * The item order here fixes what each position means in the click handler.
     */
    private List<LogoBean> mList = new ArrayList<>();
    private ClipData mClipData;
    private ClipboardManager mClipboardManager;

    /**
     * The context is stored on the fragment and later cast to Activity for ShareAction, so callers
     * must pass an Activity. The link goes into the arguments, which a rebuilt sheet keeps.
     */
    public static ShareBottomSheet newInstance(Context context, String link) {
        ShareBottomSheet fragment = new ShareBottomSheet();
        fragment.context = context;
        Bundle args = new Bundle();
        args.putString("link", link);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken again at each attach: a sheet that the framework rebuilds (after a rotation, say)
        // has only its arguments, and its activity is a new one.
        this.context = context;
        // getArguments() is non-null only because newInstance set it, so the sheet must be created
        // through newInstance.
        link = getArguments().getString("link");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_share_sheet, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters. initView must set mClipboardManager and the layout manager, and initData
        // must fill mList, before initAdapter hands the list to the adapter and initListenter
        // attaches to it.
        initView();
        initData();
        initAdapter();
        initListenter();
    }

    private void initListenter() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The card is built on each tap, so changes to the cached title or text are picked
                // up every time.
                UMWeb web = new UMWeb(link);
                web.setTitle(CacheConstant.getInstance().getShareTitle());
                web.setThumb(new UMImage(context, R.mipmap.ic_logo));
                web.setDescription(CacheConstant.getInstance().getShareContent());

                // Each position maps to the SHARE_MEDIA target whose icon initData put at that
                // index. Reordering one list without the other sends shares to the wrong target.
                switch (position){
                    case 0:
                        // The cast needs an Activity context, and shareListener reports the
                        // outcome.
                        new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                .setCallback(shareListener).share();
                        break;
                    case 1:
                        new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                                .setCallback(shareListener).share();
                        break;
                    case 2:
                        new ShareAction((Activity)context).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                                .setCallback(shareListener).share();
                        break;
                    case 3:
                        new ShareAction((Activity)context).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                                .setCallback(shareListener).share();
                        break;
                    case 4:
                        new ShareAction((Activity)context).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                                .setCallback(shareListener).share();
                        break;
                    case 5:
                        // The clip's label comes from CommonUtils.getActivityName and its text is
                        // the link.
                        mClipData = ClipData.newPlainText(CommonUtils.getActivityName(context), link);
                        mClipboardManager.setPrimaryClip(mClipData);
                        Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Every position reaches this line, so the sheet closes right after a share is
                // started or the link is copied. Results arrive later through shareListener.
                dismiss();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new ShareAdapter(R.layout.item_share_logo, mList);
        mRecView.setAdapter(mAdapter);
    }

    private void initView() {
        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Four columns with vertical scrolling off, so the six items lay out as one row of 4 and
        // one of 2.
        mRecView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    private void initData() {
        mList.add(new LogoBean("微信", R.mipmap.ic_share_wechat));
        mList.add(new LogoBean("朋友圈", R.mipmap.ic_share_friends));
        mList.add(new LogoBean("QQ", R.mipmap.ic_share_qq));
        mList.add(new LogoBean("QQ空间", R.mipmap.ic_share_space));
        mList.add(new LogoBean("微博", R.mipmap.ic_share_weibo));
        mList.add(new LogoBean("复制链接", R.mipmap.ic_share_copy));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears mRecView and mTvCancel and removes the cancel view's click listener.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_share_cancel)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * The toasts name the target by its SHARE_MEDIA constant name, such as QQ.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Toast.makeText(context, "分享中", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(context, "分享到" + share_media.name() + "成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(context, "分享到" + share_media.name() + "失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(context, "取消分享", Toast.LENGTH_LONG).show();
        }
    };
}
