/*
 * Keeps site search keywords as one JSON array string in private SharedPreferences; getHistory
 * parses it into a fresh list, add rewrites it with the keyword moved to the front, and clear
 * deletes the key.
 */
package com.drasalia.shoppingguide.page.search;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 站内搜索历史，保存在本机 SharedPreferences 中，最近搜索的在前
 */
public class SearchHistoryStore {

    private static final String PREFS = "search_history";
    private static final String KEY = "keywords";

    public static List<String> getHistory(Context context) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs(context).getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // 内容损坏时视为没有历史
        }
        return list;
    }

    /**
     * Removing before inserting keeps each keyword once: with stored [b, a], adding a yields [a,
     * b]. Matching uses String.equals, so case and spacing count.
     */
    public static void add(Context context, String keyword) {
        List<String> list = getHistory(context);
        list.remove(keyword);
        list.add(0, keyword);
        prefs(context).edit().putString(KEY, new JSONArray(list).toString()).apply();
    }

    public static void clear(Context context) {
        // With the key gone, getHistory falls back to "[]" and returns an empty list.
        prefs(context).edit().remove(KEY).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
