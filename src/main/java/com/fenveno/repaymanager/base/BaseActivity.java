/*
 * Gives every screen the same lifecycle order. The activity is registered and laid out, its views
 * are bound, its presenter is created and attached, and the loading dialog is made; only then are
 * initView and doSomething called, so both can use views and mPresenter. onDestroy reverses the
 * order and detaches the presenter so that getView() returns null afterwards. V must be an
 * interface the subclass implements, because attachView receives this through an unchecked cast.
 */
package com.fenveno.repaymanager.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.fenveno.repaymanager.dialog.LoadingDialog;
import com.fenveno.repaymanager.utils.AppActivityUtils;
import com.fenveno.repaymanager.utils.SystemBarUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of every screen. onCreate lays out the screen (setContentView()), binds its views,
 * creates and attaches its presenter, then runs initView() and doSomething(). It keeps the screen
 * on the activity stack and gives the views the toast and loading dialog that their contracts ask
 * for.
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {

    /** Clicks closer together than this count as one (canClick). */
    private static final long CLICK_INTERVAL = 1000;

    protected P mPresenter;
    private Unbinder mUnbinder;
    private LoadingDialog mLoadingDialog;
    /**
     * The elapsedRealtime of the last click that canClick accepted; it starts at 0, so the first
     * click passes.
     */
    private long mLastClickTime;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityUtils.getInstance().addActivity(this);
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView();
        mUnbinder = ButterKnife.bind(this);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The cast is unchecked, so a subclass that does not implement V fails only where the
            // presenter uses the view as V.
            mPresenter.attachView((V) this);
        }
        mLoadingDialog = new LoadingDialog(this);
        initView();
        doSomething();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Detached before unbinding, so that after destruction getView() returns null rather
            // than a view whose fields are cleared.
            mPresenter.detachView();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.hideDialog();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        AppActivityUtils.getInstance().dropActivity(this);
    }

    /** Sets the screen's layout, optionally after setStatusBar. */
    protected abstract void setContentView();

    protected abstract void initView();

    protected abstract void doSomething();

    /** The screen's presenter, or null for a screen that makes no requests of its own. */
    protected abstract P createPresenter();

    /** Type 1: the screen draws under a transparent status bar. */
    protected void setStatusBar(int type) {
        if (type == 1) {
            SystemBarUtils.setTintColor(this, Color.TRANSPARENT);
        }
    }

    protected void intentActivity(Class<?> cls, boolean finishSelf) {
        intentActivity(cls, null, finishSelf);
    }

    /** Starts cls with the bundle as extras; finishSelf takes this screen off the stack. */
    protected void intentActivity(Class<?> cls, Bundle bundle, boolean finishSelf) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (finishSelf) {
            AppActivityUtils.getInstance().removeActivity(this);
        }
    }

    protected Context getContext() {
        return this;
    }

    /** The simple name of this screen's class, e.g. "CreditCardActivity". */
    protected String getActivityName() {
        String name = toString();
        // The default toString is the class name, "@" and a hash, and the text between the last
        // dot and "@" is the simple name. For example, "com.x.CreditCardActivity@1a2b" gives
        // "CreditCardActivity". A subclass that overrides toString changes the result.
        return name.substring(name.lastIndexOf(".") + 1, name.indexOf("@"));
    }

    /** False for a click that follows the last accepted one too closely. */
    protected boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime counts milliseconds, so the interval is one second. A click 400 ms after
        // an accepted one returns false and leaves mLastClickTime unchanged, so the window always
        // counts from the last accepted click.
        if (now - mLastClickTime < CLICK_INTERVAL) {
            return false;
        }
        mLastClickTime = now;
        return true;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog() {
        // Skipped while the activity is finishing, when its window may be going away.
        if (!isFinishing()) {
            mLoadingDialog.showDialog();
        }
    }

    public void hideLoadingDialog() {
        mLoadingDialog.hideDialog();
    }
}
