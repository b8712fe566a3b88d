package com.drasalia.shoppingguide.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the shop API service. The setting "shop.api.url" (system property) replaces the base
 * URL the code names, so the app can be pointed at another server.
 */
public class ApiClient {

    public static ApiService create(String baseUrl) {

        // A missing or empty property leaves baseUrl in use. Retrofit rejects a base URL that does
        // not end with "/". A new Retrofit is built on every call.
        String url = System.getProperty("shop.api.url");
        if (url == null || url.isEmpty()) {
            url = baseUrl;
        }
        return new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
