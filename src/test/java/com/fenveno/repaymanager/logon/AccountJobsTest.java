/*
 * Drives the account screens end to end under Robolectric. Each test starts MainActivity through
 * AppTestSupport, taps a tab to reach LoginActivity, and moves on to RegisterActivity,
 * GiftPackActivity, MainActivity or SettingActivity, using what follow returns as the next screen.
 * Results are checked in three places: the last toast, the user entity saved under "User_Info"
 * together with the AppConstant singleton, and the backend reached through AppTestSupport.
 * openFromLogin records the main and login screens it passed in previousMain and previous, so it
 * must run before any assertion that reads them.
 */
package com.fenveno.repaymanager.logon;

import static com.fenveno.repaymanager.AppTestSupport.click;
import static com.fenveno.repaymanager.AppTestSupport.text;
import static com.fenveno.repaymanager.AppTestSupport.PASSWORD;
import static com.fenveno.repaymanager.AppTestSupport.backend;
import static com.fenveno.repaymanager.AppTestSupport.follow;
import static com.fenveno.repaymanager.AppTestSupport.lastToast;
import static com.fenveno.repaymanager.AppTestSupport.newMobile;
import static com.fenveno.repaymanager.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenveno.repaymanager.AppTestSupport;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.activity.logon.GiftPackActivity;
import com.fenveno.repaymanager.activity.logon.LoginActivity;
import com.fenveno.repaymanager.activity.logon.RegisterActivity;
import com.fenveno.repaymanager.activity.personal.BasicInfoActivity;
import com.fenveno.repaymanager.activity.personal.SettingActivity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.dialog.MessageMultipleDialog;
import com.fenveno.repaymanager.utils.AppSharePreferenceUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Register, reset password, log in, the gift pack and log out, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        // Every test must start logged out, because openFromLogin taps the personal tab and
        // expects LoginActivity, which a logged-in user would not get.
        AppTestSupport.resetSession();
    }

    @Test
    public void registerStoresTheUserAndOpensTheGiftPack() {
        String mobile = newMobile();
        // register walks the whole sign-up, so getting a gift pack back means the confirm went
        // through.
        GiftPackActivity gift = register(mobile);
        UserInfoEntity user = AppSharePreferenceUtils.getEntity(gift, "User_Info", UserInfoEntity.class);
        assertEquals(mobile, user.getMobile());
        // The saved token and the in-memory AppConstant token must agree, which shows one
        // registration wrote both stores.
        assertEquals(user.getToken(), AppConstant.getInstance().getToken());
        // A newly registered user starts at auth status "0", while log out later sets "-1".
        assertEquals("0", AppConstant.getInstance().getAuthStatus());
    }

    @Test
    public void registerChecksTheMobileTheCodeThePasswordAndTheAgreement() {
        RegisterActivity screen = openFromLogin(R.id.tv_login_register);
        // Five digits is too short, and the code button checks the mobile before asking for a
        // code, so the format toast comes first.
        type(screen, R.id.et_register_phone, "12345");
        click(screen, R.id.tv_register_code);
        assertEquals("手机号格式不正确", lastToast());

        // The remaining checks run on the confirm button in the order code, password, agreement,
        // and each step fixes the field that failed so that the next check is the one to fail.
        String mobile = newMobile();
        type(screen, R.id.et_register_phone, mobile);
        type(screen, R.id.et_register_code, "123");
        type(screen, R.id.et_register_password, PASSWORD);
        click(screen, R.id.btn_register_confirm);
        assertEquals("请输入6位验证码", lastToast());
        type(screen, R.id.et_register_code, "123456");
        // abcdef is six characters long yet refused, while xyz789 passes in the reset test, so
        // length alone does not satisfy the password rule.
        type(screen, R.id.et_register_password, "abcdef");
        click(screen, R.id.btn_register_confirm);
        assertEquals("密码须为6-16位字母或数字", lastToast());
        type(screen, R.id.et_register_password, PASSWORD);
        // The agreement box is still unchecked, so every field passes and the toast names the
        // register_agreement string.
        click(screen, R.id.btn_register_confirm);
        assertEquals("请阅读并同意" + screen.getString(R.string.register_agreement), lastToast());

        // A registered mobile: the server's message in a dialog, whose confirm leads back to login.
        AppTestSupport.registerUser(mobile, PASSWORD);
        // The mobile is now known to the backend, so the code request fails and the server's
        // message shows in a MessageMultipleDialog rather than a toast.
        click(screen, R.id.tv_register_code);
        Dialog dialog = waitForDialog();
        assertEquals("该手机号已注册，请直接登录",
                ((TextView) dialog.findViewById(R.id.tv_dialog_message_content)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_message_determine).performClick();
        // Confirming finishes only the register screen, while the login screen beneath it, kept in
        // previous, stays open.
        assertTrue(screen.isFinishing());
        assertFalse(previous.isFinishing());
    }

    @Test
    public void theEyeShowsThePasswordAsTextOnBothScreens() {
        RegisterActivity register = openFromLogin(R.id.tv_login_register);
        // Index i pairs each screen with its own password field, and both screens use the same
        // iv_login_eyes id for the eye box.
        Activity[] screens = {previous, register};
        int[] passwords = {R.id.et_login_pwd, R.id.et_register_password};
        for (int i = 0; i < screens.length; i++) {
            EditText password = screens[i].findViewById(passwords[i]);
            CheckBox eye = screens[i].findViewById(R.id.iv_login_eyes);
            // Checking the eye switches the field to visible-password text, and unchecking
            // restores the masked type, on each screen in turn.
            eye.setChecked(true);
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
            eye.setChecked(false);
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        }
    }

    @Test
    public void resetPasswordThenOnlyTheNewPasswordLogsIn() {
        String mobile = newMobile();
        AppTestSupport.registerUser(mobile, PASSWORD);
        // Storing the mobile under "UserMobile" makes the reset screen prefill its phone field,
        // which the next assertion checks.
        AppSharePreferenceUtils.put(RuntimeEnvironment.getApplication(), "UserMobile", mobile);
        // The forgot entry opens the same RegisterActivity class that sign-up uses, this time for
        // a password reset.
        RegisterActivity reset = openFromLogin(R.id.tv_login_forgot);
        LoginActivity login = (LoginActivity) previous;
        assertEquals(mobile, text(reset, R.id.et_register_phone));
        click(reset, R.id.tv_register_code);
        waitForToast("验证码已发送，请注意查收");
        // lastSmsCode reads the code the backend sent to this mobile after the send toast
        // appeared.
        type(reset, R.id.et_register_code, backend().lastSmsCode(mobile));
        type(reset, R.id.et_register_password, "xyz789");
        click(reset, R.id.btn_register_confirm);
        waitForToast("密码设置成功");
        // A successful reset finishes the reset screen and returns to the login screen taken from
        // previous.
        assertTrue(reset.isFinishing());

        type(login, R.id.et_login_phone, mobile);
        type(login, R.id.et_login_pwd, PASSWORD);
        // The server now refuses the old password, which proves the reset replaced it.
        click(login, R.id.btn_login_enter);
        waitForToast("密码错误");
        type(login, R.id.et_login_pwd, "xyz789");
        click(login, R.id.btn_login_enter);
        // Only the new password reaches MainActivity, and its mobile becomes the session's mobile.
        follow(login, MainActivity.class);
        assertEquals(mobile, AppConstant.getInstance().getMobile());
    }

    @Test
    public void logInChecksTheFieldsThenOpensTheTabs() {
        String mobile = newMobile();
        AppTestSupport.registerUser(mobile, PASSWORD);
        MainActivity main = AppTestSupport.startApp();
        click(main, R.id.rb_main_bill);
        LoginActivity login = follow(main, LoginActivity.class);
        // Each row holds mobile, password and expected toast, checked in order: empty mobile, a
        // seven-digit mobile, empty password, a three-letter password. The last row leaves the
        // valid mobile in the phone field, so only the password is retyped below.
        String[][] cases = {{"", PASSWORD, "请输入手机号"}, {"1381234", PASSWORD, "手机号格式不正确"},
                {mobile, "", "请输入密码"}, {mobile, "abc", "密码须为6-16位字母或数字"}};
        for (String[] c : cases) {
            type(login, R.id.et_login_phone, c[0]);
            type(login, R.id.et_login_pwd, c[1]);
            click(login, R.id.btn_login_enter);
            assertEquals(c[2], lastToast());
        }
        type(login, R.id.et_login_pwd, PASSWORD);
        click(login, R.id.btn_login_enter);
        main = follow(login, MainActivity.class);
        UserInfoEntity user = AppSharePreferenceUtils.getEntity(main, "User_Info", UserInfoEntity.class);
        assertEquals(mobile, user.getMobile());
        assertEquals(user.getToken(), AppConstant.getInstance().getToken());
        // Logging in also stores a non-empty "Cache_Info" string alongside the user.
        assertFalse(((String) AppSharePreferenceUtils.get(main, "Cache_Info", "")).isEmpty());
        click(main, R.id.rb_main_bill);
        // Once logged in, the bill tab starts no activity, so the login screen is not asked for.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theGiftPackGoesBackToMainOrOnToBasicInfo() {
        GiftPackActivity gift = register(newMobile());
        // Back returns to MainActivity (singleTask, so the login screen above it goes).
        MainActivity main = (MainActivity) previousMain;
        // The top-left return button starts MainActivity as well as finishing the gift pack.
        click(gift, R.id.iv_top_return);
        assertTrue(gift.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(gift).getNextStartedActivity().getComponent().getClassName());

        // The first registration left a user logged in. Resetting the session and blanking
        // "User_Info" makes the personal tab lead to login again, which the second call to
        // register needs.
        AppTestSupport.resetSession();
        AppSharePreferenceUtils.put(main, "User_Info", "");
        gift = register(newMobile());
        click(gift, R.id.btn_gift_enter);
        // The stack is cleared, then MainActivity is started and BasicInfoActivity on top of it
        // (Robolectric hands back the most recent start first).
        assertTrue(previous.isFinishing() && previousMain.isFinishing());
        Intent top = shadowOf(gift).getNextStartedActivity();
        Intent under = shadowOf(gift).getNextStartedActivity();
        assertEquals(BasicInfoActivity.class.getName(), top.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), under.getComponent().getClassName());
        // The gift pack finishes too, along with the login and main screens checked above.
        assertTrue(gift.isFinishing());
    }

    @Test
    public void logOutClearsTheSessionAndRestartsMain() {
        String mobile = newMobile();
        // startLoggedIn gives a MainActivity with a live session for this mobile. The token is
        // kept so the server can be asked about it after log out.
        MainActivity main = AppTestSupport.startLoggedIn(mobile, false, false);
        String token = AppConstant.getInstance().getToken();
        click(main, R.id.rb_main_personal);
        click(main, R.id.rl_personal_setting);
        SettingActivity setting = follow(main, SettingActivity.class);
        // Exit asks for confirmation in a dialog, and only its determine button carries out the
        // log out.
        click(setting, R.id.btn_setting_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_message_determine).performClick();
        // Log out finishes the settings screen and starts a fresh MainActivity.
        main = follow(setting, MainActivity.class);
        assertTrue(setting.isFinishing());
        assertEquals("", AppSharePreferenceUtils.get(main, "User_Info", ""));
        assertEquals("", AppConstant.getInstance().getToken());
        assertEquals("-1", AppConstant.getInstance().getAuthStatus());
        // The old token, sent straight to pub_islogin, is reported as logged out, so the server
        // session ended as well as the local one.
        assertEquals("N", AppTestSupport.call(token, "pub_islogin", "").getJSONObject("data").getString("isLogin"));
        click(main, R.id.rb_main_bill);
        // Logged out again, the bill tab sends the user back to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    private Activity previous;
    /**
     * previousMain and previous hold the main and login screens that openFromLogin passed through.
     * Tests read them to check which of those screens finish.
     */
    private Activity previousMain;

    /** From the app's start to the login screen, then to the register screen by the given entry. */
    private RegisterActivity openFromLogin(int entry) {
        // The personal tab, tapped while logged out, is the route to LoginActivity used here.
        MainActivity main = AppTestSupport.startApp();
        click(main, R.id.rb_main_personal);
        LoginActivity login = follow(main, LoginActivity.class);
        click(login, entry);
        previousMain = main;
        previous = login;
        return follow(login, RegisterActivity.class);
    }

    /** Registers through the screens, as a new user does; returns the gift pack it opens. */
    private GiftPackActivity register(String mobile) {
        RegisterActivity screen = openFromLogin(R.id.tv_login_register);
        type(screen, R.id.et_register_phone, mobile);
        click(screen, R.id.tv_register_code);
        waitForToast("验证码已发送，请注意查收");
        TextView code = screen.findViewById(R.id.tv_register_code);
        assertTrue(code.getText().toString().matches("\\d+s"));   // counting down from 60 s
        assertFalse(code.isEnabled());
        // Idling the main looper for 61 seconds runs the whole countdown, after which the button
        // shows the retry text and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        assertEquals("重新获取", code.getText().toString());
        assertTrue(code.isEnabled());
        // The code typed is the one the backend last sent to this mobile, so confirm passes the
        // code check.
        type(screen, R.id.et_register_code, backend().lastSmsCode(mobile));
        type(screen, R.id.et_register_password, PASSWORD);
        ((CheckBox) screen.findViewById(R.id.cb_register_agreement)).setChecked(true);
        // With the agreement box checked, confirm registers the user and opens the gift pack.
        click(screen, R.id.btn_register_confirm);
        return follow(screen, GiftPackActivity.class);
    }

    /**
     * Replaces the field's whole text, so each call overrides whatever an earlier step typed.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls through waitFor until the most recent toast equals the text. A matching toast that a
     * later one has replaced no longer counts.
     */
    private static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(lastToast());
            }
        });
    }

    /**
     * Waits until the latest dialog is a MessageMultipleDialog that is showing, then returns it.
     * Any other dialog type, or a hidden one, keeps it waiting.
     */
    private static Dialog waitForDialog() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof MessageMultipleDialog
                        && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }
}
