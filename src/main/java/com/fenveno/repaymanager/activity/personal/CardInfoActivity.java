/*
 * Collects credit card details, either to authenticate the user's card or, when started with an
 * "Activity_Name" extra, to add, view, edit or delete a credit card. doSomething picks the mode
 * from the intent extras. onViewClicked checks the input and hands it to CardInfoPresenter, which
 * answers through the ICardInfoView callbacks such as getBankAccount, getBankCardId and
 * submitSucceed. Typing a card number starts a delayed issuing-bank lookup, and the card id that
 * comes back after a code is sent (newCardId) must exist before a new card can be submitted.
 * previousAct and oldCardId are set once from the intent and steer the back button, the bottom
 * button and the success flow.
 */
package com.fenveno.repaymanager.activity.personal;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.activity.WebViewActivity;
import com.fenveno.repaymanager.activity.bill.MakePlanActivity;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.base.MessageEvent;
import com.fenveno.repaymanager.bean.EventEntity;
import com.fenveno.repaymanager.bean.personal.CardInfoEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.contract.CardInfoContract;
import com.fenveno.repaymanager.dialog.DateWheelDialog;
import com.fenveno.repaymanager.dialog.MessageMultipleDialog;
import com.fenveno.repaymanager.presenter.CardInfoPresenter;
import com.fenveno.repaymanager.utils.AppActivityUtils;
import com.fenveno.repaymanager.utils.AppSharePreferenceUtils;
import com.fenveno.repaymanager.utils.AppStringUtils;
import com.fenveno.repaymanager.utils.CalendarUtils;
import com.fenveno.repaymanager.utils.CommonUtils;
import com.fenveno.repaymanager.utils.CountDownTimerUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 卡片信息
 */

public class CardInfoActivity extends BaseActivity<CardInfoContract.ICardInfoView, CardInfoPresenter> implements CardInfoContract.ICardInfoView, TextWatcher {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView mTvRight;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout mLlReturn;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout mLlRight;
    @BindView(R.id.ll_bankcard_info_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.et_bankcard_info_limit)
    EditText mEdtLimit;
    @BindView(R.id.btn_basic_info_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_bankcard_info_name)
    TextView mTvName;
    @BindView(R.id.et_bankcard_info_number)
    EditText mEdtNumber;
    @BindView(R.id.et_bankcard_info_account)
    TextView mTvAccount;
    @BindView(R.id.et_bankcard_info_deadline)
    EditText mEdtDeadline;
    @BindView(R.id.et_bankcard_info_cvv)
    EditText mEdtCvv;
    @BindView(R.id.et_bankcard_info_billing)
    TextView mTvBilling;
    @BindView(R.id.iv_bankcard_billing)
    ImageView mIvBilling;
    @BindView(R.id.et_bankcard_info_repayment)
    TextView mTvRepayment;
    @BindView(R.id.iv_bankcard_repayment)
    ImageView mIvRepayment;
    @BindView(R.id.et_bankcard_info_phone)
    EditText mEdtMobile;
    @BindView(R.id.tv_bankcard_info_send)
    TextView mTvCode;
    @BindView(R.id.et_bankcard_info_code)
    EditText mEdtCode;
    @BindView(R.id.cb_bankcard_info_agreement)
    CheckBox mBox;
    @BindView(R.id.ll_bankcard_info_agree)
    LinearLayout mLlAgree;
    @BindView(R.id.tv_bankcard_info_agree)
    TextView mTvAgree;


    /**
     * True once the issuing bank was recognised for the current first six digits. afterTextChanged
     * clears it when the number drops below six characters or its prefix changes, so that another
     * lookup runs.
     */
    private boolean flag = false;
    /**
     * Created with the activity, so authRun is posted to the activity's thread and runs there
     * after its delay.
     */
    private Handler mHandler = new Handler();
    /**
     * oldCardId comes from the intent and marks an existing card. newCardId is set only by
     * getBankCardId. sixDigits is the prefix last sent for lookup. billDay and repayDay hold the
     * raw day from the wheel dialog or the loaded card. currentYear ends up as a two-digit string.
     */
    private String oldCardId, newCardId, previousAct, sixDigits, billDay, repayDay, currentYear;
    /**
     * Drives the countdown on the send-code view; it is started only from getBankCardId.
     */
    private CountDownTimerUtils mTimer;
    /**
     * Compared with the expiry month when the expiry year is the current one.
     */
    private int currentMonth;

    /**
     * Reads the number when it runs, not when it is posted, so after the 500 ms delay it uses the
     * latest text. afterTextChanged removes any pending copy before posting again, so only the
     * last keystroke's run fires.
     */
    private Runnable authRun = new Runnable() {
        @Override
        public void run() {
            mPresenter.automaticDiscern(mEdtNumber.getText().toString().trim());
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_card_info);
    }

    @Override
    protected CardInfoPresenter createPresenter() {
        return new CardInfoPresenter();
    }

    @Override
    protected void initView() {
        mTvName.setText(AppConstant.getInstance().getCustName());
        // 60000 ms in 1000 ms ticks gives a sixty-step countdown shown on mTvCode.
        mTimer = new CountDownTimerUtils(this, mTvCode, 60000, 1000);
        currentYear = CalendarUtils.getYear() + "";
        currentMonth = CalendarUtils.getMonth();
        // Keeps only the last two digits, so a four-digit year "20xy" becomes "xy" and can be
        // compared with the YY part of an MM/YY expiry.
        currentYear = currentYear.substring(2, currentYear.length());
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(mTvAgree.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.major_orange));
        // Colours from index 1 up to, but not including, the last character. For example, a
        // 10-character text gets indices 1 to 8 coloured, and its first and last characters keep
        // the default colour.
        stringBuilder.setSpan(colorSpan, 1, mTvAgree.getText().length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.setText(stringBuilder);
    }

    @Override
    protected void doSomething() {
        // With no extra, the screen is the authentication flow titled bank_card_info. With the
        // extra, it is one of the credit card screens.
        previousAct = getIntent().getStringExtra("Activity_Name");
        if (AppStringUtils.isNotEmpty(previousAct)) {
            oldCardId = getIntent().getStringExtra("CardId");
            mLlRight.setVisibility(View.VISIBLE);
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(R.string.save);
            // A card id means an existing card: its details are loaded, the bottom part is hidden
            // and the button becomes delete. Without one, a new credit card is added through the
            // toolbar save, so the bottom button is hidden.
            if (AppStringUtils.isNotEmpty(oldCardId)) {
                mPresenter.queryCardInfo(oldCardId);
                mLlBottom.setVisibility(View.GONE);
                mBtnSubmit.setText(R.string.delete_credit_card);
            } else mBtnSubmit.setVisibility(View.GONE);
            mTvTitle.setText(R.string.credit_card_info);
        } else mTvTitle.setText(R.string.bank_card_info);
        // setText calls made later by obtainCardDetailsInfo also reach these listeners, which is
        // why afterTextChanged returns early when oldCardId is set.
        initListener();
    }

    private void initListener() {
        // One watcher serves both fields, so every callback fires for edits in either field.
        mEdtNumber.addTextChangedListener(this);
        mEdtDeadline.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_basic_info_submit, R.id.et_bankcard_info_billing, R.id.iv_bankcard_billing,
            R.id.et_bankcard_info_repayment, R.id.iv_bankcard_repayment, R.id.ll_toolbar_left,
            R.id.ll_toolbar_right, R.id.tv_bankcard_info_agree, R.id.tv_bankcard_info_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_toolbar_left://返回
                // The title doubles as the mode marker. Only the authentication flow shows
                // bank_card_info, and it goes back to BasicInfoActivity. The credit card screens
                // just close.
                if (mTvTitle.getText().equals(getString(R.string.bank_card_info)))//基本信息
                    intentActivity(BasicInfoActivity.class, true);
                else AppActivityUtils.getInstance().removeActivity(this);
                break;
            case R.id.tv_bankcard_info_agree://服务协议
                Intent agree = new Intent(this, WebViewActivity.class);
                agree.putExtra("WebUrl", CacheConstant.getInstance().getServiceAgreeUrl());
                startActivity(agree);
                break;
            case R.id.et_bankcard_info_billing:
            case R.id.iv_bankcard_billing://账单日
                // Each tap builds a new dialog. The chosen value is kept raw in billDay and shown
                // through the per_month format.
                DateWheelDialog.newInstance(this).showDialog().setDetermineListener(new DateWheelDialog.DataDetermineListener() {
                    @Override
                    public void obtainData(String data) {
                        billDay = data;
                        mTvBilling.setText(getString(R.string.per_month, billDay));
                    }
                });
                break;
            case R.id.et_bankcard_info_repayment:
            case R.id.iv_bankcard_repayment://到期还款日
                DateWheelDialog.newInstance(this).showDialog().setDetermineListener(new DateWheelDialog.DataDetermineListener() {
                    @Override
                    public void obtainData(String data) {
                        repayDay = data;
                        mTvRepayment.setText(getString(R.string.per_month, repayDay));
                    }
                });
                break;
            case R.id.tv_bankcard_info_send://发送验证码
                // The checks run in order, and the first failure shows a toast and stops. The
                // presenter is called only when all of them pass.
                String number = mEdtNumber.getText().toString().trim();
                String cvv = mEdtCvv.getText().toString().trim();
                String mobile = mEdtMobile.getText().toString().trim();
                String deadline = mEdtDeadline.getText().toString().trim();
                String limit = mEdtLimit.getText().toString().trim();
                String account = mTvAccount.getText().toString().trim();
                if (AppStringUtils.isEmpty(number)) {
                    showToast(getString(R.string.please_enter_credit_card_number));
                } else if (AppStringUtils.isEmpty(account)) {
                    showToast(getString(R.string.please_enter_credit_card_number));
                } else if (AppStringUtils.isEmpty(deadline)) {
                    showToast(CacheConstant.getInstance().getMsgVemEndDate());
                } else if (!deadline.matches("\\d{2}/\\d{2}")) {
                    // The MM/YY form, which the split below needs: five digits typed over the
                    // inserted slash are refused here.
                    showToast(CacheConstant.getInstance().getMsgVerEndDate());
                } else {
                    // date[0] is the month and date[1] the two-digit year. With currentYear "25"
                    // and currentMonth 6: "05/25" is refused (5 < 6), "07/25" passes, "03/24" is
                    // refused as a past year, and "13/26" is refused because 13 > 12.
                    String date[] = deadline.split("/");
                    if (Integer.parseInt(date[1]) == Integer.parseInt(currentYear)) {//当年
                        if (Integer.parseInt(date[0]) < currentMonth || Integer.parseInt(date[0]) > 12) {//截止月限在当前月之前或者月份大于12，无效
                            showToast(getString(R.string.please_enter_correct_deadline));
                            return;
                        }
                    } else if (Integer.parseInt(date[1]) < Integer.parseInt(currentYear)) {//往年，无效
                        showToast(getString(R.string.please_enter_correct_deadline));
                        return;
                    } else if (Integer.parseInt(date[1]) > Integer.parseInt(currentYear)) {//以后年份
                        if (Integer.parseInt(date[0]) < 1 || Integer.parseInt(date[0]) > 12) {//截止月限在1月之前或者大于12月，无效
                            showToast(getString(R.string.please_enter_correct_deadline));
                            return;
                        }
                    }
                    // The CVV must be exactly three characters.
                    if (AppStringUtils.isEmpty(cvv) || cvv.length() != 3) {
                        showToast(CacheConstant.getInstance().getMsgVemCVV());
                    } else if (AppStringUtils.isEmpty(limit)) {
                        showToast(CacheConstant.getInstance().getMsgVemAmount());
                    } else if (Integer.parseInt(limit) <= 0) {
                        showToast("请填写正确的信用卡额度");
                    } else if (AppStringUtils.isEmpty(billDay)) {
                        showToast(CacheConstant.getInstance().getMsgVemBillDay());
                    } else if (AppStringUtils.isEmpty(repayDay)) {
                        showToast(CacheConstant.getInstance().getMsgVemDueDay());
                    } else if (AppStringUtils.isEmpty(mobile)) {
                        showToast(CacheConstant.getInstance().getMsgVemReservePhone());
                    } else {
                        mEdtCode.requestFocus();
                        // The deadline is sent as typed, MM/YY. When the presenter succeeds it
                        // calls getBankCardId, which supplies newCardId.
                        mPresenter.sendCardInfo(number, billDay, repayDay, cvv, mobile, deadline, limit);
                    }
                }
                break;
            case R.id.btn_basic_info_submit://提交
                // The label set in doSomething picks the action: delete for an existing card,
                // submit otherwise.
                if (mBtnSubmit.getText().equals(getString(R.string.delete_credit_card))) {//删除信用卡
                    // deleteCard runs only after the user confirms the dialog. On success the
                    // presenter calls deleteSucceed.
                    if (AppStringUtils.isNotEmpty(oldCardId))
                        new MessageMultipleDialog(this,
                                CacheConstant.getInstance().getMsgDelCard())
                                .showDialog()
                                .setDetermineListener(new MessageMultipleDialog.ButtonDetermineListener() {
                                    @Override
                                    public void determine() {
                                        mPresenter.deleteCard(oldCardId);
                                    }
                                });
                } else if (mBtnSubmit.getText().equals(getString(R.string.submit_space))) {//保存（确认）信用卡
                    // An empty newCardId means no code request has succeeded yet.
                    if (AppStringUtils.isEmpty(newCardId)) {
                        showToast(CacheConstant.getInstance().getMsgVerSendVerCode());
                    } else {
                        String code = mEdtCode.getText().toString().trim();
                        if (AppStringUtils.isEmpty(code)) {
                            showToast(CacheConstant.getInstance().getMsgVemVerCode());
                        } else if (code.length() != 6) {
                            showToast(CacheConstant.getInstance().getMsgVerVerCode());
                        } else if (!mBox.isChecked()) {
                            showToast(CacheConstant.getInstance().getMsgVemauthAgree());
                        } else {
                            mPresenter.submit(newCardId, code);
                        }
                    }
                }
                break;
            case R.id.ll_toolbar_right://保存信用卡信息
                // Edit path: only the limit, bill day and repay day are sent. Here the limit is
                // parsed as a float, so a decimal amount passes.
                if (AppStringUtils.isNotEmpty(oldCardId)) {//这里修改信用卡
                    String limitEdit = mEdtLimit.getText().toString().trim();
                    if (AppStringUtils.isEmpty(limitEdit)) {
                        showToast(CacheConstant.getInstance().getMsgVemAmount());
                    } else if (Float.parseFloat(limitEdit) <= 0) {
                        showToast("请填写正确的信用卡额度");
                    } else if (AppStringUtils.isEmpty(billDay)) {
                        showToast(CacheConstant.getInstance().getMsgVemBillDay());
                    } else if (AppStringUtils.isEmpty(repayDay)) {
                        showToast(CacheConstant.getInstance().getMsgVemDueDay());
                    } else
                        mPresenter.updateCardInfo(oldCardId, limitEdit, billDay, repayDay);
                } else { //这里增加信用卡
                    // Add path: it mirrors the bottom submit, except that the code's length is not
                    // checked.
                    if (AppStringUtils.isEmpty(newCardId)) {
                        showToast(CacheConstant.getInstance().getMsgVerSendVerCode());
                    } else {
                        String modifyCode = mEdtCode.getText().toString().trim();
                        if (AppStringUtils.isEmpty(modifyCode)) {
                            showToast(CacheConstant.getInstance().getMsgVemVerCode());
                        } else if (!mBox.isChecked()) {
                            showToast(CacheConstant.getInstance().getMsgVemauthAgree());
                        } else {
                            mPresenter.submit(newCardId, modifyCode);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void getBankAccount(CardInfoEntity entity) {//获取发卡银行
        // A null result clears the bank name and flag, so the next keystroke retries. A non-null
        // result with an empty bank name leaves both unchanged.
        if (entity == null) {
            flag = false;
            mTvAccount.setText("");
        } else {
            if (AppStringUtils.isNotEmpty(entity.getBankName())) {
                flag = true;
                mTvAccount.setText(entity.getBankName());
            }
        }
    }

    @Override
    public void getVerificationCode(String code) {

    }

    @Override
    public void getBankCardId(String cardId, String mobile) { //获取bankCardId
        // Starts the countdown and keeps the card id. Both submit paths need it, and it is later
        // passed to MakePlanActivity.
        mTimer.start();
        newCardId = cardId;
    }

    @Override
    public void submitSucceed() {
        // Credit card flows post event "1" so the previous screen reloads. The authentication flow
        // sets auth status "2" in AppConstant and in the stored "User_Info" JSON.
        if (AppStringUtils.isNotEmpty(previousAct)) {
            EventBus.getDefault().post(new MessageEvent(new EventEntity(true, "1")));
        } else {
            AppConstant.getInstance().setAuthStatus("2");
            UserInfoEntity info = AppSharePreferenceUtils.getEntity(this, "User_Info", UserInfoEntity.class);
            if (info != null) {
                info.setAuthStatus("2");
            }
            AppSharePreferenceUtils.put(this, "User_Info", JSON.toJSONString(info));
        }
        // Confirming posts event "3", opens MakePlanActivity with the days, card id and limit, and
        // then closes this screen. Cancelling either closes it or, in the authentication flow,
        // posts "3" and goes to MainActivity.
        new MessageMultipleDialog(this, getString(R.string.authenticate_succeed), CacheConstant.getInstance().getMsgTsAuth())
                .showDialog().setDetermineListener(new MessageMultipleDialog.ButtonDetermineListener() {
            @Override
            public void determine() {
                EventBus.getDefault().post(new MessageEvent(new EventEntity(true, "3")));
                AppConstant.getInstance().setAuthStatus("2");
                Intent intent = new Intent(CardInfoActivity.this, MakePlanActivity.class);
                intent.putExtra("RepayDay", repayDay);
                intent.putExtra("BillDay", billDay);
                intent.putExtra("CardId", newCardId);
                intent.putExtra("CardLimit", mEdtLimit.getText().toString().trim());
                startActivity(intent);
                AppActivityUtils.getInstance().removeActivity(CardInfoActivity.this);
            }
        }).setCancelListener(new MessageMultipleDialog.ButtonCancelListener() {
            @Override
            public void cancel() {
                if (AppStringUtils.isNotEmpty(previousAct)) {
                    AppActivityUtils.getInstance().removeActivity(CardInfoActivity.this);
                } else {
                    EventBus.getDefault().post(new MessageEvent(new EventEntity(true, "3")));
                    AppConstant.getInstance().setAuthStatus("2");
                    intentActivity(MainActivity.class, true);
                }
            }
        });
    }

    @Override
    public void obtainCardDetailsInfo(CardInfoEntity entity) { //回显信用卡信息
        // Fills the form from the loaded card. billDay and repayDay are set too, because the
        // toolbar save checks them. The fixed fields are then passed to CommonUtils.nullEdit.
        mEdtNumber.setText(entity.getCardNo());
        mTvAccount.setText(entity.getBankName());
        mEdtDeadline.setText(entity.getExpireDate());
        mEdtCvv.setText(entity.getCvv());
        mEdtLimit.setText(entity.getCreditLimit());
        billDay = entity.getBillDay();
        mTvBilling.setText(getString(R.string.per_month, entity.getBillDay()));
        repayDay = entity.getRepayDay();
        mTvRepayment.setText(getString(R.string.per_month, entity.getRepayDay()));
        mEdtMobile.setText(entity.getMobile());
        // Puts the cursor after the limit, the field this screen lets the user change.
        mEdtLimit.setSelection(mEdtLimit.length());
        CommonUtils.nullEdit(mEdtNumber);
        CommonUtils.nullEdit(mEdtDeadline);
        CommonUtils.nullEdit(mEdtCvv);
        CommonUtils.nullEdit(mEdtMobile);
    }

    @Override
    public void deleteSucceed() { //删除信用卡后通知上一页刷新数据
        // Event "1" asks the previous screen to reload its card list before this one closes.
        EventBus.getDefault().post(new MessageEvent(new EventEntity(true, "1")));
        AppActivityUtils.getInstance().removeActivity(this);
    }

    @Override
    public void saveSucceed() { //保存修改信用卡后通知上一页刷新数据
        // Same refresh event as after a delete, here after updateCardInfo succeeds.
        EventBus.getDefault().post(new MessageEvent(new EventEntity(true, "1")));
        AppActivityUtils.getInstance().removeActivity(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for edits in either field but only looks at the deadline. Typing "1" then "2" gives
        // "12" with start 1, so the text is rewritten with the slash_left format and the cursor
        // moves to the end. Deleting the slash from "12/" leaves "12" with start 2, so the slash
        // is not added back and the user can keep deleting. The rewrite fires this callback again,
        // but the text is then longer than two characters, so it does not loop.
        if (mEdtDeadline.getText().toString().trim().length() == 2) {
            if (start != 2) {
                mEdtDeadline.setText(getString(R.string.slash_left, mEdtDeadline.getText().toString().trim()));
                mEdtDeadline.setSelection(mEdtDeadline.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The number of an existing card is set by code and never needs a lookup.
        if (AppStringUtils.isNotEmpty(oldCardId)) return;
        // The first lookup starts once six characters are present and is delayed by 500 ms.
        // Because the watcher is shared, deadline edits also re-post it while flag is false.
        if (!flag && mEdtNumber.getText().toString().trim().length() > 5) {
            sixDigits = mEdtNumber.getText().toString().substring(0, 6);
            if (authRun != null)
                mHandler.removeCallbacks(authRun);
            mHandler.postDelayed(authRun, 500);
        }
        // Below six characters there is no prefix to look up, so the bank name and flag are
        // cleared.
        if (mEdtNumber.getText().toString().trim().length() < 6) {
            flag = false;
            mTvAccount.setText("");
        }
        // After a bank was recognised, a change to the first six digits, such as "123456" becoming
        // "123457", resets the flag and runs the lookup again.
        if (flag && !mEdtNumber.getText().toString().substring(0, 6).equals(sixDigits)) {
            flag = false;
            sixDigits = mEdtNumber.getText().toString().substring(0, 6);
            if (authRun != null)
                mHandler.removeCallbacks(authRun);
            mHandler.postDelayed(authRun, 500);
        }
    }
}
