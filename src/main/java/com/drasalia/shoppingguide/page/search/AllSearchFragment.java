/*
 * Hosts the all-network search screen: it inflates its layout, binds views with ButterKnife, and
 * hands them to an AllSearchPresenter through the AllSearchView getters. Loading waits until
 * initView marks the view created and the fragment is visible. On onResume, and on
 * onFragmentVisible while resumed, it compares the clipboard with the last cached text and, if the
 * text is new, offers it in a dialog whose confirm button starts a clipboard search. setKeyword
 * fills both search widgets and starts a keyword search.
 */
package com.drasalia.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.data.cache.SearchKeywordCache;
import com.drasalia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.drasalia.shoppingguide.page.search.presenter.AllSearchPresenter;
import com.drasalia.shoppingguide.page.search.presenter.AllSearchPresenterImpl;
import com.drasalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.drasalia.shoppingguide.ui.widget.CleanableEditText;
import com.drasalia.shoppingguide.ui.widget.dialog.ConfirmDialog;
import com.drasalia.shoppingguide.util.system.ClipboardUtil;
import com.drasalia.shoppingguide.util.system.KeyboardUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 全网搜索Fragment
 */

public class AllSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, AllSearchView {
  private static String TAG = AllSearchFragment.class.getSimpleName();
  // 数据请求Presenter
  private AllSearchPresenter presenter;

  // 返回
  @Bind(R.id.linear_left_back)
  LinearLayout linear_left_back;
  // EditText容器
  @Bind(R.id.linear_search_keyword_bac)
  LinearLayout linearSearchEditBac;
  // 编辑框
  @Bind(R.id.edt_search_keyword)
  CleanableEditText edtSearchKeyword;
  // 搜索框TVbac
  @Bind(R.id.linear_search_keyword_tv_bac)
  LinearLayout linearSearchTvBac;
  // 搜索框内容
  @Bind(R.id.tv_search_keyword)
  TextView tvSearchKeyword;
  // 右侧图标容器
  @Bind(R.id.linear_right_icon_search_all)
  LinearLayout linearRightIconSearchAll;


  /**
   * True between onResume and onPause, so onFragmentVisible repeats the clipboard check only while
   * the page is resumed.
   */
  private boolean resumed = false;


  /**
   * The category tag is kept in the arguments bundle under category_tag, which the framework
   * restores when it recreates the fragment.
   */
  public static AllSearchFragment newInstance(String categoryTag) {
    Bundle bundle = new Bundle();
    bundle.putString("category_tag", categoryTag);
    AllSearchFragment allSearchFragment = new AllSearchFragment();
    allSearchFragment.setArguments(bundle);
    return allSearchFragment;
  }


  /**
   * 获取剪贴板内容，如果与上次相同则忽略，否则弹出对话框
   *
   */
  private void checkClipboardKeyword() {
    // Example: cache 'shoes' and clipboard 'shoes' does nothing; clipboard 'bags' opens the dialog
    // and caches 'bags', so the next resume with the same clipboard stays silent. Null or empty
    // clipboard text is skipped.
    String oldCachedKeyword = SearchKeywordCache.getLastClipboardText();
    String resultClipboard = ClipboardUtil.getClipboardText();
    //如果前后剪贴板相同，则不提交
    if (!oldCachedKeyword.equals(resultClipboard) && resultClipboard != null && !resultClipboard.equals("")) {
      //缓存本次剪贴板内容
      showSaveKeywordDialog(resultClipboard);
      // Caching happens whatever the user picks, and even when hostActivity was null and no dialog
      // appeared, so a text is offered once until the clipboard changes.
      SearchKeywordCache.saveLastClipboardText(resultClipboard);
    }
  }

  /**
   * 跳转全网搜索
   *
   */
  private void showSaveKeywordDialog(final String keyword) {
    // The host activity supplies both the color resource and the dialog context; without it
    // nothing is shown.
    if (hostActivity != null) {
      final String message = "" +
              keyword + "";
      SpannableString spannableString = new SpannableString(message);
      // Colors only the keyword's span, from its first index in the message to that index plus its
      // length.
      spannableString.setSpan(new ForegroundColorSpan(
                      hostActivity.getResources().getColor(R.color.color_goods_detail_name_lab)),
              message.indexOf(keyword), message.indexOf(keyword) + keyword.length(),
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(hostActivity);
      builder.setMessage(spannableString);
      builder.setPositiveButton("", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          dialogInterface.dismiss();
          // Same search-word shape as setKeyword: act 1, with name and description both set to the
          // clipboard text.
          Goods_Search_Hot_New word = new Goods_Search_Hot_New();
          word.setAct(1);
          word.setName(keyword);
          word.setDescribe(keyword);
          //收集全网搜索
          if (AllSearchFragment.this.presenter != null) {
            AllSearchFragment.this.presenter.searchFromClipboard(word);
          }
        }
      });
      builder.setNegativeButton("", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          dialogInterface.dismiss();
        }
      });
      builder.create().show();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // 绑定Fragment
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    checkClipboardKeyword();
    resumed = true;
    // onPause ends this timing only when the base class's isStatStarted flag is set.
    StatAgent.onPageStart(TAG);
  }

  @Override
  public void onFragmentVisible() {
    super.onFragmentVisible();
    if (resumed) {
      checkClipboardKeyword();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (isStatStarted) {
      StatAgent.onPageEnd();
    }
    resumed = false;
  }


  @Override
  protected void lazyLoad() {
    // 用于判断Fragment可见的标示是否为true，防止提前加载数据
    if (!isVisibleToUser || !isViewCreated) {
      return;
    }
    // No once-only guard here: loadData runs every time both checks pass.
    presenter.loadData();
  }

  @Override
  protected void initView() {
    // 返回
    linear_left_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The edit field is null after unbinding, so the keyboard is hidden only while views are
        // bound; the activity is finished either way.
        if (edtSearchKeyword != null) {
          KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
        }
        hostActivity.finish();
      }
    });
    // Set before lazyLoad so its view check passes; loading still waits while the fragment is not
    // visible.
    isViewCreated = true;
    lazyLoad();
  }

  @Override
  public void onItemClick(int position) {

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override
  public void onLoadMore() {

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void initPresenter() {
    // The presenter gets this fragment as its view; lazyLoad calls it without a null check, so
    // this has to run first.
    presenter = new AllSearchPresenterImpl(this);
  }


  /**
   * Trims the edit text, e.g. '  shoes ' gives 'shoes'; returns an empty string once views are
   * unbound.
   */
  public String getKeyword() {
    String keyword = "";
    if (edtSearchKeyword != null) {
      keyword = "" + edtSearchKeyword.getText().toString();
      keyword = keyword.trim();
    }
    return keyword;
  }

  public void setKeyword(String keyword) {
    // Null and empty input is ignored, but whitespace-only text passes untrimmed; both widgets are
    // used unchecked, so views must be bound.
    if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
      Goods_Search_Hot_New word = new Goods_Search_Hot_New();
      word.setAct(1);
      word.setName(keyword);
      word.setDescribe(keyword);
      edtSearchKeyword.setText(keyword);
      tvSearchKeyword.setText(keyword);
      edtSearchKeyword.setSelection(keyword.length());
      presenter.searchKeyword(word);
    }
  }
  @Override
  public Activity getHostActivity() {
    return hostActivity;
  }

  /**
   * Each view getter returns the bound widget for the presenter, or null after onDestroyView.
   */
  @Override
  public CleanableEditText getSearchEditText() {
    return edtSearchKeyword;
  }

  @Override
  public LinearLayout getSearchTvBack() {
    return linearSearchTvBac;
  }

  @Override
  public TextView getSearchTextView() {
    return tvSearchKeyword;
  }

  @Override
  public LinearLayout getRightIconContainer() {
    return linearRightIconSearchAll;
  }
}
