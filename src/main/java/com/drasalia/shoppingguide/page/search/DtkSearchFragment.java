/*
 * Hosts the station search screen: it inflates its layout, binds views with ButterKnife, and
 * exposes the search box, the suggestion list and the hot, category and history tag sections to a
 * DtkSearchPresenter through the DtkSearchView getters. Once the view exists and the fragment is
 * visible, lazyLoad has the presenter set up its views and load data, guarded so it happens once
 * per instance. After that, each onFragmentVisible call asks the presenter to refresh. setKeyword
 * fills both search widgets and starts a keyword search.
 */
package com.drasalia.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.drasalia.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.drasalia.shoppingguide.page.search.presenter.DtkSearchPresenterImpl;
import com.drasalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.drasalia.shoppingguide.ui.widget.CleanableEditText;
import com.drasalia.shoppingguide.util.system.KeyboardUtil;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 站内搜索Fragment
 */

public class DtkSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, DtkSearchView {
  private static String TAG = DtkSearchFragment.class.getSimpleName();
  // 数据请求Presenter
  private DtkSearchPresenter presenter;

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
  @Bind(R.id.linear_right_icon_search)
  LinearLayout linearRightIconSearch;
  // 补全提示框容器
  @Bind(R.id.layout_search_word_relative)
  RelativeLayout layout_search_word_relative;
  // 补全提示框列表
  @Bind(R.id.list_relative_search_word)
  ListView list_relative_search_word;
  // 整体容器
  @Bind(R.id.search_history_scrollview)
  ScrollView searchHistoryScrollview;
  // 热门搜索外层容器
  @Bind(R.id.linear_hot_list)
  LinearLayout linearHotList;
  // 热门搜索文字
  @Bind(R.id.tv_search_hot)
  TextView tvSearchHot;
  // 热门搜索容器
  @Bind(R.id.flowlayout_search_hot)
  TagFlowLayout flowlayoutSearchHot;
  // 分类外层容器
  @Bind(R.id.linear_category_list)
  LinearLayout linearCategoryList;
  // 分类搜索文字
  @Bind(R.id.tv_search_category)
  TextView tvSearchCategory;
  // 分类容器
  @Bind(R.id.flowlayout_search_category)
  TagFlowLayout flowlayoutSearchCategory;
  // 历史搜索外层容器
  @Bind(R.id.linear_history_list)
  LinearLayout linearHistoryList;
  // 历史搜索文字
  @Bind(R.id.tv_search_history)
  TextView tvSearchHistory;
  // 历史搜索容器
  @Bind(R.id.flowlayout_search_history)
  TagFlowLayout flowlayoutSearchHistory;
  // 清除历史按钮
  @Bind(R.id.linear_clear_history)
  LinearLayout linearClearHistory;


  // 是否已经调用过接口
  private boolean dataLoaded = false;

  /**
   * Stores the category tag under category_tag in the arguments bundle, which survives fragment
   * recreation.
   */
  public static DtkSearchFragment newInstance(String categoryTag) {
    Bundle bundle = new Bundle();
    bundle.putString("category_tag", categoryTag);
    DtkSearchFragment fragment = new DtkSearchFragment();
    fragment.setArguments(bundle);
    return fragment;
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
    rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Starts page timing with the class name; onPause ends it only if the base class's
    // isStatStarted flag is set. Unlike the all-network fragment, resuming does no clipboard work
    // here.
    StatAgent.onPageStart(TAG);
  }

  @Override
  public void onFragmentVisible() {
    super.onFragmentVisible();
    // Runs on every call, with no resumed or dataLoaded check.
    presenter.refreshData();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (isStatStarted) {
      StatAgent.onPageEnd();
    }
  }

  @Override
  protected void lazyLoad() {
    // 用于判断Fragment可见的标示是否为true，防止提前加载数据
    if (!isVisibleToUser || !isViewCreated) {
      return;
    }
    // 请求数据
    if (!dataLoaded) {
      // dataLoaded is never reset in this class, so initViews followed by loadData runs at most
      // once per fragment instance, even if the view is destroyed and rebuilt; initViews comes
      // first so the presenter prepares the views before loading.
      presenter.initViews();
      presenter.loadData();
      dataLoaded = true;
    }
  }


  @Override
  protected void initView() {
    // 返回
    linear_left_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (edtSearchKeyword != null) {
          // Hides the keyboard only if the edit field is still bound, then always finishes the
          // host activity.
          KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
        }
        hostActivity.finish();
      }
    });
    // Marking the view created first lets the lazyLoad call below pass its view check; it still
    // returns early while the fragment is not visible.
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
    // Passes this fragment as the view so the presenter can reach the bound widgets through the
    // getters below.
    presenter = new DtkSearchPresenterImpl(this);
  }


  /**
   * Trims the edit text, so '  bags ' yields 'bags'; gives an empty string when the edit field is
   * null after unbinding.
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
    // Skips null and empty input but lets whitespace-only text through untrimmed; the edit field
    // and text view are used unchecked, so views must be bound.
    if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
      Goods_Search_Hot_New word = new Goods_Search_Hot_New();
      word.setAct(1);
      word.setName(keyword);
      word.setDescribe(keyword);
      edtSearchKeyword.setText(keyword);
      tvSearchKeyword.setText(keyword);
      // Moves the cursor to the end of the new text, e.g. index 4 for 'bags', before asking the
      // presenter to search.
      edtSearchKeyword.setSelection(keyword.length());
      presenter.searchKeyword(word);
    }
  }

  @Override
  public Activity getHostActivity() {
    return hostActivity;
  }

  @Override
  public Intent getLaunchIntent() {
    // Reads the host activity's launch intent directly, so hostActivity must be set when the
    // presenter calls this.
    return hostActivity.getIntent();
  }

  @Override
  public CleanableEditText getSearchEditText() {
    return edtSearchKeyword;
  }

  /**
   * Returns the text-display container linearSearchTvBac, not the edit container
   * linearSearchEditBac.
   */
  @Override
  public LinearLayout getSearchBackContainer() {
    return linearSearchTvBac;
  }

  @Override
  public TextView getSearchTextView() {
    return tvSearchKeyword;
  }

  @Override
  public LinearLayout getRightIconContainer() {
    return linearRightIconSearch;
  }

  @Override
  public LinearLayout getHotListContainer() {
    return linearHotList;
  }

  @Override
  public LinearLayout getCategoryListContainer() {
    return linearCategoryList;
  }

  @Override
  public LinearLayout getHistoryListContainer() {
    return linearHistoryList;
  }

  @Override
  public TagFlowLayout getHotFlowLayout() {
    return flowlayoutSearchHot;
  }

  @Override
  public TagFlowLayout getCategoryFlowLayout() {
    return flowlayoutSearchCategory;
  }

  @Override
  public TagFlowLayout getHistoryFlowLayout() {
    return flowlayoutSearchHistory;
  }

  @Override
  public LinearLayout getClearHistoryView() {
    return linearClearHistory;
  }

  /**
   * The suggestion container and list are null after onDestroyView, like every view getter here.
   */
  @Override
  public RelativeLayout getRelativeWordLayout() {
    return layout_search_word_relative;
  }

  @Override
  public ListView getRelativeWordListView() {
    return list_relative_search_word;
  }
}
