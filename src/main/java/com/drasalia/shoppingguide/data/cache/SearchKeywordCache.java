package com.drasalia.shoppingguide.data.cache;

/**
 * The clipboard text last offered for a search, so the same text is not offered twice.
 */
public class SearchKeywordCache {

    private static String lastClipboardText = "";

    public static String getLastClipboardText() {
        return lastClipboardText;
    }

    public static void saveLastClipboardText(String text) {
        // Null is stored as an empty string, so the getter never returns null.
        lastClipboardText = text == null ? "" : text;
    }
}
