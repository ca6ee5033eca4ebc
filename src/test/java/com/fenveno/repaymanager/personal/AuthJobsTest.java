/*
 * Drives real-name authentication from a logged-in MainActivity into BasicInfoActivity. It fills
 * in the name and ID number and picks both ID pictures by handing back a picker result. The
 * outcome is then checked in AppConstant, the saved "User_Info", the server profile and events.
 * events is registered in setUp and unregistered in tearDown so that each test sees only its own
 * entries.
 */
package com.fenveno.repaymanager.personal;

import static com.fenveno.repaymanager.AppTestSupport.text;
import static com.fenveno.repaymanager.AppTestSupport.follow;
import static com.fenveno.repaymanager.AppTestSupport.lastToast;
import static com.fenveno.repaymanager.AppTestSupport.newMobile;
import static com.fenveno.repaymanager.AppTestSupport.startLoggedIn;
import static com.fenveno.repaymanager.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenveno.repaymanager.AppTestSupport;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.activity.personal.BasicInfoActivity;
import com.fenveno.repaymanager.activity.personal.CardInfoActivity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.utils.AppSharePreferenceUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Real-name authentication on BasicInfoActivity. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {

    private final JobSteps.Events events = new JobSteps.Events();

    @Before
    public void setUp() {
        AppTestSupport.resetSession();
        events.register();
    }

    @After
    public void tearDown() {
        events.unregister();
    }

    @Test
    public void authFromTheHomeButtonUploadsBothSidesAndOpensTheCardStep() throws Exception {
        String mobile = newMobile();
        MainActivity main = startLoggedIn(mobile, false, false);
        // The home button labelled to_certification is one way into BasicInfoActivity, and the
        // second test uses the personal row instead.
        JobSteps.homeButton(main, R.string.to_certification).performClick();
        BasicInfoActivity basic = follow(main, BasicInfoActivity.class);

        EditText name = (EditText) basic.findViewById(R.id.et_basic_info_name);
        name.setText("李四#!");
        // The name field drops the # and ! typed after the name.
        assertEquals("李四", name.getText().toString());
        ((EditText) basic.findViewById(R.id.et_basic_info_number)).setText("440524199001011235");

        pick(basic, R.id.iv_basic_info_front);
        pick(basic, R.id.iv_basic_info_back);
        // With a valid number and both pictures in place, next submits and opens CardInfoActivity.
        basic.findViewById(R.id.btn_basic_info_next).performClick();
        CardInfoActivity card = follow(basic, CardInfoActivity.class);

        // Success sets auth status "1" and the customer name in memory, in the saved user and on
        // the server.
        assertEquals("1", AppConstant.getInstance().getAuthStatus());
        assertEquals("李四", AppConstant.getInstance().getCustName());
        UserInfoEntity stored = AppSharePreferenceUtils.getEntity(card, "User_Info", UserInfoEntity.class);
        assertEquals("1", stored.getAuthStatus());
        assertEquals("李四", stored.getCustName());
        assertTrue(events.types.contains("0"));
        UserInfoEntity server = JobSteps.serverProfile(mobile);
        assertEquals("1", server.getAuthStatus());
        assertEquals("李四", server.getCustName());
        // The card step's toolbar shows bank_card_info, and its name field shows the name just
        // verified.
        assertEquals(card.getString(R.string.bank_card_info), text(card, R.id.tv_toolbar_title));
        assertEquals("李四", text(card, R.id.tv_bankcard_info_name));
    }

    @Test
    public void aBadIdNumberOrAMissingPictureIsRefusedBeforeSending() throws Exception {
        String mobile = newMobile();
        MainActivity main = startLoggedIn(mobile, false, false);
        JobSteps.personalRow(main, R.id.rl_personal_verified).performClick();
        BasicInfoActivity basic = follow(main, BasicInfoActivity.class);
        ((EditText) basic.findViewById(R.id.et_basic_info_name)).setText("李四");
        EditText number = (EditText) basic.findViewById(R.id.et_basic_info_number);

        // Seventeen digits fail the format check. The eighteen-digit number then passes, and the
        // picture checks follow, front before back.
        number.setText("44052419900101123");
        next(basic, "身份证号格式不正确");
        number.setText("440524199001011235");
        next(basic, "请上传身份证正面照片");
        pick(basic, R.id.iv_basic_info_front);
        next(basic, "请上传身份证反面照片");

        // None of the refused steps sent anything: auth status stays "0" both locally and on the
        // server, and no events arrived.
        assertEquals("0", AppConstant.getInstance().getAuthStatus());
        assertEquals("0", JobSteps.serverProfile(mobile).getAuthStatus());
        assertTrue(events.types.isEmpty());
    }

    private static void next(BasicInfoActivity basic, String toast) {
        // Clicks next, lets the check run with settle(300), then expects the given toast and no
        // new screen.
        basic.findViewById(R.id.btn_basic_info_next).performClick();
        AppTestSupport.settle(300);
        assertEquals(toast, lastToast());
        assertNull(shadowOf(basic).getNextStartedActivity());
    }

    /** Taps a picture slot, returns a picked image from the picker and waits for it to be shown. */
    private static void pick(BasicInfoActivity basic, int slot) throws Exception {
        ImageView view = (ImageView) basic.findViewById(slot);
        view.performClick();
        // The tap must start PictureSelectorActivity for a result, with CHOOSE_REQUEST as the
        // request code.
        ShadowActivity.IntentForResult request = shadowOf(basic).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(PictureConfig.CHOOSE_REQUEST, request.requestCode);
        // The same start also sits in the plain started-activity queue. Taking it off keeps it
        // from showing up in next's no-new-screen check after a pick.
        shadowOf(basic).getNextStartedActivity();
        // A real image file, named after the slot id, gives the picked media a path.
        String path = JobSteps.writeImage(basic, "id" + slot + ".png");
        // Returning RESULT_OK with the list that putIntentResult builds feeds the activity's
        // result handling the way the picker would.
        shadowOf(basic).receiveResult(request.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(java.util.Collections.singletonList(new LocalMedia(path))));
        // The wait ends once the slot shows a drawable, so the picture has loaded before the test
        // goes on.
        waitFor(() -> view.getDrawable() != null);
    }
}
