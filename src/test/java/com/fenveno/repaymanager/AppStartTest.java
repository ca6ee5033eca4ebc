/*
 * Drives a first start through Robolectric from the welcome screen, through the guide button, to
 * the main screen, checks the home tab's bulletins and total, saves a screenshot, then starts
 * again to check that the guide is skipped. AppTestSupport supplies the session reset, the
 * activity following and the polling wait that the test leans on.
 */
package com.fenveno.repaymanager;

import static com.fenveno.repaymanager.AppTestSupport.follow;
import static com.fenveno.repaymanager.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.activity.logon.GuideActivity;
import com.fenveno.repaymanager.activity.logon.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as the README's start command runs it: WelcomeActivity, the guide on a first
 * run, then MainActivity's home tab with data from the backend; the screen is saved as
 * target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Before
    public void setUp() {
        // Runs before each test, so state left by an earlier test can't decide whether the guide
        // appears.
        AppTestSupport.resetSession();
    }

    @Test
    public void firstStartGoesThroughTheGuideToTheHomeTab() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        GuideActivity guide = follow(welcome, GuideActivity.class);
        // The welcome screen must finish itself once it opens the guide, so back does not return
        // to it.
        assertTrue(welcome.isFinishing());
        guide.findViewById(R.id.btn_guide_now).performClick();
        final MainActivity main = follow(guide, MainActivity.class);

        // The home tab shows the bulletins and the (empty) total that the backend sent.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The home data arrive asynchronously, so the test waits for the bulletin area to
                // show before reading the total.
                return main.findViewById(R.id.ll_homepage_ad).getVisibility() == View.VISIBLE;
            }
        });
        // An empty total reads "0.00", the same form that formatDecimal gives for empty input.
        assertEquals("0.00", ((TextView) main.findViewById(R.id.tv_homepage_money)).getText().toString());
        save(main, new File("target/app-start.png"));

        // A second start skips the guide.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The first run's state carries over within the test, so this start goes straight to
        // MainActivity.
        follow(again, MainActivity.class);
    }

    private static void save(MainActivity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; a view not yet laid out has zero size, and
        // createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels rather than leaving the bitmap blank.
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
