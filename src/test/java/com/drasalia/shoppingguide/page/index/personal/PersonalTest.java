/*
 * These Robolectric tests cover the personal tab of IndexActivity against the test server.
 * openPersonal keeps the ActivityController so a test can pause and resume the activity, as when
 * coming back from another screen. It then clicks the personal tab and runs pending work.
 * started(id) clicks a row, waits until some intent is queued, then removes and returns it, so
 * each call takes exactly one started screen. The first test signs in through the login screen and
 * checks every row's target. The second checks the title colour while scrolling and two update
 * checks.
 */
package com.drasalia.shoppingguide.page.index.personal;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.drasalia.shoppingguide.page.index.aindex.IndexActivity;
import com.drasalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.drasalia.shoppingguide.page.personal.setting.UserSettingActivity;
import com.drasalia.shoppingguide.page.pin.PinWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal tab of IndexActivity. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /**
     * Kept so the first test can call pause() and resume() after signing in.
     */
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private static String cls(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private void openPersonal() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        click(R.id.tv_index_tab_personal);
        // Lets queued work run so the login intent from the first visit is queued before the test
        // reads it.
        AppTestSupport.idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent started(int id) {
        click(id);
        AppTestSupport.waitUntil("page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // peek leaves the intent queued while waiting; get then removes it, so a later call cannot
        // see this intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void signInOnceThenUserShowsAndEachRowOpensItsPage() {
        openPersonal();
        // Opening the tab while signed out must start UserLoginActivity on its own.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), cls(intent));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_personal_login_register).getVisibility());
        click(R.id.tv_index_tab_home);
        click(R.id.tv_index_tab_personal);
        // Leaving the tab and coming back must not start a second login.
        assertNull(shadowOf(activity).getNextStartedActivity());

        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.edit_user_login_name)).setText("alice");
        login.findViewById(R.id.btn_user_login).performClick();
        AppTestSupport.waitUntil("login", login::isFinishing);
        // Pausing and resuming the activity makes the tab read the signed-in user, as when
        // returning from the login screen.
        controller.pause().resume();
        assertEquals("alice", text(R.id.tv_personal_user_name));
        AppTestSupport.waitUntil("saving", () -> text(R.id.tv_personal_save_money_value).equals("12.50"));

        // webRows and pages are parallel arrays: row i must open PinWebActivity with a URL ending
        // in pages[i].
        int[] webRows = {R.id.linear_personal_suggestion, R.id.linear_personal_service, R.id.linear_personal_help,
                R.id.linear_personal_about_us, R.id.linear_to_my_order, R.id.linear_to_my_car};
        String[] pages = {"page/suggestion", "page/service", "page/help", "page/about", "page/orders", "page/cart"};
        for (int i = 0; i < webRows.length; i++) {
            Intent web = started(webRows[i]);
            assertEquals(PinWebActivity.class.getName(), cls(web));
            assertTrue(web.getStringExtra("intent_url").endsWith(pages[i]));
        }
        assertEquals(BrowseGoodsActivity.class.getName(), cls(started(R.id.linear_personal_foot)));
        assertEquals(UserSettingActivity.class.getName(), cls(started(R.id.linear_personal_to_setting)));
        Intent share = started(R.id.linear_personal_share);
        // The started intent carries the SEND intent in EXTRA_INTENT, as a chooser intent does.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        click(R.id.linear_personal_favorite);
        // The favourite row switches to the "tab_collect" fragment instead of starting an
        // activity.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab_collect").isVisible());
    }

    @Test
    public void titleFollowsScrollAndUpdateChecksShowVersions() {
        openPersonal();
        View scroll = activity.findViewById(R.id.scroll_personal);
        ColorDrawable title = (ColorDrawable) activity.findViewById(R.id.linear_personal_title_base).getBackground();
        int bar = ContextCompat.getColor(activity, R.color.color_title_bar);
        scroll.scrollTo(0, 10000);
        // Scrolled far down, the title background must take the full bar colour.
        assertEquals(bar, title.getColor());
        scroll.scrollTo(0, 0);
        // At the top the mask clears the alpha byte, so 0xFFRRGGBB becomes 0x00RRGGBB, a
        // see-through title.
        assertEquals(bar & 0xFFFFFF, title.getColor());

        click(R.id.linear_personal_update_old);
        AppTestSupport.waitUntil("old", () -> text(R.id.tv_personal_version_name_notification_old).contains("1.0.3"));
        click(R.id.linear_personal_update_pro);
        AppTestSupport.waitUntil("pro", () -> text(R.id.tv_personal_version_name_notification_pro).contains("2.1.0"));
        // The pro check must show the version both in its notification text and in the download
        // status.
        assertTrue(text(R.id.tv_personal_app_update_download_status).contains("2.1.0"));
    }
}
