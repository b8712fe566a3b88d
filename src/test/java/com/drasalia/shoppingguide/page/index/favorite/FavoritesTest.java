package com.drasalia.shoppingguide.page.index.favorite;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Favorites tab of IndexActivity against the stub server ("alice": 5 favorites, 2 invalid). */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private View page;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private IndexActivity openFavorites() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_index_tab_collect).performClick();
        AppTestSupport.idle();
        page = activity.getSupportFragmentManager().findFragmentByTag("tab_collect").getView();
        return activity;
    }

    private void waitForList(int count) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        AppTestSupport.waitUntil(count + " favorites", () -> list.getAdapter().getItemCount() == count);
    }

    private void click(int id) {
        page.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutPromptOpensLoginWhichSignsIn() {
        IndexActivity activity = openFavorites();
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_not_login).getVisibility());
        click(R.id.btn_to_login);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), intent.getComponent().getClassName());

        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.edit_user_login_name)).setText("alice");
        login.findViewById(R.id.btn_user_login).performClick();
        AppTestSupport.waitUntil("login closes", login::isFinishing);
        assertEquals("alice", LoginChecker.getUserName(login));
    }

    @Test
    public void manageModeSelectsAndDeletesOnServer() {
        LoginChecker.saveUser(RuntimeEnvironment.getApplication(), "alice");
        openFavorites();
        waitForList(5);
        assertEquals("2", text(R.id.tv_collect_invalid_num));

        click(R.id.linear_collect_manage);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_all_base).getVisibility());
        click(R.id.linear_all_cbx);
        assertEquals("5", text(R.id.tv_collect_all_num));
        click(R.id.linear_all_cbx);
        assertEquals("0", text(R.id.tv_collect_all_num));
        click(R.id.linear_invalid_cbx);
        assertEquals("2", text(R.id.tv_collect_all_num));

        click(R.id.linear_collect_delete);
        waitForList(3);
        assertEquals("0", text(R.id.tv_collect_invalid_num));

        // reloaded from the server
        openFavorites();
        waitForList(3);
    }

    @Test
    public void serverDownShowsErrorAndReloadLoads() {
        LoginChecker.saveUser(RuntimeEnvironment.getApplication(), "alice");
        AppTestSupport.stopServer();
        openFavorites();
        View error = page.findViewById(R.id.linear_error_reload);
        AppTestSupport.waitUntil("error layout", () -> error.getVisibility() == View.VISIBLE);

        AppTestSupport.startServer();
        click(R.id.btn_error_reload);
        waitForList(5);
        assertEquals(View.GONE, error.getVisibility());
    }
}
