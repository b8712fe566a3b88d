/*
 * Robolectric tests of IndexActivity, with a new stub server for each test. They check the launch
 * intent, switching between the six bottom-bar pages, key handling, and that static page views are
 * released when the screen is destroyed. Native graphics mode lets the home screen be drawn into a
 * real bitmap and saved as a PNG.
 */
package com.drasalia.shoppingguide.page.index.aindex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.drasalia.shoppingguide.page.index.editor.IndexEditorSayFragment;
import com.drasalia.shoppingguide.page.index.home.IndexHomeFragment;
import com.drasalia.shoppingguide.page.index.nine.IndexNineNewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The start: the manifest's launcher opens IndexActivity, whose bottom bar shows each page in turn.
 * Also the app's start command (README): it saves a picture of the home page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * Tab button ids, matched by index to the fragment tags in TAGS, so the two arrays must keep
     * the same length and order.
     */
    private static final int[] TABS = {R.id.tv_index_tab_home, R.id.tv_index_tab_nine, R.id.tv_index_tab_ddq,
            R.id.tv_index_tab_editor, R.id.tv_index_tab_collect, R.id.tv_index_tab_personal};
    private static final String[] TAGS = {"tab_today", "tab_nine", "tab_ddq", "tab_editor", "tab_collect", "tab_personal"};

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void launcherShowsEveryBottomBarPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, so the assertion checks the manifest
        // itself.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(IndexActivity.class.getName(), launch.getComponent().getClassName());
        final IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, launch).setup().get();
        final View tabStrip = activity.findViewById(R.id.custom_smart_text_tab);
        // Waits until the strip is laid out and its first child has children, meaning the home
        // categories have arrived from the server.
        AppTestSupport.waitUntil("home categories", () -> tabStrip.getWidth() > 0
                && ((android.view.ViewGroup) ((android.view.ViewGroup) tabStrip).getChildAt(0)).getChildCount() > 0);
        // The path is relative to the test's working directory.
        savePicture(activity, new File("target/screens/home.png"));

        // Going from the last tab to the first makes every click a real switch, because the home
        // page is already showing at launch.
        for (int i = TABS.length - 1; i >= 0; i--) {
            activity.findViewById(TABS[i]).performClick();
            AppTestSupport.idle();
            for (int j = 0; j < TAGS.length; j++) {
                Fragment page = activity.getSupportFragmentManager().findFragmentByTag(TAGS[j]);
                // Exactly the clicked page must be visible. Pages not yet opened have no fragment
                // and count as hidden. The tag is the failure message.
                assertEquals(TAGS[j], j == i, page != null && page.isVisible());
            }
        }
    }

    @Test
    public void keysGoThroughThePageHandlersAndBackCloses() {
        int[] tabs = {R.id.tv_index_tab_home, R.id.tv_index_tab_nine, R.id.tv_index_tab_ddq, R.id.tv_index_tab_personal};
        for (int tab : tabs) {
            // A new activity for each tab, because back finishes the previous one.
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            activity.findViewById(tab).performClick();
            // The menu key goes to the current page and must not close the screen.
            activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            assertFalse(activity.isFinishing());
            // Back is consumed, returning true, and finishes the activity on each of these tabs.
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void closingTheIndexScreenReleasesItsPagesViews() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Records uncaught exceptions on this thread, so the test can assert that none occurred.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> errors.add(e));
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        // Opens every tab so that each page has created its views before teardown.
        for (int tab : TABS) {
            controller.get().findViewById(tab).performClick();
        }
        // The fragment is kept while the activity is alive, so its web view can be checked after
        // destroy.
        IndexEditorSayFragment editor = (IndexEditorSayFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("tab_editor");
        controller.pause().stop().destroy();
        // 关闭时还在路上的请求回来后不再碰已销毁的页面
        long end = System.currentTimeMillis() + 1500;
        // A fixed 1.5 second window of looper draining, because nothing visible signals that all
        // late responses have arrived.
        while (System.currentTimeMillis() < end) {
            AppTestSupport.idle();
            Thread.sleep(20);
        }
        // Comparing the list's text puts any exceptions into the failure message.
        assertEquals("[]", errors.toString());
        // Each static view field and float button must be null after destroy, so none still holds
        // a view of the closed screen.
        assertNull(IndexHomeFragment.viewPager);
        assertNull(IndexHomeFragment.getRelativeFloatBtn());
        assertNull(IndexNineNewFragment.swipeLayout);
        assertNull(IndexNineNewFragment.getRelativeFloatBtn());
        assertNull(IndexDdqNewFragment.getFloatBtn());
        assertNull(IndexDdqNewFragment.appBarLayout);
        assertNull(editor.getWebView());
    }

    private static void savePicture(IndexActivity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The root must already be laid out, because createBitmap throws on a width or height of
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screens if it does not exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(file.length() > 0);
    }
}
