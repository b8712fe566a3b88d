/*
 * Wires the all-network search box and search icon so that both turn the trimmed input into a
 * keyword and open the server-provided result page for the "search/all" route. No keyword is
 * written to SearchHistoryStore on this path.
 */
package com.drasalia.shoppingguide.page.search.presenter;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.drasalia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.drasalia.shoppingguide.page.search.AllSearchView;
import com.drasalia.shoppingguide.util.system.KeyboardUtil;

/**
 * 全网搜索：输入框或剪贴板中的词，打开服务器给出的全网搜索结果页
 */
public class AllSearchPresenterImpl implements AllSearchPresenter {

    private AllSearchView view;

    public AllSearchPresenterImpl(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getRightIconContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchKeyword(typedKeyword());
            }
        });
        view.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword(typedKeyword());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds a throwaway word with act 1 and the trimmed text as both name and describe.
     */
    private Goods_Search_Hot_New typedKeyword() {
        String text = view.getSearchEditText().getText().toString().trim();
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setAct(1);
        word.setName(text);
        word.setDescribe(text);
        return word;
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New keyword) {
        // Null or whitespace-only names, such as an empty box, end the search with no request and
        // the keyboard left open.
        String name = keyword.getName() == null ? "" : keyword.getName().trim();
        if (name.isEmpty()) {
            return;
        }
        KeyboardUtil.hideSoftInput(view.getSearchEditText(), 0);
        SearchResultJump.open(view.getHostActivity(), "search/all", name);
    }

    @Override
    public void searchFromClipboard(Goods_Search_Hot_New keyword) {
        // 剪贴板的词放进输入框后搜索
        view.getSearchEditText().setText(keyword.getName());
        // Moves the cursor to the end of the filled text; the search itself uses the passed
        // keyword's name, not a re-read of the box.
        view.getSearchEditText().setSelection(view.getSearchEditText().length());
        searchKeyword(keyword);
    }
}
