package com.fenveno.repaymanager.personal;

import static com.fenveno.repaymanager.AppTestSupport.follow;
import static com.fenveno.repaymanager.AppTestSupport.lastToast;
import static com.fenveno.repaymanager.AppTestSupport.settle;
import static com.fenveno.repaymanager.AppTestSupport.waitFor;
import static com.fenveno.repaymanager.AppTestSupport.click;
import static com.fenveno.repaymanager.personal.PersonalJobsTest.personalTab;
import static com.fenveno.repaymanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenveno.repaymanager.AppTestSupport;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.activity.WebViewActivity;
import com.fenveno.repaymanager.activity.personal.ChangePasswordActivity;
import com.fenveno.repaymanager.activity.personal.FeedbackActivity;
import com.fenveno.repaymanager.activity.personal.SettingActivity;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.utils.CommonUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Settings and what it leads to: change password, feedback with pictures, the about page; and
 * the push receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.resetSession();
    }

    static SettingActivity settings(MainActivity main) {
        click(main, R.id.rl_personal_setting);
        return follow(main, SettingActivity.class);
    }

    static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void settingsShowTheVersionAndOpenTheAboutPage() {
        SettingActivity settings = settings(personalTab(AppTestSupport.newMobile(), false, false));
        assertEquals("V1.0.0", text(settings, R.id.tv_setting_version));
        click(settings, R.id.rl_setting_about);
        WebViewActivity about = follow(settings, WebViewActivity.class);
        assertEquals(CacheConstant.getInstance().getAboutUrl(), about.getIntent().getStringExtra("WebUrl"));
        assertEquals(settings.getString(R.string.about_us), text(about, R.id.tv_toolbar_title));
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        String mobile = AppTestSupport.newMobile();
        SettingActivity settings = settings(personalTab(mobile, false, false));
        click(settings, R.id.rl_setting_change);
        ChangePasswordActivity change = follow(settings, ChangePasswordActivity.class);
        type(change, R.id.et_change_password_old, AppTestSupport.PASSWORD);
        type(change, R.id.et_change_password_new, "xyz789");
        type(change, R.id.et_change_password_confirm, "xyz789");
        click(change, R.id.ll_toolbar_right);
        waitFor(change::isFinishing);
        assertEquals(CacheConstant.getInstance().getMsgTsUpdPwd(), lastToast());

        assertEquals("0000", login(mobile, "xyz789").getString("respCode"));
        assertEquals("密码错误", login(mobile, AppTestSupport.PASSWORD).getString("respMsg"));
    }

    static JSONObject login(String mobile, String password) {
        return AppTestSupport.call(null, "login_submit", "cover_login", "mobile", mobile,
                "password", CommonUtils.encryptBySecretKey(password));
    }

    @Test
    public void changePasswordChecksItsInputsAndShowsTheServersRefusal() {
        SettingActivity settings = settings(personalTab(AppTestSupport.newMobile(), false, false));
        click(settings, R.id.rl_setting_change);
        ChangePasswordActivity change = follow(settings, ChangePasswordActivity.class);
        CacheConstant msg = CacheConstant.getInstance();
        String[][] cases = {
                {"", "xyz789", "xyz789", msg.getMsgVemOrgPwd()},
                {AppTestSupport.PASSWORD, "", "", msg.getMsgVemNewPwd()},
                {AppTestSupport.PASSWORD, "123456", "123456", msg.getMsgVerInvPwd()},
                {AppTestSupport.PASSWORD, "xyz789", "xyz788", msg.getMsgVerInconPwd()},
                {AppTestSupport.PASSWORD, AppTestSupport.PASSWORD, AppTestSupport.PASSWORD, msg.getMsgVerSamePwd()},
                {"wrong123", "xyz789", "xyz789", "原密码错误"},
        };
        for (String[] c : cases) {
            type(change, R.id.et_change_password_old, c[0]);
            type(change, R.id.et_change_password_new, c[1]);
            type(change, R.id.et_change_password_confirm, c[2]);
            click(change, R.id.ll_toolbar_right);
            waitFor(() -> c[3].equals(lastToast()));
        }
        assertTrue(!change.isFinishing());
    }

    /** Starts the picker from the feedback item at this position and answers it with the files. */
    static void pick(FeedbackActivity feedback, int position, int expectedCode, int expectedMax, File... files) {
        RecyclerView pics = feedback.findViewById(R.id.rv_feedback_pic);
        settle(100);
        pics.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(expectedCode, picker.requestCode);
        assertEquals(expectedMax, picker.intent.getIntExtra(PictureConfig.EXTRA_MAX_SELECT_NUM, -1));
        List<LocalMedia> media = new ArrayList<>();
        for (File f : files) {
            media.add(new LocalMedia(f.getPath()));
        }
        shadowOf(feedback).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        settle(100);
    }

    static File picture(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void feedbackUploadsPicturesPickedReplacedAndAddedThenCloses() throws Exception {
        SettingActivity settings = settings(personalTab(AppTestSupport.newMobile(), false, false));
        click(settings, R.id.rl_setting_suggest);
        FeedbackActivity feedback = follow(settings, FeedbackActivity.class);
        File a = picture("a.png", "first"), b = picture("b.png", "second");
        File c = picture("c.png", "third"), d = picture("d.png", "fourth");

        pick(feedback, 0, 0x11, 3, a, b);          // two added before the add slot
        pick(feedback, 0, 0x12, 1, c);             // the first replaced
        pick(feedback, 2, 0x11, 1, d);             // the last one the limit allows
        RecyclerView pics = feedback.findViewById(R.id.rv_feedback_pic);
        assertEquals(3, pics.getAdapter().getItemCount());

        type(feedback, R.id.et_feedback_topic, "还款提醒");
        type(feedback, R.id.et_feedback_content, "希望提前一天提醒");
        int before = AppTestSupport.backend().getStore().feedback().size();
        // A first try stops (the title emptied while the pictures upload); the second sends.
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        type(feedback, R.id.et_feedback_topic, "");
        waitFor(() -> CacheConstant.getInstance().getMsgVemFbTitle().equals(lastToast()));
        type(feedback, R.id.et_feedback_topic, "还款提醒");
        settle(1000);
        click(feedback, R.id.btn_feedback_submit);
        waitFor(() -> AppTestSupport.backend().getStore().feedback().size() == before + 1);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_content) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(CacheConstant.getInstance().getMsgTsFb(),
                ((TextView) done.findViewById(R.id.tv_dialog_message_content)).getText().toString());

        // The backend got the title, the content and the three pictures, each uploaded as type "5".
        JSONObject sent = lastFeedback();
        assertEquals(3, sent.getJSONArray("picIds").size());
        assertEquals("还款提醒", sent.getString("title"));
        assertEquals("希望提前一天提醒", sent.getString("content"));
        Set<String> contents = new HashSet<>();
        for (Object picId : sent.getJSONArray("picIds")) {
            contents.add(new String(AppTestSupport.backend().getStore().pictureBytes((String) picId), "UTF-8"));
            assertEquals("5", AppTestSupport.backend().getStore().pictureType((String) picId));
        }
        assertEquals(new HashSet<>(Arrays.asList("third", "second", "fourth")), contents);

        done.findViewById(R.id.btn_dialog_message_determine).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackNeedsTitleAndContent() {
        SettingActivity settings = settings(personalTab(AppTestSupport.newMobile(), false, false));
        click(settings, R.id.rl_setting_suggest);
        FeedbackActivity feedback = follow(settings, FeedbackActivity.class);
        int before = AppTestSupport.backend().getStore().feedback().size();
        type(feedback, R.id.et_feedback_topic, "  ");
        type(feedback, R.id.et_feedback_content, "内容");
        click(feedback, R.id.btn_feedback_submit);
        assertEquals(CacheConstant.getInstance().getMsgVemFbTitle(), lastToast());
        settle(1000);
        type(feedback, R.id.et_feedback_topic, "标题");
        type(feedback, R.id.et_feedback_content, "");
        click(feedback, R.id.btn_feedback_submit);
        assertEquals(CacheConstant.getInstance().getMsgVemFbContent(), lastToast());
        settle(300);
        assertEquals(before, AppTestSupport.backend().getStore().feedback().size());
    }

    private static JSONObject lastFeedback() {
        List<JSONObject> all = AppTestSupport.backend().getStore().feedback();
        return all.get(all.size() - 1);
    }

    @Test
    public void pushBroadcastsAreLoggedAndABadOneIsCaught() {
        String[] actions = {"REGISTRATION", "MESSAGE_RECEIVED", "NOTIFICATION_RECEIVED", "NOTIFICATION_OPENED",
                "ACTION_RICHPUSH_CALLBACK", "CONNECTION"};
        for (String action : actions) {
            Intent intent = new Intent("cn.jpush.android.intent." + action)
                    .addCategory("com.fenveno.repaymanager")
                    .putExtra("cn.jpush.android.REGISTRATION_ID", "reg-1")
                    .putExtra("cn.jpush.android.MESSAGE", "hello")
                    .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                    .putExtra("cn.jpush.android.EXTRA", "{}")
                    .putExtra("cn.jpush.android.CONNECTION_CHANGE", true);
            RuntimeEnvironment.getApplication().sendBroadcast(intent);
        }
        // A message without its extras.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory("com.fenveno.repaymanager"));
        settle(100);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JJPushReceiver");
        String[] expected = {"reg-1", "hello", "7", "打开了通知", "{}", "connected state change to true", "null"};
        int[] levels = {Log.DEBUG, Log.DEBUG, Log.DEBUG, Log.DEBUG, Log.DEBUG, Log.WARN, Log.ERROR};
        assertEquals(expected.length, logs.size());
        for (int i = 0; i < expected.length; i++) {
            assertTrue(logs.get(i).msg, logs.get(i).msg.contains(expected[i]) && logs.get(i).type == levels[i]);
        }
    }
}
