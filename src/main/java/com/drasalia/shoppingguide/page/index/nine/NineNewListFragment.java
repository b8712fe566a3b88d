/*
 * Shows one category tab of the nine-point-nine page as a lazily loaded list fragment.
 * NinePagePresenter builds one instance per tab through newInstance, which stores the tab bean in
 * the arguments; initView inflates the layout and reads the bean back, onCreateView binds the
 * views, and initPresenter creates a NineListLoaderImpl around this fragment. The first load
 * happens in lazyLoad once the fragment is both visible and prepared. The fragment then serves its
 * views and the tab bean to the loader through NineListView.
 */
package com.drasalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.drasalia.shoppingguide.page.index.nine.presenter.NineListLoader;
import com.drasalia.shoppingguide.page.index.nine.presenter.NineListLoaderImpl;
import com.drasalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.drasalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.drasalia.shoppingguide.util.StatUtil;

public class NineNewListFragment extends BaseFragment implements OnItemClickListener,
        NineListView {

    /**
     * Static, so one value is shared by every instance: each resume sets it to 0 and each pause to
     * 1, giving the state of whichever list fragment changed lifecycle last.
     */
    public static int sLoadState;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.scroll_load_status_base)
    NestedScrollView scrollLoadStatusBase;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    private NineListLoader presenter;
    /**
     * Starts as an empty bean so the title checks in onVisible and onInvisible have an object
     * before initView replaces it from the arguments.
     */
    private NineNewTabBean tabBean = new NineNewTabBean();

    /**
     * 创建携带分类数据的实例
     */
    public static NineNewListFragment newInstance(NineNewTabBean tabBean) {
        Bundle args = new Bundle();
        // The key must match the one initView reads, or the tab bean comes back null.
        args.putSerializable("rushBuyRound", tabBean);
        NineNewListFragment fragment = new NineNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        sLoadState = 0;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isStatEnabled) {
            if (tabBean.getTitle() != null) {
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isStatEnabled && tabBean.getTitle() != null) {
            StatUtil.record(getContext(), "");
        }
    }

    /**
     * 判断是否需要进行操作数据和界面
     * 如果可见并且已经走了绑定视图
     */
    @Override
    protected void lazyLoad() {
        //判断是否需要进行操作数据和界面
        if (isVisibleToUser && isPrepared) {
            // Runs on every visible-and-prepared pass, so the loader restarts from page 1 even
            // when no load follows.
            presenter.setPage(1);
            //初始化数据
            if (recyclerGoodsList.getAdapter() == null && activity != null) {
                presenter.reloadCurrent();
                presenter.loadPage(70004);
            }
        }
    }

    @Override
    protected void onPrepared() {

        // Sets the flag before calling lazyLoad so a fragment already visible at this point loads
        // immediately; one that is not yet visible loads later, when visibility changes.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {

        presenter = new NineListLoaderImpl(this);
    }

    /**
     * 首页刷新时重新加载当前分类数据
     */
    public void refreshList() {

        // Builds a new loader bound to this fragment and loads with type 70001; the presenter
        // field and its page number are not touched by this call.
        new NineListLoaderImpl(this).loadPage(70001);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow super.onCreateView, which produces the root view that initView
        // inflated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_index_nine_new_list, container, false);
        // Reads the bean stored by newInstance; a fragment created without those arguments would
        // fail here on getArguments.
        tabBean = (NineNewTabBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the list and status views are not reached after the view
        // is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(int position) {


    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public NineNewTabBean getTabBean() {
        return tabBean;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public NestedScrollView getScrollView() {
        return scrollLoadStatusBase;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        // The three float layouts live on the parent index fragment and are read from its static
        // getters, so all list fragments share the same buttons.
        return IndexNineNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public RelativeLayout getFloatButtonLayout() {
        return IndexNineNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexNineNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public void onPause() {

        super.onPause();
        // Paired with onResume, which sets the shared flag back to 0.
        sLoadState = 1;
    }
}
