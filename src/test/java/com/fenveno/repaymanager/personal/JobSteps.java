/*
 * Shared UI steps for the personal-tab tests: finding home and personal widgets once they show,
 * reading the server's profile, writing a test image, and driving a DateWheelDialog and a swipe
 * menu. The host draws no frames, so pickDay and swipeMenuItem draw the view tree onto an
 * off-screen canvas inside waitFor, which lets the wheel's and the menu's animations advance.
 * Events is a subscriber the tests register in setUp and unregister in tearDown to collect the
 * types of posted MessageEvents. Each step waits for a visible result before returning, so the
 * caller can act on it at once.
 */
package com.fenveno.repaymanager.personal;

import static com.fenveno.repaymanager.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.RadioButton;

import com.contrarywind.view.WheelView;
import com.fenveno.repaymanager.AppTestSupport;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.base.MessageEvent;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.dialog.DateWheelDialog;
import com.fenveno.repaymanager.utils.CommonUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the auth and card job tests. */
final class JobSteps {

    private JobSteps() {
    }

    /** Records the type of each EventBus message the app posts. */
    public static final class Events {
        /**
         * Types in posting order; a message without an entity adds null.
         */
        List<String> types = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            types.add(event.getEntity() == null ? null : event.getEntity().getType());
        }

        void register() {
            // Registering an object requires a @Subscribe method, which onEvent provides.
            EventBus.getDefault().register(this);
        }

        void unregister() {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The home tab's button under the card list, once it shows the given text. */
    static Button homeButton(MainActivity main, int text) {
        // Scrolls again on every poll, because the list may reload and the button only exists once
        // its row is bound.
        waitFor(() -> {
            // The button sits under the list, so the user scrolls down to it.
            RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_homepage_list);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Button button = (Button) main.findViewById(R.id.btn_homepage_add);
            // Fails the poll while the button is missing or still shows another text.
            return button != null && main.getString(text).equals(button.getText().toString());
        });
        return (Button) main.findViewById(R.id.btn_homepage_add);
    }

    /** Switches to the personal tab and returns one of its rows. */
    static View personalRow(MainActivity main, int row) {
        ((RadioButton) main.findViewById(R.id.rb_main_personal)).performClick();
        // The tab switch does not show its rows at once; isShown also checks that every ancestor
        // is visible.
        waitFor(() -> {
            View view = main.findViewById(row);
            return view != null && view.isShown();
        });
        return main.findViewById(row);
    }

    /** The profile the backend returns on a fresh login of that user. */
    static UserInfoEntity serverProfile(String mobile) {
        // Logs in again with the shared test password, encrypted as the app sends it, so the
        // profile reflects the server rather than the app's cache.
        return AppTestSupport.call(null, "login_submit", "", "mobile", mobile,
                "password", CommonUtils.encryptBySecretKey(AppTestSupport.PASSWORD))
                .getObject("data", UserInfoEntity.class);
    }

    /** Writes a small PNG into the app's cache directory and returns its path. */
    static String writeImage(Activity activity, String name) throws Exception {
        // A 48 by 30 gradient: red is x*5 up to 235, green is y*8 up to 232, blue is fixed, so no
        // channel leaves 0 to 255; for x=10, y=3 the pixel is red 50, green 24.
        BufferedImage image = new BufferedImage(48, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 30; y++) {
                image.setRGB(x, y, (x * 5) << 16 | (y * 8) << 8 | 0x40);
            }
        }
        File file = new File(activity.getCacheDir(), name);
        // ImageIO.write returns false when no writer handles the format, so a missing file fails
        // here.
        assertTrue(ImageIO.write(image, "png", file));
        return file.getAbsolutePath();
    }

    /** The DateWheelDialog that the tap opened: scrolls its wheel to the day and confirms. */
    static void pickDay(int day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The step acts on the dialog the caller's tap just opened, which must be the latest one.
        assertTrue(dialog instanceof DateWheelDialog && dialog.isShowing());
        WheelView wheel = (WheelView) dialog.findViewById(R.id.wv_dialog_date_view);
        // The wheel can't scroll until it has been laid out.
        waitFor(() -> wheel.getHeight() > 0);
        View screen = wheel.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // A step down the wheel, as a screen reader or the D-pad gives it, animates over the
        // following frames; the frames are drawn here, since the host draws none.
        while (wheel.getCurrentItem() < day - 1) {
            int before = wheel.getCurrentItem();
            wheel.getAccessibilityNodeProvider().performAction(View.NO_ID,
                    AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
            waitFor(() -> {
                screen.draw(canvas);
                // Each poll draws one frame and waits for exactly one item of progress before the
                // next step.
                return wheel.getCurrentItem() == before + 1;
            });
        }
        // Confirming writes the chosen day into the field that opened the dialog.
        dialog.findViewById(R.id.tv_dialog_date_determine).performClick();
    }

    /**
     * Swipes the row at the position to the left, as a finger does, lets the menu open over the
     * following frames and returns the first item of its right menu.
     */
    static View swipeMenuItem(RecyclerView list, int position) {
        SwipeMenuLayout row = (SwipeMenuLayout) list.findViewHolderForAdapterPosition(position).itemView;
        // The touch runs along the row's vertical middle.
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts at 90% of the width; ten moves of 1/20 width each cover half the row, so a
        // 1000-pixel row goes from 900 to 400.
        float x = row.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves are 16 ms apart, a frame's length, and the release comes at 176 ms, after the last
        // move at 160.
        for (int i = 1; i <= 10; i++) {
            x -= row.getWidth() / 20f;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x, y, 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        // Drawing the list advances the menu's open animation until the right menu is fully open.
        waitFor(() -> {
            list.draw(canvas);
            return row.isRightCompleteOpen();
        });
        // The id comes from the swipe library's own resources; the first child of its right menu
        // is the first menu item.
        SwipeMenuView menu = (SwipeMenuView) row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        return menu.getChildAt(0);
    }
}
