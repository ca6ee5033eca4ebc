/*
 * Collects a plan's dates, amounts and coupon, checks them locally, and drives a chain of
 * presenter calls whose answers come back through the IMakePlanView callbacks. A change to either
 * amount field, a date or the coupon runs requestFees. requestFees clears the fee and count and,
 * once checkInput(false) passes, calls obtainFees. getFeesEntity then calls getPlanNum, and
 * getPlanTimes shows the count only while the inputs still match it. startDate, endDate and
 * mCoupon are the shared state that every request reads. Submitting repeats the same checks with
 * toasts, asks for confirmation and then calls generatePlan; submitSucceed broadcasts a refresh
 * and returns to MainActivity.
 */
package com.fenveno.repaymanager.activity.bill;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.base.MessageEvent;
import com.fenveno.repaymanager.bean.EventEntity;
import com.fenveno.repaymanager.bean.plan.CouponEntity;
import com.fenveno.repaymanager.bean.plan.FeesEntity;
import com.fenveno.repaymanager.bean.plan.PlanEntity;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.contract.MakePlanContract;
import com.fenveno.repaymanager.dialog.CouponDialog;
import com.fenveno.repaymanager.dialog.MessageMultipleDialog;
import com.fenveno.repaymanager.presenter.MakePlanPresenter;
import com.fenveno.repaymanager.utils.AppActivityUtils;
import com.fenveno.repaymanager.utils.AppBigDecimal;
import com.fenveno.repaymanager.utils.AppStringUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.List;

/**
 * Makes a repayment plan for one card (extras "CardId", "BillDay", "RepayDay", "CardLimit"): the
 * latest date the plan may end, start and end dates picked in CalendarActivity, the repay and
 * reserved amounts, an optional coupon; the fee and the number of runs come from the server as
 * the inputs are filled in, and confirming submits the plan.
 */
public class MakePlanActivity extends BaseActivity<MakePlanContract.IMakePlanView, MakePlanPresenter>
        implements MakePlanContract.IMakePlanView {

    /**
     * onActivityResult branches on these two request codes to tell the start pick from the end
     * pick, so the two values must differ.
     */
    private static final int REQUEST_START = 0X21;
    private static final int REQUEST_END = 0X22;

    @BindView(R.id.ll_toolbar_left)
    LinearLayout mLlReturn;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.tv_make_plan_latest)
    TextView mTvLatest;
    @BindView(R.id.tv_make_plan_start)
    TextView mTvStart;
    @BindView(R.id.tv_make_plan_end)
    TextView mTvEnd;
    @BindView(R.id.et_make_plan_repay)
    EditText mEdtRepay;
    @BindView(R.id.et_make_plan_reserve)
    EditText mEdtReserve;
    @BindView(R.id.tv_make_plan_coupon)
    TextView mTvCoupon;
    @BindView(R.id.tv_make_plan_fee)
    TextView mTvFee;
    @BindView(R.id.tv_make_plan_times)
    TextView mTvTimes;

    /**
     * Card values taken from the launching intent. billDay and repayDay are only passed on to
     * CalendarActivity, cardLimit caps the repay amount in checkInput, and cardId goes with every
     * plan request.
     */
    private String cardId, billDay, repayDay, cardLimit;
    /**
     * Dates exactly as CalendarActivity returns them. Both are null until picked, and endDate goes
     * back to null whenever a new start is picked.
     */
    private String startDate, endDate;
    /** The chosen coupon; null for none, which leaves couponId out of the requests. */
    private CouponEntity.CouponInfoEntity mCoupon;
    /**
     * Position of the chosen coupon in the last list shown, handed back to
     * CouponDialog.showCouponData the next time the dialog opens; it stays -1 until a coupon is
     * chosen.
     */
    private int couponPosition = -1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_make_plan);
    }

    @Override
    protected MakePlanPresenter createPresenter() {
        return new MakePlanPresenter();
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.make_plan);
        // A missing extra leaves its field null; doSomething closes the screen when cardId is
        // missing.
        cardId = getIntent().getStringExtra("CardId");
        billDay = getIntent().getStringExtra("BillDay");
        repayDay = getIntent().getStringExtra("RepayDay");
        cardLimit = getIntent().getStringExtra("CardLimit");
        // One watcher serves both amount fields. Every keystroke re-runs requestFees, but a fee
        // request goes out only once the whole form passes checkInput.
        TextWatcher amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                requestFees();
            }
        };
        mEdtRepay.addTextChangedListener(amountWatcher);
        mEdtReserve.addTextChangedListener(amountWatcher);
    }

    @Override
    protected void doSomething() {
        // Without a card no plan can be made, so the user is told and the screen is removed before
        // any request is sent.
        if (AppStringUtils.isEmpty(cardId)) {
            showToast(CacheConstant.getInstance().getMsgTsAddCard());
            AppActivityUtils.getInstance().removeActivity(this);
            return;
        }
        // Asks for the latest date the plan may end; getLastPlan shows the answer.
        mPresenter.obtainLastPlain(cardId);
    }

    @OnClick({R.id.ll_toolbar_left, R.id.ll_make_plan_start, R.id.ll_make_plan_end, R.id.ll_make_plan_coupon,
            R.id.btn_make_plan_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_toolbar_left:
                AppActivityUtils.getInstance().removeActivity(this);
                break;
            case R.id.ll_make_plan_start:
                openCalendar(0, REQUEST_START);
                break;
            case R.id.ll_make_plan_end:
                // The end date is picked relative to the start, so the start comes first.
                if (AppStringUtils.isEmpty(startDate)) {
                    showToast(CacheConstant.getInstance().getMsgVemBgDate());
                } else {
                    openCalendar(1, REQUEST_END);
                }
                break;
            case R.id.ll_make_plan_coupon:
                // The usable coupons depend on the amount, so the repay amount must be typed
                // before the list is requested. The text is trimmed the same way repayAmount()
                // trims it.
                String repay = mEdtRepay.getText().toString().trim();
                if (AppStringUtils.isEmpty(repay)) {
                    showToast(CacheConstant.getInstance().getMsgVemRbAmount());
                } else {
                    mPresenter.obtainCoupon(repay);
                }
                break;
            case R.id.btn_make_plan_submit:
                // Runs validation with toasts, and only a form that passes reaches the confirm
                // dialog. The generatePlan call reads the fields when the user confirms, not when
                // the dialog opens.
                if (checkInput(true)) {
                    new MessageMultipleDialog(this, CacheConstant.getInstance().getMsgPlanConfirm()).showDialog()
                            .setDetermineListener(new MessageMultipleDialog.ButtonDetermineListener() {
                                @Override
                                public void determine() {
                                    mPresenter.generatePlan(startDate, endDate, repayAmount(), reserveAmount(),
                                            couponId(), cardId);
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * type 0 picks the start and 1 picks the end. The current dates and the card's bill and repay
     * days go along as extras.
     */
    private void openCalendar(int type, int requestCode) {
        Intent intent = new Intent(this, CalendarActivity.class);
        intent.putExtra("BillDay", billDay);
        intent.putExtra("RepayDay", repayDay);
        intent.putExtra("StartDay", startDate);
        intent.putExtra("EndDay", endDate);
        intent.putExtra("CalendarType", type);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data returns early and leaves both dates as they
        // were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_START) {
            startDate = data.getStringExtra("StartDate");
            mTvStart.setText(startDate);
            // A new start can come after the old end, so the end is picked again.
            endDate = null;
            mTvEnd.setText("");
        } else if (requestCode == REQUEST_END) {
            endDate = data.getStringExtra("EndDate");
            mTvEnd.setText(endDate);
        }
        // Runs after either pick so the fee follows the new dates. After a new start it only
        // clears the fee, because endDate is empty and checkInput fails.
        requestFees();
    }

    /**
     * Asks for the fee once every input is there and valid; nothing is shown for an incomplete
     * form while the user is still filling it in.
     */
    private void requestFees() {
        // Clearing first means an old fee and count never stay beside inputs they no longer belong
        // to, even when the form is incomplete.
        mTvFee.setText("");
        mTvTimes.setText("");
        if (checkInput(false)) {
            mPresenter.obtainFees(startDate, endDate, repayAmount(), reserveAmount(), couponId(), cardId);
        }
    }

    /**
     * The rules of a plan, each with its message: both dates; the repay amount given, a number, at
     * least the minimum and within the card's limit; the reserved amount given, at most the repay
     * amount and at least its repayRatio share. With showTips false nothing is shown.
     */
    private boolean checkInput(boolean showTips) {
        // Every value is parsed up front, and an empty or non-numeric string becomes null. An
        // unset minimum, limit or ratio therefore skips its check. The checks run in order and
        // only the first failing message is kept. Example: with repay 1000, ratio 0.1 and reserve
        // 50, every step passes until the last one, which fails because 50 < 1000 × 0.1 = 100.
        CacheConstant cache = CacheConstant.getInstance();
        String tip = null;
        BigDecimal repay = toDecimal(repayAmount());
        BigDecimal reserve = toDecimal(reserveAmount());
        BigDecimal min = toDecimal(cache.getMsgMinRepayAmt());
        BigDecimal limit = toDecimal(cardLimit);
        BigDecimal ratio = toDecimal(cache.getRepayRatio());
        if (AppStringUtils.isEmpty(startDate)) {
            tip = cache.getMsgVemBgDate();
        } else if (AppStringUtils.isEmpty(endDate)) {
            tip = cache.getMsgVemEdDate();
        } else if (AppStringUtils.isEmpty(repayAmount())) {
            tip = cache.getMsgVemRbAmount();
        } else if (repay == null || repay.signum() <= 0) {
            tip = cache.getMsgVerRbAmount();
        } else if (min != null && repay.compareTo(min) < 0) {
            tip = cache.getMsgTsMinRepayAmt();
        } else if (limit != null && repay.compareTo(limit) > 0) {
            tip = cache.getMsgVerTotalAmount();
        } else if (AppStringUtils.isEmpty(reserveAmount())) {
            tip = cache.getMsgVemRmAmount();
        } else if (reserve != null && reserve.compareTo(repay) > 0) {
            tip = cache.getMsgVerLessRbAmount();
        } else if (reserve == null || reserve.signum() <= 0
                || (ratio != null && reserve.compareTo(repay.multiply(ratio)) < 0)) {
            tip = cache.getMsgAmountLess();
        }
        if (tip != null && showTips) {
            showToast(tip);
        }
        return tip == null;
    }

    /**
     * Returns null instead of throwing, both for input that AppStringUtils.isEmpty accepts and for
     * text that is not a number; checkInput treats null as absent.
     */
    private static BigDecimal toDecimal(String value) {
        try {
            return AppStringUtils.isEmpty(value) ? null : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String repayAmount() {
        return mEdtRepay.getText().toString().trim();
    }

    private String reserveAmount() {
        return mEdtReserve.getText().toString().trim();
    }

    /**
     * Read at each request, so a coupon picked later applies to the next fee request and to the
     * submit.
     */
    private String couponId() {
        return mCoupon == null ? null : mCoupon.getCouponId();
    }

    @Override
    public void getLastPlan(PlanEntity entity) {
        // When the server sends no last date nothing is set, and the label keeps its layout text.
        if (entity != null && AppStringUtils.isNotEmpty(entity.getLastDate())) {
            mTvLatest.setText(getString(R.string.latest_date, entity.getLastDate()));
        }
    }

    /**
     * The coupons usable for the typed amount, offered in the bottom dialog; the chosen one is
     * taken off the fee.
     */
    @Override
    public void getCouponEntity(CouponEntity result) {
        // A null result and an empty list end in the same toast, and in both cases the dialog is
        // not opened.
        final List<CouponEntity.CouponInfoEntity> list = result == null ? null : result.getCouponList();
        if (list == null || list.isEmpty()) {
            showToast(getString(R.string.no_usable_coupon));
            return;
        }
        CouponDialog.newInstance(this).showDialog().showCouponData(list, couponPosition)
                .setItemClickListener(new CouponDialog.CouponItemClickListener() {
                    @Override
                    public void itemclicklistener(CouponEntity.CouponInfoEntity entity, int position) {
                        // The shared state is updated first, so the requestFees call below already
                        // sends the new couponId and its result replaces the old fee.
                        mCoupon = entity;
                        couponPosition = position;
                        mTvCoupon.setText(getString(R.string.coupon_minus, entity.getCouponName(), entity.getCouponAmt()));
                        requestFees();
                    }
                });
    }

    /**
     * The fee less the coupon is shown, and with it the number of runs is asked for.
     */
    @Override
    public void getFeesEntity(FeesEntity result) {
        // The net fee text shown here is also the fee that getPlanNum receives, so the count is
        // asked for with the fee after offset.
        String fee = AppBigDecimal.substract(result.getFeeAmt(), result.getOffsetFee());
        mTvFee.setText(getString(R.string.plan_fee_value, fee));
        mPresenter.getPlanNum(startDate, endDate, repayAmount(), reserveAmount(), fee);
    }

    /**
     * The count is shown only while it still belongs to the dates and reserve now entered.
     */
    @Override
    public void getPlanTimes(String planStartDate, String compDate, PlanEntity entity, String retainAmt) {
        // The answer can arrive after the user has changed the dates or the reserve. Comparing the
        // echoed values with the current ones drops such a late answer instead of showing a count
        // for other inputs.
        if (planStartDate.equals(startDate) && compDate.equals(endDate) && retainAmt.equals(reserveAmount())) {
            mTvTimes.setText(getString(R.string.plan_times_value, entity.getPlanNum()));
        }
    }

    /**
     * The home list and the card list refresh on event "1"; the user lands on the home tab.
     */
    @Override
    public void submitSucceed() {
        // Posted before leaving so that subscribers refresh while MainActivity comes up.
        // intentActivity with true also removes this screen from the stack.
        EventBus.getDefault().post(new MessageEvent(new EventEntity(true, "1")));
        intentActivity(MainActivity.class, true);
    }
}
