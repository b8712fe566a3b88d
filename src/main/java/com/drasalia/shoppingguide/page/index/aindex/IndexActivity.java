/*
 * Hosts the main tabs in one container. Each tab's page is created and added on its first
 * selection, and afterwards only shown or hidden, so pages keep their state across switches. A
 * push launch stores the requested category before the first tab is built. Key presses first go to
 * the current page's static check, and finishing the activity is the fallback.
 */
package com.drasalia.shoppingguide.page.index.aindex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.data.cache.CategoryIdStore;
import com.drasalia.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.drasalia.shoppingguide.page.index.editor.IndexEditorSayFragment;
import com.drasalia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.drasalia.shoppingguide.page.index.home.IndexHomeFragment;
import com.drasalia.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.drasalia.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.drasalia.shoppingguide.ui.activity.base.BaseActivity;

/**
 * 启动页：底部栏切换首页各模块页面（首页、9块9、咚咚抢、小编说、收藏、我的）。
 * 页面在第一次选中时创建，之后以 show/hide 切换。
 */
public class IndexActivity extends BaseActivity {

    /* 是否由推送消息启动；首页选中推送的分类后清除 */
    public static boolean isFromPush = false;

    /**
     * TAGS and TAB_IDS are parallel: index i gives page i its fragment tag and its tab view, so
     * both must keep the same order and length.
     */
    private static final String[] TAGS = {"tab_today", "tab_nine", "tab_ddq", "tab_editor", "tab_collect", "tab_personal"};
    private static final int[] TAB_IDS = {R.id.tv_index_tab_home, R.id.tv_index_tab_nine, R.id.tv_index_tab_ddq,
            R.id.tv_index_tab_editor, R.id.tv_index_tab_collect, R.id.tv_index_tab_personal};

    /**
     * Filled lazily; a null slot means that page has not been created yet.
     */
    private final Fragment[] fragments = new Fragment[TAGS.length];
    /**
     * -1 means no page is shown yet, so the first selectTab has nothing to hide.
     */
    private int currentIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    protected void initParams() {
        // Without from_push the flag is false, and the stored category keeps its current value.
        isFromPush = intent.getBooleanExtra("from_push", false);
        if (isFromPush) {
            CategoryIdStore.setCategoryId(intent.getStringExtra("category_id"));
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    private Fragment createPage(int index) {
        switch (index) {
            case 0:
                return IndexHomeFragment.newInstance(TAGS[0]);
            case 1:
                return IndexNineNewFragment.newInstance(TAGS[1]);
            case 2:
                return IndexDdqNewFragment.newInstance(TAGS[2]);
            case 3:
                return new IndexEditorSayFragment();
            case 4:
                return IndexCollectFragment.newInstance(TAGS[4]);
            // Any index outside 0 to 4, including 5, yields the personal page.
            default:
                return IndexPersonalFragment.newInstance(TAGS[5]);
        }
    }

    /**
     * 切换到第 index 个页面（0 首页 ... 4 收藏、5 我的）
     */
    public void selectTab(int index) {
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        }
        if (fragments[index] == null) {
            fragments[index] = createPage(index);
            transaction.add(R.id.frame_index_content, fragments[index], TAGS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // Allowing state loss lets a switch commit even after the activity's state was saved.
        // Running the pending transactions attaches the page before this method returns.
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        currentIndex = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(
                    i == index ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        }
    }

    /**
     * 首页下拉刷新：重新加载首页数据
     */
    public void onHomeRefresh() {
        // Reload goes through a static method on the home page class, not through the fragment
        // held in fragments.
        IndexHomeFragment.reloadData();
    }

    /**
     * 首页刷新后还原首页状态
     */
    public void reloadHomeState() {
        // Puts the category store back to its no-category value "-1". Both fields are static, so
        // the home page is reset without reaching its fragment.
        CategoryIdStore.setCategoryId("-1");
        IndexHomeFragment.popShown = false;
    }

    /**
     * 按键先交给当前页面的静态按键处理：首页的返回键先关闭展开的分类弹层
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If notBack ends up true, the key goes on to normal handling; if false, the activity
        // finishes.
        boolean notBack;
        switch (currentIndex) {
            case 0:
                // A true result means the home page took the key, and the activity stays open.
                if (IndexHomeFragment.handleBackKey(keyCode, event)) {
                    return true;
                }
                notBack = false;
                break;
            case 1:
                notBack = IndexNineNewFragment.isNonBackKey(keyCode, event);
                break;
            case 2:
                notBack = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case 5:
                notBack = IndexPersonalFragment.isNotBackKey(keyCode, event);
                break;
            // The editor and favorites tabs have no check of their own: any key except back goes
            // on, and back finishes.
            default:
                notBack = keyCode != KeyEvent.KEYCODE_BACK;
                break;
        }
        if (notBack) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return true;
    }
}
