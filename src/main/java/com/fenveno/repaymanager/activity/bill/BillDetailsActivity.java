/*
 * Shows one repayment plan: its bank, card, amounts, fee, date range and status from the
 * presenter's result, followed by a list of dated actions. initView reads the plan number and
 * status from the launching intent and sets up the list, and doSomething binds an adapter to
 * mBillList before asking the presenter for the plan. When data arrives, the header fields are
 * filled at once, while the pace list is flattened on a background thread and handed to mHandler,
 * which adds the rows on the main thread. A launch status of "1" lets the toolbar's right button
 * stop the plan, after which stopSucceed posts an event and leads back to MainActivity.
 */
package com.fenveno.repaymanager.activity.bill;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.adapter.BillDetailsAdapter;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.base.MessageEvent;
import com.fenveno.repaymanager.bean.EventEntity;
import com.fenveno.repaymanager.bean.bill.BillActionEntity;
import com.fenveno.repaymanager.bean.bill.BillActionListEntity;
import com.fenveno.repaymanager.bean.bill.BillDetailsEntity;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.contract.BillDetailsContract;
import com.fenveno.repaymanager.dialog.MessageMultipleDialog;
import com.fenveno.repaymanager.dialog.MessageSingleDialog;
import com.fenveno.repaymanager.presenter.BillDetailsPresenter;
import com.fenveno.repaymanager.utils.AppActivityUtils;
import com.fenveno.repaymanager.utils.AppBigDecimal;
import com.fenveno.repaymanager.utils.AppRegularUtils;
import com.fenveno.repaymanager.utils.CommonUtils;
import com.fenveno.repaymanager.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：还款详情页面
 */
public class BillDetailsActivity extends BaseActivity<BillDetailsContract.IBillDetailsView, BillDetailsPresenter>
        implements BillDetailsContract.IBillDetailsView{

    @BindView(R.id.ll_toolbar_left)
    LinearLayout mLlLeft;

    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;

    @BindView(R.id.ll_toolbar_right)
    LinearLayout mLlRight;

    @BindView(R.id.tv_toolbar_right)
    TextView mTvRight;

    @BindView(R.id.rv_bill_details_list)
    RecyclerView mRecView;

    @BindView(R.id.iv_bill_details_logo)
    ImageView mIvLogo;

    @BindView(R.id.tv_bill_details_name)
    TextView mTvName;

    @BindView(R.id.tv_bill_details_number)
    TextView mTvNumber;

    @BindView(R.id.tv_bill_details_plan)
    TextView mTvPlan;

    @BindView(R.id.tv_bill_details_status)
    TextView mTvStatus;

    @BindView(R.id.tv_bill_details_repay)
    TextView mTvRepay;

    @BindView(R.id.tv_bill_details_times)
    TextView mTvTimes;

    @BindView(R.id.tv_bill_details_fees)
    TextView mTvFees;

    @BindView(R.id.tv_bill_details_date)
    TextView mTvDate;

    /**
     * Built in initAdapter over mBillList, so rows later added to that list are what setNewData
     * passes back in.
     */
    private BillDetailsAdapter mAdapter;

    /**
     * List shared with the adapter; only the main-thread handler adds rows to it.
     */
    private List<BillActionEntity> mBillList = new ArrayList<>();

    /**
     * Repay date of the most recent header row written by the flattening loop, compared with each
     * pace entry's date to decide whether a new header row is needed.
     */
    private String repayData = "";

    /**
     * Message code used when posting the flattened rows; handleMessage does not check it.
     */
    private static final int MSG_OK = 0X21;

    /**
     * Plan number from the "PlanNo" intent extra; it is used to load and to stop the plan, and is
     * shown in mTvPlan.
     */
    private String planNo;

    /**
     * Status from the "PlanStatus" extra, read only in initView to decide whether to show the stop
     * button; obtainDataSucceed shows the status from the response instead.
     */
    private String planStatus;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bill_details);
    }

    @Override
    protected BillDetailsPresenter createPresenter() {
        return new BillDetailsPresenter();
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.repayment_progress);
        planNo = getIntent().getStringExtra("PlanNo");
        planStatus = getIntent().getStringExtra("PlanStatus");
        mRecView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The decoration pins items whose view type is BillDetailsAdapter.TYPE_HEADER at the top
        // while the list scrolls.
        mRecView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(BillDetailsAdapter.TYPE_HEADER).create());
        // Only a launch status of "1" shows the stop action; with any other value, or no extra,
        // the right side of the toolbar stays as the layout defines it.
        if ("1".equals(planStatus)){
            mLlRight.setVisibility(View.VISIBLE);
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(R.string.stop);
        }
    }

    @Override
    protected void doSomething() {
        // The adapter is attached before the request, so mAdapter already exists when the handler
        // delivers rows.
        initAdapter();
        mPresenter.obtain(planNo);
    }

    private void initAdapter() {
        mAdapter = new BillDetailsAdapter(mBillList);
        mRecView.setAdapter(mAdapter);
    }

    @OnClick({R.id.ll_toolbar_left, R.id.ll_toolbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_toolbar_left:
                // Back is handled by removing this activity through AppActivityUtils.
                AppActivityUtils.getInstance().removeActivity(this);
                break;
            case R.id.ll_toolbar_right:
                // Stopping needs confirmation: stopPlan runs only from the dialog's determine
                // callback, and the prompt text comes from CacheConstant.
                MessageMultipleDialog dialog = new MessageMultipleDialog(this, CacheConstant.getInstance().getMsgStopPlan());
                dialog.showDialog().setDetermineListener(new MessageMultipleDialog.ButtonDetermineListener() {
                    @Override
                    public void determine() {
                        mPresenter.stopPlan(planNo);
                    }
                });
                break;
        }
    }

    /**
     * 说明：获取数据成功
     */
    @Override
    public void obtainDataSucceed(BillDetailsEntity billDetailsEntity) {
        //显示银行LOGO
        ImageUtils.showPicture(this, billDetailsEntity.getBankLogo(), mIvLogo);
        //显示银行名称
        mTvName.setText(billDetailsEntity.getBankName());
        //显示银行卡号
        mTvNumber.setText(AppRegularUtils.formatCardNo(billDetailsEntity.getCardNo()));
        //显示订单号
        mTvPlan.setText(planNo);
        //显示账单金额
        mTvRepay.setText(CommonUtils.formatMoney(billDetailsEntity.getRepayAmt()));
        // 显示第几次执行
        mTvTimes.setText(getString(R.string.times, billDetailsEntity.getRepayNum()));
        // 显示本次账单手续费
        mTvFees.setText(getString(R.string.bill_fees, getBillFees(billDetailsEntity.getFeeAmt(), billDetailsEntity.getOffsetFee()),
                billDetailsEntity.getFeeAmt(), billDetailsEntity.getOffsetFee()));
        // 显示代还时间
        mTvDate.setText(getString(R.string.wave, billDetailsEntity.getStartDate(), billDetailsEntity.getCompDate()));
        //显示状态
        String planStatus = billDetailsEntity.getPlanStatus();
        // The label follows the status in the response; a code other than "0" to "5" leaves
        // mTvStatus unchanged.
        switch (planStatus) {
            case "0":
                mTvStatus.setText(R.string.no_repayment_plan);
                break;
            case "1":
                mTvStatus.setText(R.string.not_performed);
                break;
            case "2":
                mTvStatus.setText(R.string.in_execution);
                break;
            case "3":
                mTvStatus.setText(R.string.completed);
                break;
            case "4":
                mTvStatus.setText(R.string.terminated);
                break;
            case "5":
                mTvStatus.setText(R.string.repayment_failed);
                break;
        }
        // Without a pace list the header fields are still filled, but no rows are loaded.
        if (billDetailsEntity.getPaceList() == null){
            return;
        }
        // The flattening runs on a new single-thread executor, shut down once its one task is done.
        // It fills a list of its own, which reaches the adapter only through mHandler, on the main
        // thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<BillActionEntity> rows = new ArrayList<>();
                List<BillActionListEntity> paceList = billDetailsEntity.getPaceList();
                // For entries dated D1, D1, D2 this gives header D1, the actions of the first
                // entry, the actions of the second, header D2, then the actions of the third; a
                // header is added only when the date differs from repayData, so each date gets one
                // header only if entries arrive grouped by date.
                for (int i = 0; i < paceList.size(); i++) {
                    if (!repayData.equals(paceList.get(i).getRepayDate())) {
                        repayData = paceList.get(i).getRepayDate();
                        rows.add(new BillActionEntity(paceList.get(i).getRepayDate()));
                    }
                    rows.addAll(paceList.get(i).getActionList());
                }
                // The rows travel as the message's obj to mHandler, which was created with the
                // activity, so its callback runs on the main thread.
                mHandler.obtainMessage(MSG_OK, rows).sendToTarget();
            }
        });
        executor.shutdown();

    }

    // 账单手续费
    private String getBillFees(String feeAmt, String offsetFee) {
        // The fee text shows this result first, followed by the raw fee and the offset, because
        // the bill_fees format takes all three.
        return AppBigDecimal.substract(feeAmt, offsetFee);
    }

    @Override
    public void stopSucceed() {
        // EventBus subscribers are told before the confirmation dialog appears.
        EventBus.getDefault().post(new MessageEvent(new EventEntity(true, "1")));
        MessageSingleDialog dialog = new MessageSingleDialog(this, "计划已终止");
        dialog.showDialog().setDetermineListener(new MessageSingleDialog.ButtonDetermineListener() {
            @Override
            public void determine() {
                // The move to MainActivity waits until the user confirms the dialog.
                intentActivity(MainActivity.class, true);
            }
        });
    }

    /**
     * Receives the flattened rows from the background task; it was built along with the activity,
     * so it runs on the main thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The loading dialog is dismissed only once the list rows are ready.
            hideLoadingDialog();
            // The rows join the list the adapter was built with, which is passed on, now holding
            // the headers and actions.
            mBillList.addAll((List<BillActionEntity>) msg.obj);
            mAdapter.setNewData(mBillList);
            // Returning false also lets Handler.handleMessage run, and that method is not
            // overridden here.
            return false;
        }
    });
}
