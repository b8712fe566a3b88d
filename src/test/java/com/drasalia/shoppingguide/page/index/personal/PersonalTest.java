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

/** Personal tab of IndexActivity against the stub server. */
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

    private static String cls(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private void openPersonal() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        click(R.id.tv_index_tab_personal);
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
        Intent[] got = new Intent[1];
        AppTestSupport.waitUntil("page", () -> (got[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return got[0];
    }

    @Test
    public void loggedOutOpensLoginOnce() {
        openPersonal();
        assertEquals(UserLoginActivity.class.getName(), cls(shadowOf(activity).getNextStartedActivity()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_personal_login_register).getVisibility());
        click(R.id.tv_index_tab_home);
        click(R.id.tv_index_tab_personal);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signedInShowsUserAndEachRowOpensItsPage() {
        LoginChecker.saveUser(RuntimeEnvironment.getApplication(), "alice");
        openPersonal();
        AppTestSupport.waitUntil("saving", () -> text(R.id.tv_personal_save_money_value).equals("12.50"));
        assertEquals("alice", text(R.id.tv_personal_user_name));

        int[] webRows = {R.id.linear_personal_suggestion, R.id.linear_personal_service, R.id.linear_personal_help,
                R.id.linear_personal_about_us, R.id.linear_to_my_order, R.id.linear_to_my_car};
        String[] pages = {"page/suggestion", "page/service", "page/help", "page/about", "page/orders", "page/cart"};
        for (int i = 0; i < webRows.length; i++) {
            Intent intent = started(webRows[i]);
            assertEquals(PinWebActivity.class.getName(), cls(intent));
            assertTrue(intent.getStringExtra("intent_url").endsWith(pages[i]));
        }
        assertEquals(BrowseGoodsActivity.class.getName(), cls(started(R.id.linear_personal_foot)));
        assertEquals(UserSettingActivity.class.getName(), cls(started(R.id.linear_personal_to_setting)));
        Intent share = started(R.id.linear_personal_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        click(R.id.linear_personal_favorite);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab_collect").isVisible());
    }

    @Test
    public void updateChecksShowServerVersions() {
        openPersonal();
        click(R.id.linear_personal_update_old);
        AppTestSupport.waitUntil("old", () -> text(R.id.tv_personal_version_name_notification_old).contains("1.0.3"));
        click(R.id.linear_personal_update_pro);
        AppTestSupport.waitUntil("pro", () -> text(R.id.tv_personal_version_name_notification_pro).contains("2.1.0"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_download_status).getVisibility());
        assertTrue(text(R.id.tv_personal_app_update_download_status).contains("2.1.0"));
    }
}
