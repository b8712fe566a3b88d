/*
 * Holds one static server started on port 0, and publishes its base url in the shop.api.url system
 * property. Tests call startServer and stopServer in pairs around each test. waitUntil drains the
 * main looper in a polling loop until a condition holds or time runs out.
 */
package com.drasalia.shoppingguide;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.page.index.aindex.IndexActivity;
import com.drasalia.shoppingguide.page.index.nine.adapter.RecNineNewNavigationAdapter;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub shop server for a test and waits for answers that arrive on the main looper.
 */
public final class AppTestSupport {

    /**
     * Null when no server is running, so stopServer can be called any number of times.
     */
    private static ShopServer server;

    private AppTestSupport() {
    }

    public static ShopServer startServer() {
        try {
            server = ShopServer.start(0);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        // Set after every start, because a restarted server can have a new address.
        System.setProperty("shop.api.url", server.baseUrl());
        return server;
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static void idle() {
        // Runs tasks queued on the main looper, which is where answers from background threads are
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        // Gives up after 30 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Idles before each check, so posted callbacks have run. The condition is always
            // checked at least once before any timeout.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The short sleep gives background threads time to finish work between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Opens a screen from inside the app: taps the nine-nine navigation item of that jump type and
     * returns the intent it started.
     */
    public static Intent openFromNineNavigation(int jumpType) {
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        a.findViewById(R.id.tv_index_tab_nine).performClick();
        RecyclerView nav = (RecyclerView) a.getSupportFragmentManager().findFragmentByTag("tab_nine")
                .getView().findViewById(R.id.recycler_nine_new_top_navigation);
        waitUntil("nav", () -> nav.getAdapter().getItemCount() > 0);
        int i = 0;
        // Precondition: an item with this jump type must be in the list; the scan stops at the
        // first match.
        while (((RecNineNewNavigationAdapter) nav.getAdapter()).getItem(i).getJump_type() != jumpType) {
            i++;
        }
        // Position i must already have a bound view holder, which means it must be laid out.
        nav.findViewHolderForAdapterPosition(i).itemView.performClick();
        // Returns the intent without starting the target activity.
        return shadowOf(a).getNextStartedActivity();
    }
}
