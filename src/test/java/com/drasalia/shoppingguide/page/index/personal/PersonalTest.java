package com.drasalia.shoppingguide.page.index.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.drasalia.shoppingguide.page.index.aindex.IndexActivity;
import com.drasalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.drasalia.shoppingguide.page.personal.setting.UserSettingActivity;
import com.drasalia.shoppingguide.page.pin.PinWebActivity;
import com.drasalia.shoppingguide.util.common.LoginChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personal tab of IndexActivity against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    private IndexActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private void openPersonal() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_index_tab_personal).performClick();
        AppTestSupport.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent clickAndGetStarted(int id) {
        long t0 = System.currentTimeMillis();
        activity.findViewById(id).performClick();
        System.out.println("TIMING click " + (System.currentTimeMillis() - t0));
        Intent[] started = new Intent[1];
        AppTestSupport.waitUntil("started page", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        System.out.println("TIMING got " + (System.currentTimeMillis() - t0));
        return started[0];
    }

    @Test
    public void loggedOutOpensLoginOnce() {
        openPersonal();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_personal_login_register).getVisibility());
        activity.findViewById(R.id.tv_index_tab_home).performClick();
        activity.findViewById(R.id.tv_index_tab_personal).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signedInShowsUserAndEachRowOpensItsPage() {
        LoginChecker.saveUser(RuntimeEnvironment.getApplication(), "alice");
        long t1 = System.currentTimeMillis();
        openPersonal();
        System.out.println("TIMING open " + (System.currentTimeMillis() - t1));
        AppTestSupport.waitUntil("saving", () -> text(R.id.tv_personal_save_money_value).equals("12.50"));
        assertEquals("alice", text(R.id.tv_personal_user_name));

        int[] webRows = {R.id.linear_personal_suggestion, R.id.linear_personal_service, R.id.linear_personal_help,
                R.id.linear_personal_about_us, R.id.linear_to_my_order, R.id.linear_to_my_car};
        String[] pages = {"page/suggestion", "page/service", "page/help", "page/about", "page/orders", "page/cart"};
        for (int i = 0; i < webRows.length; i++) {
            Intent intent = clickAndGetStarted(webRows[i]);
            assertEquals(PinWebActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getStringExtra("intent_url").endsWith(pages[i]));
        }
        assertEquals(BrowseGoodsActivity.class.getName(),
                clickAndGetStarted(R.id.linear_personal_foot).getComponent().getClassName());
        assertEquals(UserSettingActivity.class.getName(),
                clickAndGetStarted(R.id.linear_personal_to_setting).getComponent().getClassName());
        Intent share = clickAndGetStarted(R.id.linear_personal_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        activity.findViewById(R.id.linear_personal_favorite).performClick();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab_collect").isVisible());
    }

    @Test
    public void updateChecksShowServerVersions() {
        openPersonal();
        assertEquals("1.0.0", text(R.id.tv_personal_version_name_old));
        activity.findViewById(R.id.linear_personal_update_old).performClick();
        AppTestSupport.waitUntil("old version", () -> text(R.id.tv_personal_version_name_notification_old).contains("1.0.3"));
        activity.findViewById(R.id.linear_personal_update_pro).performClick();
        AppTestSupport.waitUntil("pro version", () -> text(R.id.tv_personal_version_name_notification_pro).contains("2.1.0"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_download_status).getVisibility());
        assertTrue(text(R.id.tv_personal_app_update_download_status).contains("2.1.0"));
    }
}
