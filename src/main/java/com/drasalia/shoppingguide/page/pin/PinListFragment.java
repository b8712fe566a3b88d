/*
 * Shows one category's list of items in a pull-to-refresh RecyclerView and hands loading and state
 * display to a PinListPresenter, which reaches the views through the PinListView getters.
 * newInstance stores the category id and banner as arguments, inflateFragmentView reads them back
 * when the layout is inflated, onCreateView binds the views, and initView sets up the list and
 * triggers the first lazyLoad. Loading starts only once the view is ready; later visibility
 * changes and pull-to-refresh are forwarded to the presenter. Header, footer and top layouts come
 * from PinActivity rather than from this fragment's own view.
 */
package com.drasalia.shoppingguide.page.pin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.page.pin.presenter.IPinListPresenter;
import com.drasalia.shoppingguide.page.pin.presenter.PinListPresenter;
import com.drasalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.drasalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.drasalia.shoppingguide.util.log.LogUtil;
import com.drasalia.shoppingguide.util.recycler.SpaceItemDecoration;

public class PinListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, PinListView
{

    /**
     * Shared by every instance because it is static: 1 after any instance resumes and 0 after any
     * instance pauses, so it reflects only the most recent of those calls.
     */
    public static int visibleFlag = 0;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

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

    private LinearLayoutManager layoutManager;
    private IPinListPresenter presenter;

    /**
     * Stays -1, with banner empty, until inflateFragmentView reads the arguments.
     */
    private int cid = -1;
    private String banner = "";

    private int pageIndex = 0;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param cid 分类ID
     * @param banner banner
     * @return A new instance of fragment PinListFragment.
     */

    public static PinListFragment newInstance(int cid , String banner)
    {
        // The keys cid and cBanner must match the ones inflateFragmentView reads; cid is boxed to
        // an Integer here, which getInt reads back.
        Bundle args = new Bundle();
        args.putSerializable("cid" , cid);
        args.putSerializable("cBanner" , banner);
        PinListFragment fragment = new PinListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPauseFragment()
    {
        super.onPauseFragment();
        visibleFlag = 0;
    }

    @Override
    public void onResumeFragment()
    {
        super.onResumeFragment();
        visibleFlag = 1;
    }

    @Override
    protected void lazyLoad()
    {
        // Both flags are required: isViewInited is set only in initView, so calls made before the
        // views are configured do nothing.
        if (!isPrepared || !isViewInited)
        {
            return;
        }

        presenter.updatePosition(1);

        // A null adapter marks the first load: the presenter builds the list and loads with 70004.
        // Otherwise the list already exists and the presenter is only given the first visible row.
        if (recyclerGoodsList != null)
        {
            if (recyclerGoodsList.getAdapter() == null)
            {
                if (mActivity != null)
                {
                    presenter.initList();
                    presenter.loadData(70004);
                }
            } else
            {
                presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView()
    {
        recyclerGoodsList.setHasFixedSize(true);
        // 设置布局管理器
        layoutManager = new LinearLayoutManager(mActivity , LinearLayoutManager.VERTICAL , false);

        recyclerGoodsList.setLayoutManager(layoutManager);

        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(
                getHostContext().getApplicationContext() , 10015 , 0));


        // The flag must be set before lazyLoad, which returns early without it; the layout manager
        // is created first because lazyLoad can read it.
        isViewInited = true;
        lazyLoad();
        // The refresh listener is attached only after the first load has been requested.
        mSwipeToLoadLayout.setOnRefreshListener(this);

    }

    /**
     * 初始化presenter
     */
    @Override
    public void initPresenter()
    {
        presenter = new PinListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater , container , savedInstanceState);
        // Binding after super.onCreateView fills the @Bind fields from the returned view; until
        // then they are null.
        ButterKnife.bind(this , view);
        return view;
    }

    @Override
    public void onItemClick(int position)
    {

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public LinearLayout getErrorReloadLayout() {return linearErrorReload;}

    @Override
    public SwipeToLoadLayout getSwipeLayout()
    {
        return mSwipeToLoadLayout;
    }

    /**
     * Header, footer and top layouts belong to PinActivity and are read through its static
     * getters.
     */
    @Override
    public RelativeLayout getHeaderLayout()
    {
        return PinActivity.getHeaderLayout();
    }

    @Override
    public LinearLayout getFooterLayout()
    {
        return PinActivity.getFooterLayout();
    }

    @Override
    protected void inflateFragmentView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState)
    {
        mRootView = inflater.inflate(R.layout.fragment_pin_list , container , false);
        // getArguments must be non-null, as newInstance ensures; a fragment created another way
        // fails here.
        cid = getArguments().getInt("cid");
        banner = getArguments().getString("cBanner");

    }

    @Override
    protected void onVisible()
    {
        super.onVisible();
        // Forwards the change to the presenter only while isVisibleToUser is set and a presenter
        // exists.
        if (isVisibleToUser)
        {
            LogUtil.log("DiscountListFragment_onVisible---->" + cid);
            if (presenter != null)
            {
                presenter.setUserVisible(true);
            }
        }
    }

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        if (isVisibleToUser)
        {
            if (presenter != null)
            {
                presenter.setUserVisible(false);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Activity getCurrentActivity()
    {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView()
    {
        return recyclerGoodsList;
    }

    @Override
    public String getBanner()
    {
        return banner;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the bound views after the base class tears down the view; see the binder's
        // unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh()
    {
        // Pull-to-refresh reloads through the presenter with 70001, where lazyLoad's first load
        // uses 70004.
        presenter.loadData(70001);
    }

    @Override
    public int getCid()
    {
        return cid;
    }

    @Override
    public LinearLayoutManager getLayoutManager()
    {
        return layoutManager;
    }

    @Override
    public LinearLayout getTopLayout()
    {
        return PinActivity.getTopLayout();
    }

    @Override
    public Button getReloadButton()
    {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout()
    {
        return linearLoading;
    }
}
