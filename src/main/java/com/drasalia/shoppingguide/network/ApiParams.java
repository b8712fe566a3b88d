/*
 * Flattens a request's parameter map into string query pairs. A PathParam value becomes the route
 * entry whatever its key, and every other value is turned into text. The logged-in user's name,
 * when there is one, is added as "user".
 */
package com.drasalia.shoppingguide.network;

import android.content.Context;

import com.drasalia.shoppingguide.util.common.LoginChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a presenter's request parameters into the query of the shop API.
 */
public class ApiParams {

    /**
     * Marks a route; the entry holding it becomes route=<route>.
     */
    public static class PathParam {

        private final String route;

        PathParam(String route) {
            this.route = route;
        }
    }

    public static PathParam pathParam(String route) {

        return new PathParam(route);
    }

    public static Map<String, String> build(Map<String, Object> params, Context ctx) {

        Map<String, String> query = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // The entry's own key is dropped, so callers may put the route under any key, such as
            // "".
            if (value instanceof PathParam) {
                query.put("route", ((PathParam) value).route);
            } else {
                // Numbers become their decimal text, so a size of 100 becomes "100".
                query.put(entry.getKey(), String.valueOf(value));
            }
        }
        String user = LoginChecker.getUserName(ctx);
        if (user != null) {
            query.put("user", user);
        }
        return query;
    }
}
