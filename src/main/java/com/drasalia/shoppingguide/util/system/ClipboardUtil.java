/*
 * Reads the first item of the primary clip as text, through the application context that init
 * saved.
 */
package com.drasalia.shoppingguide.util.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板：init 保存 Context，getClipboardText 读取主剪贴内容的文字（没有时为 ""）
 */
public class ClipboardUtil {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static String getClipboardText() {
        // init must run first, because context stays null until then.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns items that are not text, such as URIs, into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }
}
