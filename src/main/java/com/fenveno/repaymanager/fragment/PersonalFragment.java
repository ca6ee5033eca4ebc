/*
 * Shows the signed-in user's profile page and sends taps on its rows to other screens, with some
 * rows gated on a string auth status read from AppConstant. onCreateView binds the views and
 * subscribes to the event bus. onViewCreated fills the views from AppConstant and CacheConstant,
 * and onDestroyView undoes the subscription and the binding. A MessageEvent of type "0" or "3"
 * schedules a delayed message on mHandler, whose callback reads the auth status again into the
 * checkbox and two labels. Clicks reach onViewClicked, which starts an activity or shows a dialog;
 * the hotline row asks for the call permission before dialing.
 */
package com.fenveno.repaymanager.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.luck.picture.lib.permissions.RxPermissions;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.WebViewActivity;
import com.fenveno.repaymanager.activity.personal.BasicInfoActivity;
import com.fenveno.repaymanager.activity.personal.CardInfoActivity;
import com.fenveno.repaymanager.activity.personal.CouponActivity;
import com.fenveno.repaymanager.activity.personal.CreditCardActivity;
import com.fenveno.repaymanager.activity.personal.InviteFriendActivity;
import com.fenveno.repaymanager.activity.personal.PersonalBillActivity;
import com.fenveno.repaymanager.activity.personal.SettingActivity;
import com.fenveno.repaymanager.base.MessageEvent;
import com.fenveno.repaymanager.bean.EventEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.dialog.DialDialog;
import com.fenveno.repaymanager.dialog.MessageMultipleDialog;
import com.fenveno.repaymanager.dialog.MessageSingleDialog;
import com.fenveno.repaymanager.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment extends Fragment {

    private static final String TAG = "JJPersonalFragment";

    /**
     * All fields from here to mRlSetting are assigned by the binding made in onCreateView and set
     * back to null by unbind in onDestroyView, so they may only be touched while a view exists.
     */
    @BindView(R.id.tv_personal_name)
    TextView mTvName;
    @BindView(R.id.tv_personal_status)
    TextView mTvStatus;
    @BindView(R.id.cb_personal_status)
    CheckBox mCheckBox;
    @BindView(R.id.tv_personal_verified)
    TextView mTvVerified;
    @BindView(R.id.rl_personal_verified)
    RelativeLayout mRlVerified;
    @BindView(R.id.rl_personal_credit)
    RelativeLayout mRlCredit;
    @BindView(R.id.rl_personal_bill)
    RelativeLayout mRlBill;
    @BindView(R.id.tv_personal_phone)
    TextView mTvPhone;

    @BindView(R.id.rl_personal_coupons)
    RelativeLayout mRlCoupons;
    @BindView(R.id.rl_personal_friends)
    RelativeLayout mRlFriends;
    @BindView(R.id.rl_personal_help)
    RelativeLayout mRlHelp;
    @BindView(R.id.rl_personal_consumer)
    RelativeLayout mRlConsumer;
    @BindView(R.id.rl_personal_setting)
    RelativeLayout mRlSetting;

    /**
     * Holds the binding for the current view; each onCreateView replaces it, and onDestroyView
     * must call unbind on it exactly once, since a second unbind on the same binding throws.
     */
    Unbinder unbinder;
    /**
     * Created in onViewCreated from the host activity, so it is null until the first view exists;
     * only the hotline dial path reads it.
     */
    private RxPermissions rxPermissions;

    /**
     * Built without a Looper argument, so it posts to the looper of the thread that constructs the
     * fragment, and the refresh runs there whichever thread delivered the bus event. Every
     * message, whatever its what value, just calls updateAuthStatus.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            updateAuthStatus();
            // Returning false makes the Handler go on to its own handleMessage, which does nothing
            // here because it is not overridden.
            return false;
        }
    });
    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        // Binding first means the views exist before any bus event, or the delayed refresh it
        // schedules, can touch them.
        unbinder = ButterKnife.bind(this, view);
        // Subscribes to MessageEvent posts. The matching unregister is in onDestroyView, as this
        // runs again whenever the view is rebuilt.
        EventBus.getDefault().register(this); // 注册事件
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the host activity, so it is made here and not as a field initializer, where
        // getActivity() would still return null.
        rxPermissions = new RxPermissions(getActivity());
        initView(view);
    }

    private void initView(View view) {
        // The mobile number is shown as the name; it and the service phone are read once per view,
        // and only the auth status is refreshed later.
        mTvName.setText(AppConstant.getInstance().getMobile());
        updateAuthStatus();

        mTvPhone.setText(CacheConstant.getInstance().getServiceTel());
        // The avatar view is not a bound field, so it is looked up here in the freshly created
        // view.
        ImageUtils.showHead(getActivity(), CacheConstant.getInstance().getUserAvatarsUrl(), (CircleImageView) view.findViewById(R.id.iv_personal_head));
    }

    private void updateAuthStatus() {
        // Only the exact string "2" counts as certified; "1", "0", null or any other value takes
        // the else branch, and calling equals on the literal keeps a null status from throwing.
        if ("2".equals(AppConstant.getInstance().getAuthStatus())) {
            mCheckBox.setChecked(true);
            mTvStatus.setText(R.string.has_been_certified);
            mTvVerified.setText(R.string.real_name_authentication);
        } else {
            mCheckBox.setChecked(false);
            mTvStatus.setText(R.string.unrealized_certification);
            mTvVerified.setText(R.string.please_to_real_name_authentication);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // No event reaches the views once they are gone, and a refresh still queued is dropped;
        // a new view reads the auth status again.
        EventBus.getDefault().unregister(this); // 注销事件
        mHandler.removeCallbacksAndMessages(null);
        // After this every bound field is null, so a refresh that ran later would fail on them;
        // the purge above keeps that from happening.
        unbinder.unbind();
    }

    /**
     * 事件回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(MessageEvent event) {
        // Events that carry no entity are ignored.
        if (event.getEntity() != null) {
            EventEntity entity = event.getEntity();
            // Only entity types "0" and "3" trigger a refresh, and a null type simply does not
            // match.
            if ("0".equals(entity.getType()) || "3".equals(entity.getType())) {
                // The refresh runs 800 ms later on mHandler, not here, because POSTING mode runs
                // this method on whatever thread posted the event. Each matching event queues its
                // own message, so three quick events give three refreshes.
                mHandler.sendEmptyMessageDelayed(0, 800);
            }
        }
    }

    /**
     * Every id listed here routes to this one method. A new row needs its id both here and as a
     * case below: without the case its click matches nothing, and without the id the case is never
     * reached.
     */
    @OnClick({R.id.rl_personal_verified, R.id.rl_personal_credit, R.id.rl_personal_bill, R.id.rl_personal_coupons, R.id.rl_personal_friends, R.id.rl_personal_help, R.id.rl_personal_consumer, R.id.rl_personal_setting})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // 实名认证
            case R.id.rl_personal_verified:
                // Status "1" opens CardInfoActivity, "2" only shows the auth tips dialog, and
                // every other value, null included, opens BasicInfoActivity. getAuthStatus is
                // called afresh in each test, so the status is read at click time.
                if ("1".equals(AppConstant.getInstance().getAuthStatus())) {
                    intent = new Intent(getActivity(), CardInfoActivity.class);
                    startActivity(intent);
                } else if ("2".equals(AppConstant.getInstance().getAuthStatus())) { // 认证通过
                    new MessageSingleDialog(getActivity(), CacheConstant.getInstance().getMsgAuthTips()).showDialog();
                } else {
                    intent = new Intent(getActivity(), BasicInfoActivity.class);
                    startActivity(intent);
                }
                break;
            // 我的信用卡
            case R.id.rl_personal_credit:
                // Credit cards and bills open only for status "2"; any other status gets the
                // shared unauthenticated dialog from initDialog.
                if ("2".equals(AppConstant.getInstance().getAuthStatus())) {
                    intent = new Intent(getActivity(), CreditCardActivity.class);
                    startActivity(intent);
                } else {
                    initDialog();
                }
                break;
            // 我的账单
            case R.id.rl_personal_bill:
                if ("2".equals(AppConstant.getInstance().getAuthStatus())) {
                    intent = new Intent(getActivity(), PersonalBillActivity.class);
                    startActivity(intent);
                } else {
                    initDialog();
                }
                break;
            // 我的优惠券
            case R.id.rl_personal_coupons:
                // Coupons, invitations, help and settings open whatever the auth status is.
                intent = new Intent(getActivity(), CouponActivity.class);
                startActivity(intent);
                break;
            // 邀请好友
            case R.id.rl_personal_friends:
                intent = new Intent(getActivity(), InviteFriendActivity.class);
                startActivity(intent);
                break;
            // 帮助中心
            case R.id.rl_personal_help:
                intent = new Intent(getActivity(), WebViewActivity.class);
                // The title and URL are read at click time, so a help URL changed in CacheConstant
                // is used without rebuilding the view.
                intent.putExtra("WebTitle", getString(R.string.help_center));
                intent.putExtra("WebUrl", CacheConstant.getInstance().getHelpUrl());
                startActivity(intent);
                break;
            // 客服热线
            case R.id.rl_personal_consumer:
                // The dialog shows the cached service number; a call starts only if the user
                // confirms and the permission is then granted.
                DialDialog dialDialog = new DialDialog(getActivity(), CacheConstant.getInstance().getServiceTel());
                dialDialog.showDialog().setListener(new DialDialog.ButtonDetermineListener() {
                    @Override
                    public void determine() {
                        // The permission is requested again on each confirmation; RxPermissions
                        // emits true without a prompt when it is already held, otherwise after the
                        // system prompt.
                        rxPermissions.request(Manifest.permission.CALL_PHONE)
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }
                                    @SuppressLint("MissingPermission")
                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        if (aBoolean) {
                                            // ACTION_CALL places the call directly rather than
                                            // opening the dialer, which is why CALL_PHONE is
                                            // required; the number is read from CacheConstant
                                            // again at this point.
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + CacheConstant.getInstance().getServiceTel()));
                                            startActivity(intent);
                                        } else {
                                            // A denial only shows a toast; the request is not
                                            // repeated.
                                            Toast.makeText(getActivity(), "请授予权限", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });


                    }
                });

                break;
            // 设置
            case R.id.rl_personal_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the unauthenticated message with a confirm button that leads to the next verification
     * step.
     */
    private void initDialog() {
        MessageMultipleDialog multipleDialog = new MessageMultipleDialog(getActivity(), CacheConstant.getInstance().getMsgUnauth());
        multipleDialog.showDialog()
                .setDetermineListener(new MessageMultipleDialog.ButtonDetermineListener() {
                    @Override
                    public void determine() {
                        Intent intent = null;
                        // The status is read when the user confirms, not when the dialog opened.
                        // Only "1" and "0" lead to a screen; for any other value confirming starts
                        // nothing.
                        if ("1".equals(AppConstant.getInstance().getAuthStatus())) {
                            intent = new Intent(getActivity(), CardInfoActivity.class);
                            startActivity(intent);
                        } else if ("0".equals(AppConstant.getInstance().getAuthStatus())) {
                            intent = new Intent(getActivity(), BasicInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                });
    }
}
