/*
 * Declares the shop API as Retrofit calls that all hit the same relative path "api" with a query
 * map. Only the route entry inside that map, set by ApiParams, tells the server which call is
 * meant. Each method returns an RxJava Observable that emits the body once Gson has decoded it.
 * Most bodies are wrapped in BaseResponse, whose data type differs per call.
 */
package com.drasalia.shoppingguide.network;

import com.drasalia.shoppingguide.model.NormGoodsBean;
import com.drasalia.shoppingguide.model.RushBuyRoundBean;
import com.drasalia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.drasalia.shoppingguide.model.db.Today_Classify;
import com.drasalia.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.drasalia.shoppingguide.page.index.home.bean.HomePickGoods;
import com.drasalia.shoppingguide.page.index.nine.bean.ResponseNineNew;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The shop API: one method per route; the route travels in the query (see ApiParams).
 */
public interface ApiService {

    /**
     * These calls are lazy: nothing is sent until the Observable is subscribed. One service
     * instance from ApiClient can run any of them.
     */
    @GET("api")
    Observable<BaseResponse<List<Today_Classify>>> getClassifyList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<HomePickGoods>> getHomePick(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<Map<String, String>>> getHomeAd(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<NormGoodsBean>>> getGoodsList(@QueryMap Map<String, String> params);

    /**
     * Unlike the others, this call decodes the whole body as ResponseNineNew rather than a
     * BaseResponse wrapper.
     */
    @GET("api")
    Observable<ResponseNineNew> getNineNew(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<NormGoodsBean>>> getNineGoods(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<RushBuyRoundBean>>> getDdqRounds(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<DdqNewDataBean>> getDdqGoods(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<RushBuyRoundBean>>> getHalfRounds(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<NormGoodsBean>>> getHalfGoods(@QueryMap Map<String, String> params);

    /**
     * Group-buy and ranking categories come back as loose string maps rather than a typed bean.
     */
    @GET("api")
    Observable<BaseResponse<List<Map<String, String>>>> getPinCategory(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<NormGoodsBean>>> getPinGoods(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<Map<String, String>>>> getRankCategory(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<NormGoodsBean>>> getRankGoods(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<Goods_Search_Hot_New>>> getSearchHot(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<Goods_Search_Hot_New>>> getSearchCategory(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<Goods_Search_Hot_New>>> getSearchSuggest(@QueryMap Map<String, String> params);

    /**
     * Search results arrive as a flat string map instead of goods beans.
     */
    @GET("api")
    Observable<BaseResponse<Map<String, String>>> getSearchResult(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<Map<String, String>>> getSearchAll(@QueryMap Map<String, String> params);

    /**
     * Sent as a GET, so the login parameters travel in the URL query.
     */
    @GET("api")
    Observable<BaseResponse<Map<String, String>>> login(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<Map<String, String>>> getUserInfo(@QueryMap Map<String, String> params);

    /**
     * Favorites decode as goods beans. The favorites page requests page 1 with size 100 in a
     * single call.
     */
    @GET("api")
    Observable<BaseResponse<List<NormGoodsBean>>> getFavorites(@QueryMap Map<String, String> params);

    /**
     * Deletion is also a GET, with the ids joined by commas into one query value.
     */
    @GET("api")
    Observable<BaseResponse<Map<String, String>>> deleteFavorites(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<Map<String, String>>> getAppPages(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<Map<String, String>>> getAppVersion(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<Map<String, String>>> getEditorPage(@QueryMap Map<String, String> params);
}
