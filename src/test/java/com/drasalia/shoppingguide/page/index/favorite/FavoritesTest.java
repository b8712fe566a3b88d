/*
 * Robolectric tests of the favorites tab against the stub server. A signed-out user sees a prompt,
 * signs in through UserLoginActivity, then selects and deletes favorites. A server outage shows an
 * error layout that reload clears. Sign-in state lives in shared preferences through LoginChecker,
 * so a test can set it either through the login screen or directly.
 */
package com.drasalia.shoppingguide.page.index.favorite;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.page.index.aindex.IndexActivity;
import com.drasalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.drasalia.shoppingguide.util.common.LoginChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Favorites tab of IndexActivity ("alice": f1..f5, f2 and f4 invalid). */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private ActivityController<IndexActivity> controller;
    private IndexCollectFragment fragment;
    private View page;
    private RecyclerView list;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private void openFavorites() {
        // A new activity each call. The tab fragment is looked up by its tag after the click.
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        controller.get().findViewById(R.id.tv_index_tab_collect).performClick();
        // Runs pending main-looper work so that the tab's fragment and views are in place before
        // the lookup.
        AppTestSupport.idle();
        fragment = (IndexCollectFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tab_collect");
        page = fragment.getView();
        list = (RecyclerView) page.findViewById(R.id.swipe_target);
    }

    private void waitForList(int count) {
        // Polls until the adapter holds exactly count items.
        AppTestSupport.waitUntil(count + " favorites", () -> list.getAdapter().getItemCount() == count);
    }

    private void click(int id) {
        page.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void signInFromPromptThenDeleteTwoSurvivesRefresh() {
        openFavorites();
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_not_login).getVisibility());
        // Drops the intents started during setup, so the next one is the login screen's.
        shadowOf(controller.get()).clearNextStartedActivities();
        click(R.id.btn_to_login);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), intent.getComponent().getClassName());

        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.edit_user_login_name)).setText("alice");
        // Signing in stores the user name and finishes the login screen, which ends the wait
        // below.
        login.findViewById(R.id.btn_user_login).performClick();
        AppTestSupport.waitUntil("login", login::isFinishing);
        // Pause and resume run the tab's resume path again, now signed in.
        controller.pause().resume();
        waitForList(5);
        // Two of the five favorites are invalid.
        assertEquals("2", text(R.id.tv_collect_invalid_num));

        click(R.id.linear_collect_manage);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_all_base).getVisibility());
        // Selecting all gives 5. Tapping again clears the selection, then selecting only the
        // invalid items gives 2.
        click(R.id.linear_all_cbx);
        assertEquals("5", text(R.id.tv_collect_all_num));
        click(R.id.linear_all_cbx);
        click(R.id.linear_invalid_cbx);
        assertEquals("2", text(R.id.tv_collect_all_num));
        // Clearing the invalid items leaves nothing selected, so the two row taps give exactly 2.
        click(R.id.linear_invalid_cbx);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertEquals("2", text(R.id.tv_collect_all_num));

        // Deleting the first two rows, one of them invalid, leaves 3. After a refresh from the
        // server, 1 invalid item remains.
        click(R.id.linear_collect_delete);
        waitForList(3);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page.findViewById(R.id.swipeToLoadLayout);
        // The refreshing flag is set by hand, so the wait below has something to clear.
        swipe.setRefreshing(true);
        fragment.onRefresh();
        AppTestSupport.waitUntil("refresh", () -> !swipe.isRefreshing());
        assertEquals("1", text(R.id.tv_collect_invalid_num));
    }

    @Test
    public void serverDownShowsErrorAndReloadLoads() {
        // Signs in directly through preferences, skipping the login screen.
        LoginChecker.saveUser(RuntimeEnvironment.getApplication(), "alice");
        // Stopped before opening, so the first load fails.
        AppTestSupport.stopServer();
        openFavorites();
        View error = page.findViewById(R.id.linear_error_reload);
        AppTestSupport.waitUntil("error", () -> error.getVisibility() == View.VISIBLE);

        // Restarted before the reload tap, so the reload reaches the new address.
        AppTestSupport.startServer();
        click(R.id.btn_error_reload);
        waitForList(5);
        assertEquals(View.GONE, error.getVisibility());
    }
}
