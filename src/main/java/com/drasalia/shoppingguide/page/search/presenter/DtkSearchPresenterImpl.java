/*
 * Drives the site search page. initViews wires the search box, search icon, clear-history button,
 * suggestion list and the three tag layouts; loadData requests hot words and categories;
 * refreshData rebuilds history from SearchHistoryStore; every search path ends in searchKeyword,
 * which records the keyword and opens the result page for the "search/result" route. The four word
 * lists are created once and only cleared and refilled, because the click listeners hold these
 * same list objects and map a clicked position back to a word through them.
 */
package com.drasalia.shoppingguide.page.search.presenter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.page.search.DtkSearchView;
import com.drasalia.shoppingguide.page.search.SearchHistoryStore;
import com.drasalia.shoppingguide.page.search.SearchTagAdapter;
import com.drasalia.shoppingguide.ui.widget.toast.ToastUtil;
import com.drasalia.shoppingguide.util.system.KeyboardUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 站内搜索：热门词、分类、本机搜索历史、输入时的补全提示；搜索的词记入历史并打开服务器给出的结果页
 */
public class DtkSearchPresenterImpl implements DtkSearchPresenter {

    private DtkSearchView view;
    private List<Goods_Search_Hot_New> hotWords = new ArrayList<>();
    private List<Goods_Search_Hot_New> categories = new ArrayList<>();
    private List<Goods_Search_Hot_New> history = new ArrayList<>();
    /**
     * Suggestions in server order; the list view adapter is built from their names in the same
     * order, so a clicked row position indexes this list directly.
     */
    private List<Goods_Search_Hot_New> relativeWords = new ArrayList<>();
    /**
     * The pending suggestion request, kept so a newer keystroke or a search can cancel it.
     */
    private Subscription relativeSubscription;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        this.view = view;
    }

    @Override
    public void initViews() {
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including text set from code, so each change starts a new
                // suggestion lookup.
                loadRelativeWords(s.toString().trim());
            }
        });
        view.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the search action triggers a search; returning false for other actions
                    // leaves them to the default handling.
                    searchKeyword(toWord(v.getText().toString().trim()));
                    return true;
                }
                return false;
            }
        });
        view.getRightIconContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchKeyword(toWord(view.getSearchEditText().getText().toString().trim()));
            }
        });
        view.getClearHistoryView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHistoryStore.clear(view.getHostActivity());
                // Rebuilding from the now empty store hides the history container.
                refreshData();
            }
        });
        view.getRelativeWordListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                searchKeyword(relativeWords.get(position));
            }
        });
        searchOnTagClick(view.getHotFlowLayout(), hotWords);
        searchOnTagClick(view.getCategoryFlowLayout(), categories);
        searchOnTagClick(view.getHistoryFlowLayout(), history);
    }

    /**
     * The listener captures the list reference itself, so it sees whatever showWords or
     * refreshData put in it by the time of the click.
     */
    private void searchOnTagClick(TagFlowLayout flowLayout, final List<Goods_Search_Hot_New> words) {
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View v, int position, FlowLayout parent) {
                searchKeyword(words.get(position));
                return true;
            }
        });
    }

    @Override
    public void loadData() {
        Activity activity = view.getHostActivity();
        // Both requests run independently; each fills only its own list and container, so one
        // failing does not affect the other.
        showWords(ApiClient.create(SearchResultJump.BASE_URL)
                        .getSearchHot(SearchResultJump.params(activity, "search/hot", null)),
                hotWords, view.getHotListContainer(), view.getHotFlowLayout());
        showWords(ApiClient.create(SearchResultJump.BASE_URL)
                        .getSearchCategory(SearchResultJump.params(activity, "search/category", null)),
                categories, view.getCategoryListContainer(), view.getCategoryFlowLayout());
    }

    private void showWords(Observable<BaseResponse<List<Goods_Search_Hot_New>>> request,
                           final List<Goods_Search_Hot_New> words, final LinearLayout container,
                           final TagFlowLayout flowLayout) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(BaseResponse<List<Goods_Search_Hot_New>> response) {
                        // Cleared before the status check, so a non-zero status or null data
                        // leaves an empty list and hides the section.
                        words.clear();
                        if (response.getStatus() == 0 && response.getData() != null) {
                            words.addAll(response.getData());
                        }
                        container.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
                        flowLayout.setAdapter(new SearchTagAdapter(words));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a network error the list and tags keep their previous content; only a
                        // toast is shown.
                        ToastUtil.show(view.getHostActivity().getString(R.string.error_reminder));
                    }
                });
    }

    private void loadRelativeWords(String keyword) {
        // Cancelling the previous lookup stops a slower earlier response from overwriting
        // suggestions for newer text: typing "ab" drops the request for "a".
        if (relativeSubscription != null) {
            relativeSubscription.unsubscribe();
        }
        // An empty trimmed keyword hides the panel and leaves no request pending.
        if (keyword.isEmpty()) {
            view.getRelativeWordLayout().setVisibility(View.GONE);
            return;
        }
        relativeSubscription = ApiClient.create(SearchResultJump.BASE_URL)
                .getSearchSuggest(SearchResultJump.params(view.getHostActivity(), "search/suggest", keyword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(BaseResponse<List<Goods_Search_Hot_New>> response) {
                        if (view.getRelativeWordLayout() == null) {
                            // 视图已解绑
                            return;
                        }
                        // Same status rule as showWords: anything but status 0 with data yields no
                        // suggestions and a hidden panel.
                        relativeWords.clear();
                        if (response.getStatus() == 0 && response.getData() != null) {
                            relativeWords.addAll(response.getData());
                        }
                        List<String> names = new ArrayList<>();
                        for (Goods_Search_Hot_New word : relativeWords) {
                            names.add(word.getName());
                        }
                        view.getRelativeWordListView().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                                R.layout.item_search_relative_word, R.id.tv_search_relative_word, names));
                        view.getRelativeWordLayout().setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed lookup hides the panel quietly, without a toast.
                        if (view.getRelativeWordLayout() != null) {
                            view.getRelativeWordLayout().setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void refreshData() {
        // Rebuilt from storage on every call in stored order, most recent first; each name becomes
        // a word through toWord so the tag shows it.
        history.clear();
        for (String name : SearchHistoryStore.getHistory(view.getHostActivity())) {
            history.add(toWord(name));
        }
        view.getHistoryListContainer().setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        view.getHistoryFlowLayout().setAdapter(new SearchTagAdapter(history));
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New keyword) {
        // Blank or null names return before any side effect, so nothing reaches history.
        String name = keyword.getName() == null ? "" : keyword.getName().trim();
        if (name.isEmpty()) {
            return;
        }
        // Cancelled before hiding the panel so a late suggestion response cannot reopen it over
        // the results.
        if (relativeSubscription != null) {
            relativeSubscription.unsubscribe();
        }
        view.getRelativeWordLayout().setVisibility(View.GONE);
        KeyboardUtil.hideSoftInput(view.getSearchEditText(), 0);
        // Stores the trimmed name: searching " a " with history [b, a] gives [a, b], and
        // refreshData then redraws the history tags before the result page opens.
        SearchHistoryStore.add(view.getHostActivity(), name);
        refreshData();
        SearchResultJump.open(view.getHostActivity(), "search/result", name);
    }

    /**
     * Wraps plain text as a word with act 1 and the text as both name and describe, since the tags
     * display describe.
     */
    private Goods_Search_Hot_New toWord(String name) {
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setAct(1);
        word.setName(name);
        word.setDescribe(name);
        return word;
    }
}
