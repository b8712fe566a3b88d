package com.drasalia.shoppingguide.data.cache;

/**
 * The home category a push launch asks for; "-1" when none.
 */
public class CategoryIdStore {

    /**
     * This is static, so the process holds one value. IndexActivity sets it from a push and resets
     * it to "-1".
     */
    private static String categoryId = "-1";

    public static String getCategoryId() {
        return categoryId;
    }

    public static void setCategoryId(String id) {
        categoryId = id;
    }
}
