/*
 * Runs the three-tab main screen. A ViewPager gets its pages from MenuPageAdapter, which creates
 * them lazily. setPosition keeps the bottom tab labels and the shared title bar in step with the
 * current page. A drop-down popup menu sends its clicks through AppMainOnClick. afterCreate wires
 * the title bar, installs the adapter, selects tab 0 and requests the menus and the user profile,
 * and onResume reloads the role's default menu and may start the chat SDK. Menu responses are
 * stored on the application object and, when tab 0 is showing, MainFragment's adapter is
 * refreshed. The back key is turned into a double-press exit timed by mExitTime.
 */
package com.ixdador.friend.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.home.AppMenu;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.HomeMenu;
import com.ixdador.friend.share.ShareDialog;
import com.ixdador.friend.tools.ActivityHelper;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.chat.core.SDKCoreHelper;
import com.ixdador.friend.ui.contacts.FindFriendActivity;
import com.ixdador.friend.ui.fragment.FindFragment;
import com.ixdador.friend.ui.fragment.MainFragment;
import com.ixdador.friend.ui.home.message.SchoolMessageAty;
import com.ixdador.friend.ui.mine.MineFragment;
import com.ixdador.friend.ui.mine.about.HelpAndFeedBackAty;
import com.ixdador.friend.wxapi.WXEntryActivity;
import com.lzx.musiclibrary.manager.MusicLibrary;
import com.lzx.musiclibrary.utils.BaseUtil;
import com.yuntongxun.ecsdk.ECDevice;

import dev.app.DevActivityManager;
import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页
 *
 */
public class MainzActivity extends AppActivity {

    /**
     * Views bound by ButterKnife.bind in SuperFragmentActivity.onCreate, which runs before
     * afterCreate, so they are already set when afterCreate and the click handlers use them.
     */
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.tv_home_count)
    TextView tvHomeCount;
    @BindView(R.id.tv_chat_count)
    TextView tvChatCount;
    @BindView(R.id.tv_find_count)
    TextView tvFindCount;
    @BindView(R.id.tv_mine_count)
    TextView tvMineCount;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_find)
    TextView tvFind;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.v_common_title_ivBack)
    ImageView vCommonTitleIvBack;
    @BindView(R.id.v_common_title_tvTitle)
    TextView vCommonTitleTvTitle;
    /**
     * Bottom tab labels in page order (home, find, mine); index i must match pager page i, because
     * setPosition toggles selection by index and MenuPageAdapter.getItemId reads its ids from this
     * list.
     */
    private List<View> mTabTitleViews;
    private View mMenuView;//菜单的主页面
    /**
     * Created on the first createMenu call and reused afterwards; the share branch of
     * AppMainOnClick dismisses it before opening the share dialog.
     */
    private PopupWindow mPopMenu;//菜单的窗口
    /**
     * 当前选择的position
     */
    private int mCurrentPosition = -1;
    /**
     * 当前界面的所有的fragment
     */
    private Fragment[] mFragments;
    /**
     * Holds the role's default menu items from getAppUserMenu plus a trailing "more" entry whose
     * menuId is "add"; it is cleared and refilled in place on each response, so the list object
     * itself never changes.
     */
    public ArrayList<AppMenu> mMainBottomAllMenuList = new ArrayList<>();

    /**
     * Replaced by a new dialog on every share click.
     */
    private ShareDialog shareDlg;

    @Override
    protected int getResourceId() {
        return R.layout.az_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Starts loading the full home menu for the user's first role; the response is stored on
        // the application object and refreshes MainFragment's adapter if tab 0 is showing.
        getAllMenu();
        //菜单按钮
        LinearLayout mTitleBtnLeft = (LinearLayout) findViewById(R.id.v_common_title_llShare);
        // The left title area and the right add icon both open the same popup; the icon goes
        // through AppMainOnClick, which dispatches on the clicked view's id.
        mTitleBtnLeft.setVisibility(View.VISIBLE);
        mTitleBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                createMenu(v);
            }
        });
        ImageView mTitleBtn = (ImageView) findViewById(R.id.v_common_title_ivShare);
        mTitleBtn.setVisibility(View.VISIBLE);
        mTitleBtn.setImageResource(R.drawable.ic_main_add);
        mTitleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppMainOnClick(v);
            }
        });

        // Title setup for tab 0; the same block appears again in onViewClicked and in setPosition,
        // so a change to the home title must be made in all three places.
        findViewById(R.id.v_title).setVisibility(View.VISIBLE);
        vCommonTitleIvBack.setVisibility(View.GONE);
        ActivityHelper.initTitleBar(this, "西安基地");
        vCommonTitleTvTitle.setTextColor(Color.parseColor("#8e5499"));
        vCommonTitleTvTitle.setClickable(true);
        vCommonTitleTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast toast = Toast.makeText(mContext, "当前只有西安基地，其他城市敬请期待", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        // One slot per pager page, filled by MenuPageAdapter.getItem when each fragment is
        // created; a slot stays null until its page has been built.
        mFragments = new Fragment[3];
        //底部选项卡的文本
        mTabTitleViews = Arrays.asList(tvHome, tvFind, tvMine);
        // A limit of 4 is more than the 3 pages, so every page is kept next to the current one
        // instead of being torn down when it leaves the screen.
        vpContainer.setOffscreenPageLimit(4);
        vpContainer.setAdapter(new MenuPageAdapter(getSupportFragmentManager()));
        // mCurrentPosition is still -1 here, so setPosition takes its full path: there is no
        // previous label to clear, the pager moves to page 0 and the title is set.
        setPosition(0);
        // 更新用户信息
        updateUserProfile();

        /**
         * 初始化音乐播放服务，音乐进程中或已初始化时跳过
         */
        if (BaseUtil.getCurProcessName(this).contains(":musicLibrary") || WCApplication.isInitMusic) {
        } else {
            // Builds and initialises the music library at most once per process; the check above
            // skips it inside the library's own ":musicLibrary" process and when the static
            // WCApplication.isInitMusic flag is already set.
            MusicLibrary musicLibrary = new MusicLibrary
                    .Builder(this) // 全局Context
                    .build();   // 创建配置
            musicLibrary.init(); // 开始初始化
            // Set after init so that later creations of this activity in the same process skip
            // initialisation.
            WCApplication.isInitMusic = true;
        }

    }

    /**
     * Save Instance State Here
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save Instance State Here
        outState.putInt("mCurrentPosition", mCurrentPosition);
        // Saves the fragment of the current tab under its index as the key, for example key "0"
        // for the home tab, and only if that page has been created.
        if (mFragments[mCurrentPosition] != null)
            mFragmentManager.putFragment(outState, Integer.toString(mCurrentPosition), mFragments[mCurrentPosition]);
        // 必须要调用父类方法
        super.onSaveInstanceState(outState);
    }

    /**
     * Dispatches clicks by view id. The title icon opens the popup; the other ids start the friend
     * search, feedback or message screens, open the share dialog or start the QR scanner.
     */
    public void AppMainOnClick(View v) {
        switch (v.getId()) {
            case R.id.v_common_title_ivShare:
                //弹出菜单
                createMenu(v);
                break;
            case R.id.addFriend:
                // 添加好友 click
                Intent findFriend = new Intent(this, FindFriendActivity.class);
                startActivity(findFriend);
                break;
            case R.id.share:
                // 分享
                if (mPopMenu != null && mPopMenu.isShowing()) {
                    mPopMenu.dismiss();
                }
                shareDlg = new ShareDialog(this, "国王的朋友：与国王一起成长，做自己的国王", "http://app.hicloud.com/app/APP_ID", null);
                shareDlg.show();
                WXEntryActivity.shareFrom = 1;
                break;
            case R.id.popup_scan:
                // 扫描
                this.startQRScanner();
                break;
            case R.id.feedback:
                // 意见反馈
                Intent feedBack = new Intent(this, HelpAndFeedBackAty.class);
                startActivity(feedBack);
                break;
            case R.id.popup_message:
                startActivity(SchoolMessageAty.class);
            default:
                break;

        }
    }

    /**
     * The popup and its inflated view are built on the first call only; each call then shows the
     * same window below the given anchor.
     */
    private void createMenu(View parent) {
        if (mPopMenu == null) {
            if (mMenuView == null) {
                mMenuView = View.inflate(this,
                        R.layout.p_menu_main, null);
            }
            mPopMenu = new PopupWindow(mMenuView, getResources().getDimensionPixelOffset(R.dimen.app_main_popup_width), LayoutParams.WRAP_CONTENT);
            mPopMenu.setFocusable(true);// 设置PopupWindow可获得焦点
            mPopMenu.setAnimationStyle(R.style.PopupAnimation);
            mPopMenu.setBackgroundDrawable(new BitmapDrawable());// 空的背景，点击返回键和其他地方是会消失
            mPopMenu.setOutsideTouchable(true);
            mPopMenu.update();
        }
        // Shifts the popup left by app_main_popup_drop_down_x pixels and down by 1 pixel from the
        // anchor's bottom-left corner.
        mPopMenu.showAsDropDown(parent, -getResources().getDimensionPixelOffset(R.dimen.app_main_popup_drop_down_x), 1);
    }

    /**
     * 底部导航栏点击事件
     *
     * @param view
     */
    @OnClick({R.id.rl_home, R.id.rl_weixin, R.id.rl_mail, R.id.rl_find, R.id.rl_mine})
    public void onViewClicked(View view) {
        // rl_weixin and rl_mail are bound as well but fall to default and change nothing; the
        // handled tabs set up the title here and then again inside setPosition.
        switch (view.getId()) {
            case R.id.rl_home:
                findViewById(R.id.v_title).setVisibility(View.VISIBLE);
                vCommonTitleIvBack.setVisibility(View.GONE);
                ActivityHelper.initTitleBar(this, "西安基地");
                vCommonTitleTvTitle.setTextColor(Color.parseColor("#8e5499"));
                vCommonTitleTvTitle.setClickable(true);
                vCommonTitleTvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast toast = Toast.makeText(mContext, "当前只有西安基地，其他城市敬请期待", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
                setPosition(0);
                break;
            case R.id.rl_find:
                findViewById(R.id.v_title).setVisibility(View.VISIBLE);
                findViewById(R.id.v_common_title_ivBack).setVisibility(View.GONE);
                vCommonTitleTvTitle.setTextColor(Color.parseColor("#333333"));
                vCommonTitleTvTitle.setClickable(false);
                ActivityHelper.initTitleBar(this, "发现");
                setPosition(1);
                break;
            case R.id.rl_mine:
                // The mine tab hides the shared title bar entirely.
                findViewById(R.id.v_title).setVisibility(View.GONE);
                setPosition(2);
                break;
            default:
                break;
        }
    }

    /**
     * 下标从0到2，如果与当前位置相同，则只设置选中状态
     * <p>
     * 根据pager的position选择相应的tabTitle，并刷新下标
     *
     * @param position
     */
    public void setPosition(int position) {
        // Indexes outside 0..2 are ignored; selecting the current tab again only re-marks its
        // label and leaves the pager and the title as they are.
        if (position < 0 || position > 2) return;
        if (position == mCurrentPosition) {
            mTabTitleViews.get(position).setSelected(true);
            return;
        }
        // -1 means no tab has been selected yet, so there is no previous label to clear.
        if (mCurrentPosition != -1) {
            mTabTitleViews.get(mCurrentPosition).setSelected(false);
        }
        mTabTitleViews.get(position).setSelected(true);
        mCurrentPosition = position;
        // Passing false switches the page without a scroll animation.
        vpContainer.setCurrentItem(position, false);
        switch (position) {
            case 0:
                findViewById(R.id.v_title).setVisibility(View.VISIBLE);
                vCommonTitleIvBack.setVisibility(View.GONE);
                ActivityHelper.initTitleBar(this, "西安基地");
                vCommonTitleTvTitle.setTextColor(Color.parseColor("#8e5499"));
                vCommonTitleTvTitle.setClickable(true);
                vCommonTitleTvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast toast = Toast.makeText(mContext, "当前只有西安基地，其他城市敬请期待", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
                break;
            case 1:
                findViewById(R.id.v_title).setVisibility(View.VISIBLE);
                findViewById(R.id.v_common_title_ivBack).setVisibility(View.GONE);
                vCommonTitleTvTitle.setTextColor(Color.parseColor("#333333"));
                vCommonTitleTvTitle.setClickable(false);
                ActivityHelper.initTitleBar(this, "发现");
                break;
            case 2:
                findViewById(R.id.v_title).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Moves the whole task to the background instead of finishing this activity.
        moveTaskToBack(true);
    }

    public void updateChatCount(int chatcount) {
        updateTip(tvChatCount, chatcount);
    }

    /**
     * Badge rule: counts from 1 to 99 are shown as the number, anything above 99 as "99+", and
     * zero or negative hides the badge but keeps its space (INVISIBLE, not GONE); for example 150
     * shows "99+" and 0 hides it.
     */
    private void updateTip(TextView textView, int count) {
        if (count > 0) {
            textView.setVisibility(View.VISIBLE);
            if (count > 99) {
                textView.setText("99+");
            } else {
                textView.setText(count + "");
            }
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    private void loadView() {


        // Requests the full menu again, with the same effect as the call in afterCreate.
        getAllMenu();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the default menu on every resume for the first role of the stored user; this
        // needs a stored user whose roles array has at least one entry.
        getAppUserMenu(LocalStorageHelper.getUser().roles[0]);

        // 未连接、未被踢下线且允许自动登录时初始化 SDK
        if (SDKCoreHelper.getConnectState() != ECDevice.ECConnectState.CONNECT_SUCCESS
                && !SDKCoreHelper.isKickOff()
                && WCApplication.getSharedPreferences().getBoolean("sdk_login_auto", true)) {
            // Starts the chat SDK only when it is not connected, the session was not kicked off,
            // and the "sdk_login_auto" preference is true (it counts as true when it was never
            // saved).
            SDKCoreHelper.init(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press counts, so holding the key does not run exit
        // repeatedly; returning true consumes the event.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    private long mExitTime;

    public void exit() {

        // Two presses within 2000 ms exit. With a first press at t=10000 (diff from 0 is 10000),
        // the hint shows and mExitTime becomes 10000. A second press at 11500 differs by 1500, so
        // the app exits. A press at 12500 instead differs by 2500, so the hint shows again and the
        // timing restarts.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出国王的朋友", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();

        } else {
            exit(mContext);
            // Runs after DevActivityManager.finishAllActivity and ends the process.
            System.exit(0);
        }
    }

    public static void exit(Context mContext) {
        DevActivityManager.finishAllActivity();
    }

    /**
     * Supplies the three tab pages; each getItem call creates a new fragment and records it in
     * mFragments at its position, which is how the menu callbacks and onSaveInstanceState reach
     * MainFragment.
     */
    private class MenuPageAdapter extends FragmentPagerAdapter {

        public MenuPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            // Uses the label view ids as page ids instead of positions; FragmentPagerAdapter puts
            // this id into the tag of each fragment it stores.
            return mTabTitleViews.get(position).getId();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new MainFragment();
                    break;
                case 1:
                    fragment = new FindFragment();
                    break;
                case 2:
                    fragment = new MineFragment();
                    break;
            }
            mFragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the length of mFragments and the size of mTabTitleViews.
            return 3;
        }
    }

    //获取用户的默认菜单
    private void getAppUserMenu(String userLevel) {
        // On success the server's menu items replace the list contents. They are saved as JSON on
        // the application before the "more" item is appended, so the saved copy never contains
        // "more".
        RetrofitKingsFactory.getKingsMenuApi().getAppUserMenu(userLevel).enqueue(new KingsCallBack<List<AppMenu>>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<AppMenu>> response) {
                if (response.responseCode == 0 && response.responseObject != null) {
                    mMainBottomAllMenuList.clear();
                    mMainBottomAllMenuList.addAll(response.responseObject);
                    WCApplication.getInstance().setMainDefaultMenuList(GsonHelper.toJson(mMainBottomAllMenuList));
                    //更多
                    AppMenu more = new AppMenu();
                    more.menuId = "add";
                    more.menuName = "更多";
                    mMainBottomAllMenuList.add(more);
                    // These checks cover a page that is not yet created and an adapter that is not
                    // yet set; when another tab is current, nothing is refreshed.
                    if (mCurrentPosition == 0 && mFragments[0] != null && ((MainFragment) mFragments[0]).adapter != null) {
                        ((MainFragment) mFragments[0]).adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 获取所有菜单
     */
    @SuppressWarnings("unchecked")
    private void getAllMenu() {
        RetrofitKingsFactory.getKingsMenuApi().getAllMenu(LocalStorageHelper.getUser().roles[0]).enqueue(new KingsCallBack<List<HomeMenu>>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<HomeMenu>> response) {
                if (response.responseCode == 0 && response.responseObject != null) {
                    if (mCurrentPosition == 0 && mFragments[0] != null && ((MainFragment) mFragments[0]).adapter != null) {
                        ((MainFragment) mFragments[0]).adapter.notifyDataSetChanged();
                    }

                    // Stores the same menu three ways on the application: as a URL map, as JSON
                    // and as the gather list.
                    WCApplication.getInstance().setUrlMenuMap(response.responseObject);
                    WCApplication.getInstance().setMenuList(GsonHelper.toJson(response.responseObject));
                    WCApplication.getInstance().setGatherMenuList(response.responseObject);

                    // setWisdomSchoolMenuList is called once per top-level menu in order, so the
                    // last call passes the subMenu of the last menu in the list.
                    for (HomeMenu menu : response.responseObject) {
                        WCApplication.getInstance().setWisdomSchoolMenuList(GsonHelper.toJson(menu.subMenu));
                    }
                }
            }
        });
    }

    /**
     * Fetches the account and, on success, replaces the locally stored user, which is where the
     * menu requests read the user's roles from.
     */
    private void updateUserProfile() {
        RetrofitKingsFactory.getKingsUserApi().account().enqueue(new KingsCallBack<User>(this) {

            @Override
            protected void onSuccess(KingsHttpResponse<User> response) {
                if (response.responseCode == 0 && response.responseObject != null) {
                    LocalStorageHelper.setUser(response.responseObject);
                }
            }
        });
    }
}
