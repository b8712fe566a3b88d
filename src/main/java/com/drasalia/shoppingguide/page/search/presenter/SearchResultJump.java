/*
 * Requests a result page address from the server for a route and keyword and opens it through
 * IntentJumpUtil; params also builds the query maps the site search presenter uses for hot words,
 * categories and suggestions. Responses are observed on the main thread, so the toast and the jump
 * run there.
 */
package com.drasalia.shoppingguide.page.search.presenter;

import android.app.Activity;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.aapush.bean.IntentDataBean;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.ui.widget.toast.ToastUtil;
import com.drasalia.shoppingguide.util.intent.jump.IntentJumpUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 向服务器取搜索结果页地址（search/result 站内，search/all 全网），以网页打开
 */
class SearchResultJump {

    static final String BASE_URL = "https://mapi.shop.example/";

    /**
     * A null keyword leaves the keyword entry out, as the hot word and category requests do;
     * ApiParams.build produces the final string map from this map and the activity.
     */
    static Map<String, String> params(Activity activity, String route, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam(route));
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        return ApiParams.build(params, activity);
    }

    static void open(final Activity activity, String route, String keyword) {
        Map<String, String> query = params(activity, route, keyword);
        // Only the exact route "search/all" uses the all-network endpoint; any other route,
        // including "search/result", goes to getSearchResult.
        Observable<BaseResponse<Map<String, String>>> request = route.equals("search/all")
                ? ApiClient.create(BASE_URL).getSearchAll(query)
                : ApiClient.create(BASE_URL).getSearchResult(query);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Map<String, String>>>() {
                    @Override
                    public void call(BaseResponse<Map<String, String>> response) {
                        // A non-zero status or missing data shows the server's message instead of
                        // navigating.
                        if (response.getStatus() != 0 || response.getData() == null) {
                            ToastUtil.show(response.getMsg());
                            return;
                        }
                        IntentDataBean bean = new IntentDataBean();
                        // Title and url come from the data map by key; a missing key leaves that
                        // field null.
                        bean.setType(1);
                        bean.setTitle(response.getData().get("title"));
                        bean.setUrl(response.getData().get("url"));
                        IntentJumpUtil.jump(bean, activity);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network failures show a generic reminder text.
                        ToastUtil.show(activity.getString(R.string.error_reminder));
                    }
                });
    }
}
