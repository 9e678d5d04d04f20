/*
 * Edits the user's home-screen menu. A four-column grid shows the chosen menus, and a
 * SlidingDrawer lists every available menu. Both lists come from JSON cached on the application
 * object. The chosen list lives in the static topItems and is shared with both adapters. Tapping a
 * grid item deletes that menu on the server and then locally. Tapping a drawer entry adds it
 * locally first and then on the server, and removes it again if the server refuses. After each
 * successful change and each drawer close the cache is rewritten, Save sends the whole ordered
 * list in one batch, and "恢复默认" asks the server to delete every chosen menu.
 */
package com.ixdador.friend.ui.find.pschool;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.home.AddMenu;
import com.ixdador.friend.bean.home.AppMenu;
import com.ixdador.friend.bean.home.WisdomAppMenu;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.HomeMenu;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.find.pschool.helper.ItemDragHelperCallback;
import com.ixdador.friend.ui.find.pschool.helper.MenuTopAdapter;
import com.ixdador.friend.ui.fragment.adapter.MenuSettingRightAdapter;
import com.ixdador.friend.widget.CustomToast;

import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MenuSettingAty extends SuperFragmentActivity {

    @BindView(R.id.sliding)
    SlidingDrawer mDrawer;
    @BindView(R.id.img)
    ImageView mPullImg;
    @BindView(R.id.tv_pull_name)
    TextView mPullText;
    @BindView(R.id.recy_top)
    RecyclerView recyTop;
    @BindView(R.id.rv_right)
    RecyclerView mRvRight;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.v_common_title_text_ivLine)
    View vCommonTitleTextIvLine;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;
    @BindView(R.id.tv_save)
    TextView tv_save;

    private MenuTopAdapter adapter;
    /**
     * Static, so it is shared by every instance and outlives the activity. getTopMenu replaces it
     * with a new list parsed from the cache, and the adapters hold references to it.
     */
    public static List<WisdomAppMenu> topItems = new ArrayList<>();
    private List<HomeMenu> mHomeMenuList;
    private MenuSettingRightAdapter mRightAdapter;

    @Override
    protected void doOnCreate(Bundle bundle) {
        setContentView(R.layout.a_menu_setting_viewpager);
        ButterKnife.bind(this);
        initTitleBar("设置首页菜单");
        // The order matters. getTopMenu fills topItems before initRecycleView decides whether to
        // build the grid adapter, and getAllMenu fills mHomeMenuList before initRightMenu hands it
        // to the drawer adapter.
        getTopMenu();
        initRecycleView();
        getAllMenu();
        initRightMenu();

        vCommonTitleTextTvOK.setVisibility(View.VISIBLE);
        vCommonTitleTextTvOK.setText("恢复默认");
        vCommonTitleTextTvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map = new HashMap();
                map.put("userId", LocalStorageHelper.getUserId());
                // The role code is always the first role of the stored user, so the user must have
                // at least one role.
                map.put("roleCode", LocalStorageHelper.getUser().roles[0]);
                // On success this only shows a toast, and the grid and cached list stay as they
                // are.
                RetrofitKingsFactory.getKingsMenuApi().deleteAppAllMenu(map).enqueue(new KingsCallBack<List<AppMenu>>(mContext, "正在删除", false) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<List<AppMenu>> response) {
                        if (response.responseCode == 0) {
                            showShortToast("已恢复默认菜单");
                        } else {
                            showShortToast(response.responseResult);
                        }
                    }
                });
            }
        });

        mDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                mPullImg.setImageResource(R.drawable.ic_pull_up);
                mPullText.setText("上拉显示全部菜单");
                // Closing the drawer stores the current order in the cache and reloads the
                // selection from it, so the grid keeps any dragging and shows the additions.
                WCApplication.getInstance().setMainDefaultMenuList(GsonHelper.toJson(topItems));
                getTopMenu();
                // getTopMenu assigns a new list object to topItems, so the grid adapter has to be
                // given the new reference.
                adapter.setData(topItems);
            }
        });
        mDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                mPullImg.setImageResource(R.drawable.ic_pull_down);
                mPullText.setText("下拉显示已选菜单");
            }
        });
    }

    @OnClick(R.id.tv_save)
    void onSave() {

        // Builds one AddMenu per grid item in the grid's current order, which includes any
        // dragging, for the same user and first role. The screen closes only when the server
        // returns code 0.
        List<AddMenu> addMenuList = new ArrayList<>();
        for (int i = 0; i < topItems.size(); i++) {
            AddMenu addMenu = new AddMenu();
            addMenu.userId = LocalStorageHelper.getUserId();
            addMenu.roleCode = LocalStorageHelper.getUser().roles[0];
            addMenu.menuId = topItems.get(i).menuId;
            addMenu.menuName = topItems.get(i).menuName;
            addMenuList.add(addMenu);
        }
        RetrofitKingsFactory.getKingsMenuApi().createAppMenuBatch(addMenuList).enqueue(new KingsCallBack<List<AppMenu>>(mContext, "正在保存...") {
            @Override
            protected void onSuccess(KingsHttpResponse<List<AppMenu>> response) {
                if (response.responseCode == 0) {
                    showShortToast("保存成功");
                    finish();
                } else {
                    showShortToast(response.responseResult);
                }
            }
        });
    }

    private void initRecycleView() {
        // The touch helper is attached before the empty check, so dragging is wired even when no
        // adapter is built. It is also passed to MenuTopAdapter.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyTop.setLayoutManager(manager);
        //实现拖动或点击问题
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyTop);

        // With no chosen menus the grid gets no adapter and the field stays unassigned.
        if (topItems == null || topItems.size() == 0) {
            return;
        }
        adapter = new MenuTopAdapter(this, helper, topItems);
        recyTop.setAdapter(adapter);
        adapter.setOnMenuItemClickListener(new MenuTopAdapter.OnMenuItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // At least one menu must remain, so tapping the only item sends no request.
                if (topItems.size() == 1) {
                    showShortToast("亲，我是最后一个菜单，不能再删除~");
                } else {
                    final WisdomAppMenu menu = topItems.get(position);
                    Map map = new HashMap();
                    map.put("userId", LocalStorageHelper.getUserId());
                    map.put("menuId", menu.menuId);
                    map.put("roleCode", LocalStorageHelper.getUser().roles[0]);
                    RetrofitKingsFactory.getKingsMenuApi().deleteAppMenu(map).enqueue(new KingsCallBack<List<AppMenu>>(mContext, "正在删除") {
                        @Override
                        protected void onSuccess(KingsHttpResponse<List<AppMenu>> response) {
                            if (response.responseCode == 0) {
                                // The item is removed locally only after the server confirms, at
                                // the position captured when it was tapped. The drawer adapter is
                                // then told which menus are still chosen. The server's message is
                                // shown whether the call succeeds or not.
                                topItems.remove(position);
                                adapter.notifyItemRemoved(position);
                                adapter.notifyDataSetChanged();
                                mRightAdapter.setAvailableMenus(topItems);
                                WCApplication.getInstance().setMainDefaultMenuList(GsonHelper.toJson(topItems));
                            }
                            showShortToast(response.responseResult);
                        }
                    });
                    // The cached JSON is written in onSuccess above, after the tapped menu is
                    // removed.
                }
            }
        });
    }

    /**
     * The drawer adapter gets the full menu tree together with the same topItems reference, and a
     * tap on an entry goes to addTopMenu.
     */
    private void initRightMenu() {
        mRightAdapter = new MenuSettingRightAdapter(mHomeMenuList, topItems);
        mRightAdapter.setOnclickListener(new MenuSettingRightAdapter.onClickItemListener() {
            @Override
            public void onItemclick(WisdomAppMenu item, View view) {
                addTopMenu(item, view);
            }
        });
        mRvRight.setAdapter(mRightAdapter);
        mRvRight.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 缓存中获取推荐菜单
     */
    private void getTopMenu() {
        // Parses the cached JSON of chosen menus into topItems. A JSONException is printed, and
        // any other exception is silently ignored, leaving topItems as it was.
        try {
            ArrayList<WisdomAppMenu> response = GsonHelper.fromJson(WCApplication.getInstance().getMainDefaultMenuList(), new TypeToken<ArrayList<WisdomAppMenu>>() {
            }.getType());
            if (response == null || response.size() == 0) {
                finish();
            }
            topItems = response;
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * 缓存获取全部菜单列表
     */
    private void getAllMenu() {
        // Parses the cached full menu tree, then flattens each top-level group's children with
        // handleAllMenuList.
        try {
            ArrayList<HomeMenu> response = GsonHelper.fromJson(WCApplication.getInstance().getMenuList(), new TypeToken<ArrayList<HomeMenu>>() {
            }.getType());

            if (response == null || response.size() == 0) {
                finish();
            }
            mHomeMenuList = response;
            for (HomeMenu homeMenuItem : mHomeMenuList) {
                handleAllMenuList(homeMenuItem.subMenu);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Gives each item a one-level subMenu. A leaf F gets the list [F], which contains itself. An
     * item A whose children are B, with children C and D, and the leaf E ends up with subMenu [C,
     * D, E].
     */
    private void handleAllMenuList(List<WisdomAppMenu> allItems) {

        for (int i = 0; i < allItems.size(); i++) {
            WisdomAppMenu item = allItems.get(i);
            if (item.subMenu == null || item.subMenu.size() == 0) {
                List<WisdomAppMenu> sublist = new ArrayList<>();
                sublist.add(item);
                item.subMenu = sublist;
            } else {
                // 创建一个临时Menu
                WisdomAppMenu temporaryMenu = new WisdomAppMenu();
                List<WisdomAppMenu> temSublist = new ArrayList<>();
                temporaryMenu.subMenu = temSublist;
                transformOnlyOneSublistMenu(item.subMenu, temporaryMenu);
                item.subMenu = temSublist;
            }
        }
    }

    /**
     * Walks the menu tree depth first and appends only leaves to parentMenu.subMenu, in their
     * original order, dropping intermediate nodes.
     */
    private void transformOnlyOneSublistMenu(List<WisdomAppMenu> menuList, WisdomAppMenu parentMenu) {
        for (WisdomAppMenu menu : menuList) {
            if (menu.subMenu != null && menu.subMenu.size() != 0) {
                transformOnlyOneSublistMenu(menu.subMenu, parentMenu);
            } else {
                parentMenu.subMenu.add(menu);
            }
        }
    }

    /**
     * A menu counts as already chosen when an existing menuId equals the tapped item's id. The
     * tapped object itself gets menuId and menuName copied from id and name, and is added to
     * topItems before the request, so the same object sits in both the tree and the chosen list.
     */
    private void addTopMenu(final WisdomAppMenu item, View view) {

        for (WisdomAppMenu itemTop : topItems) {
            if (itemTop.menuId.equals(item.id)) {
                CustomToast.INSTANCE.showToast(mContext, "已经添加");
                return;
            }
        }
        final WisdomAppMenu appMenu = item;
        appMenu.menuId = appMenu.id;
        appMenu.menuName = appMenu.name;
        topItems.add(appMenu);

        AddMenu addMenu = new AddMenu();
        addMenu.userId = LocalStorageHelper.getUserId();
        addMenu.roleCode = LocalStorageHelper.getUser().roles[0];
        addMenu.menuId = appMenu.id;
        addMenu.menuName = appMenu.name;
        addMenu.sort = appMenu.sort;

        RetrofitKingsFactory.getKingsMenuApi().createAppMenu(addMenu).enqueue(new KingsCallBack<AppMenu>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<AppMenu> response) {
                if (response.responseCode == 0) {
                    // This clears the list handleAllMenuList gave the item, so the JSON cached
                    // next carries no nested menus.
                    appMenu.subMenu.clear();
                    CustomToast.INSTANCE.showToast(mContext, appMenu.name + "添加成功");
                    mRightAdapter.setAvailableMenus(topItems);
                    WCApplication.getInstance().setMainDefaultMenuList(GsonHelper.toJson(topItems));
                } else {
                    // A non-zero code undoes the early add by removing the same object.
                    topItems.remove(appMenu);
                    CustomToast.INSTANCE.showToast(mContext, appMenu.name + "添加失败");
                }
            }

            // Undoes the early add in the same way as the non-zero branch.
            public void onFailure(KingsHttpResponse<List<AppMenu>> response) {
                topItems.remove(appMenu);
                CustomToast.INSTANCE.showToast(mContext, appMenu.name + "添加失败");
            }
        });
    }

}
