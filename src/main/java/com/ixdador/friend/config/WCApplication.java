/*
 * Sets up shared services when the process starts and serves as a static hub for the rest of the
 * app. onCreate prepares the preferences named by APP_NAME, sharing, crash capture, emoji, the map
 * SDK, the cached user profile, logging, analytics and image preview. Many other methods read or
 * write single values in those SharedPreferences. Static caches (grid menu map, ImageFetchers
 * keyed by placeholder, file path, user profile, upload manager) are filled lazily on first
 * request and kept for the life of the process. Chat entry points resolve a contact or group from
 * the local database and fall back to a network lookup for unknown contacts.
 */
package com.ixdador.friend.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.util.Base64;
import android.util.SparseArray;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.bean.home.WisdomAppMenu;
import com.ixdador.friend.db.DBHelperGroups;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.http.HttpHelperBase;
import com.ixdador.friend.pojo.HomeMenu;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.pojo.assetManage.AssetInfo;
import com.ixdador.friend.pojo.assetManage.AssetProcess;
import com.ixdador.friend.pojo.assetManage.AssetType;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.NodataActivity;
import com.ixdador.friend.ui.chat.ChatAty;
import com.ixdador.friend.ui.chat.GroupChatAty;
import com.ixdador.friend.ui.chat.emoji.EmoticonUtil;
import com.ixdador.friend.ui.earlyteach.BabyPerformActivity;
import com.ixdador.friend.ui.earlyteach.ClassHourActivity;
import com.ixdador.friend.ui.earlyteach.CurriculumActivity;
import com.ixdador.friend.ui.earlyteach.LeaveHistoryActivity;
import com.ixdador.friend.ui.earlyteach.MyCancelReserveHistoryActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherChildLeaveActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherMyStudentActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherReserveManageActivity;
import com.ixdador.friend.ui.find.explore.lesson.ExploreLessonActivity;
import com.ixdador.friend.ui.find.pschool.MenuSettingAty;
import com.ixdador.friend.ui.home.album.AlbumPersonMainAty;
import com.ixdador.friend.ui.home.recipe.RecipezWeekAty;
import com.ixdador.friend.v2.PreviewImageLoader;
import com.ixdador.friend.v2.ticket.MyTicketListActivity;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.previewlibrary.ZoomMediaLoader;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import dev.DevApplication;
import dev.app.DevActivityManager;
import dev.gson.GsonHelper;
import dev.tools.bitmapfun.ImageCache;
import dev.tools.bitmapfun.ImageFetcher;
import dev.tools.share.ShareSdk;
import dev.util.StringHelper;
import dev.widget.DevToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Static helpers that call getInstance or getSharedPreferences rely on onCreate having run first,
 * because mApplication is only assigned there.
 */
public class WCApplication extends DevApplication {
	
	//是否为调试模式
	public static final boolean DEBUG = false;
	
	public static final String APP_NAME = "KingsFriend";
	public static final String KEY_SDK_LOGIN_AUTO = "sdk_login_auto";
	// 用户名
	private static final String KEY_LOGIN_ACOUNT = "key_login_acount";
	// 用户口令
	public static final String KEY_TOKEN = "token";
	/**
	 * Appended directly to the per-user image path to form the disk cache directory passed to
	 * ImageCacheParams.
	 */
	private static final String IMAGE_CACHE_DIR = "thumbs";
	
	private static final String KEY_ROLE_LIST="key_role_list";
	public static final String KEY_BIND_TYPE="key_bind_type" ;
	//预览页数
	public static final int NUM_PAGE = 9;
	private static final String KEY_FIRST_START_STATUS = "key_first_start_status";
	/**
	 * Assigned in onCreate and returned by getInstance; it stays null until then.
	 */
	private static WCApplication mApplication;
	//九宫格菜单
	private static final String KEY_MENU_LIST = "key_menu_list";
	//九宫格菜单展开
	private static final String KEY_GATHER_MENU_LIST = "key_gather_menu_list";
	//智慧校园列表
	private static final String KEY_WISDOM_SCHOOL_MENU_LIST = "key_wisdom_school_menu_list";
	/**
	 * Maps a grid menu key to a pair: two drawable ids and either an Activity class to open or,
	 * for kin_mySchedule, a relative URL string. Callers must check the type of the second
	 * element.
	 */
	private static HashMap<String,Pair<int[], Object>> menuMap = new HashMap<String, Pair<int[], Object>>();
	public static boolean isInitMusic = false;
	public static int newsType = 0;
	//新闻列表接口
	private static final String KEY_NEWS_ALL_TYPE="key_news_all_type";
	private static final String KEY_NEWS_MY_TYPE="key_news_my_type";
	
	//九宫格，key-url地址
	private static HashMap<String,String> urlMenuMap=new HashMap<String, String>();
	
	//分享中用到图标标志
	private static final String KEY_SHARE_COVER = "key_share_cover";
	//缓存图片
	private static SparseArray<ImageFetcher> mImageFetcherArray = new SparseArray<ImageFetcher>();
	
	//文件目录
	private static String mFilePath = null;
	
	IWXAPI mWxApi;
	
	/**
	 * Returns the instance stored by onCreate; it can be null if called before the application has
	 * been created.
	 */
	public static synchronized WCApplication getInstance() {
		return mApplication;
	}
	
	public String getGatherMenuList() {
		return getSharedPreferences().getString(KEY_GATHER_MENU_LIST, "");
	}
	
	// 系统启动首页,不做处理，直接拿数据显示
	public String getMainDefaultMenuList() {
		// Stored as a raw string under "main_default" by setMainDefaultMenuList. An empty string
		// is returned when nothing is saved yet.
		return getSharedPreferences().getString("main_default", "");
	}
	
	public void setMenuList(String menu){
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString(KEY_MENU_LIST, menu);
		// commit writes synchronously on the calling thread and returns only after the value is on
		// disk.
		editor.commit();
	}
	public String getMenuList() {
		return getSharedPreferences().getString(KEY_MENU_LIST, "");
	}

	@Override
	public void onCreate() {
		// Runs before super.onCreate so the preferences file named APP_NAME is set up before any
		// later step, such as initUserDetail, reads it.
		super.initSharedPreferences(APP_NAME);
		super.onCreate();
		ShareSdk.init(new ShareAppKey());
		//尝试捕获异常信息，如果未捕获异常则由系统处理
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		// getInstance returns null for any code that runs before this assignment, including the
		// share and crash handler setup just above.
		mApplication = this;
		this.initFaceMap();
		//百度地图初始化
		SDKInitializer.initialize(getApplicationContext());  
		// initUserDetail returns an object in every path shown, either decoded or freshly built.
		// The clearing branch below is therefore reached when userId is 0.
		userdetail=initUserDetail();
		if(userdetail==null||userdetail.userId==0){//清除缓存
			
			// Putting null for a key in SharedPreferences removes that key, so the next
			// initUserDetail call starts from a fresh UserDetail.
			SharedPreferences.Editor editor = getSharedPreferences().edit();
			editor.putString("userdetail", null);
			editor.commit();
		}
		//初始化日志打印help类，显示详细信息，
		this.initLogger();
		//友盟统计
		UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "kf_android",
				UMConfigure.DEVICE_TYPE_PHONE,null);
		MobclickAgent.setScenarioType(this,MobclickAgent.EScenarioType.E_UM_NORMAL);

		//初始化预览图片加载
		ZoomMediaLoader.getInstance().init(new PreviewImageLoader());
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installs the secondary dex files before onCreate runs, so classes outside the main dex
		// can be loaded on platforms without native multidex support.
		MultiDex.install(this);
	}

	//首页默认值
	public void setMainDefaultMenuList(String menu) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString("main_default", menu);
		editor.commit();
	}
	/**
	 * 初始化日志信息
	 */
	private void initLogger(){
		// All log output uses this tag, hides thread info and shows two stack frames for each
		// call.
		Logger.init("YiXin")                 // default PRETTYLOGGER or use just init()
		.hideThreadInfo()             // default shown
		.logLevel(LogLevel.FULL)      // default LogLevel.FULL
		.methodCount(2);               // default 1
	}

	/**
	 * 返回首页
	 * @param context
	 */
	public static void backToMainActivity(Context context){
		// Starts MainzActivity only when DevActivityManager is not tracking one. If it already
		// exists, nothing happens, and the caller is expected to finish its own screens to get
		// back to it.
		if(DevActivityManager.getActivity(MainzActivity.class)==null){
			Intent intent = new Intent(context,MainzActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * 初始化九宫格对应界面关系
	 */
	private static void initMenuMap(){
		// The map is cleared and rebuilt as a whole, so a key added elsewhere does not survive a
		// rebuild.
		menuMap.clear();
		Pair<int[],Object> menuPair=null;
		//教职工
		menuPair = Pair.create(new int[]{R.drawable.ic_find_oa,R.drawable.ic_find_oa}, MenuSettingAty.class);
		menuMap.put("oa_system", menuPair);// OA系统
		menuPair = Pair.create(new int[]{R.drawable.ic_earlyteach,R.drawable.ic_earlyteach}, MenuSettingAty.class);
		menuMap.put("teachcenter", menuPair);// 早晚教中心
		menuPair = Pair.create(new int[]{R.drawable.ic_main_test,R.drawable.ic_main_test}, MenuSettingAty.class);
		menuMap.put("tea_assessment", menuPair);// 教师测评
		menuPair = Pair.create(new int[]{R.drawable.ic_main_mystudent,R.drawable.ic_main_mystudent}, TeacherMyStudentActivity.class);
		menuMap.put("tea_myStudent", menuPair);// 我的学员
		menuPair = Pair.create(new int[]{R.drawable.ic_main_cancel_manage,R.drawable.ic_main_cancel_manage}, TeacherReserveManageActivity.class);//此菜单Txt改成取消预约管理
		menuMap.put("tea_studentLeaves", menuPair);// 学员请假
		menuPair = Pair.create(new int[]{R.drawable.ic_main_student_leave,R.drawable.ic_main_student_leave}, TeacherChildLeaveActivity.class);
		menuMap.put("tea_cancelReserveManage", menuPair);// 我的取消预约管理
		menuPair = Pair.create(new int[]{R.drawable.ic_main_signup,R.drawable.ic_main_signup}, CurriculumActivity.class);
		menuMap.put("tea_bookClass", menuPair);// 预约上课
		menuPair = Pair.create(new int[]{R.drawable.ic_main_more,R.drawable.ic_main_more}, MenuSettingAty.class);
		menuMap.put("add", menuPair);// 常用设置
		menuPair = Pair.create(new int[]{R.drawable.ic_main_classhour,R.drawable.ic_main_classhour}, ClassHourActivity.class);
		menuMap.put("tea_myClassHour", menuPair);// 我的课时
		menuPair = Pair.create(new int[]{R.drawable.ic_main_orderclass,R.drawable.ic_main_orderclass}, MenuSettingAty.class);
		menuMap.put("tea_reserveLesson", menuPair);// 预约调课
		menuPair = Pair.create(new int[]{R.drawable.ic_main_leave,R.drawable.ic_main_leave}, LeaveHistoryActivity.class);
		menuMap.put("tea_myLeaves", menuPair);// 我的请假
		menuPair = Pair.create(new int[]{R.drawable.ic_main_cancel_reservation,R.drawable.ic_main_cancel_reservation}, MyCancelReserveHistoryActivity.class);
		menuMap.put("tea_cancelReserve", menuPair);// 我的取消预约
		menuPair = Pair.create(new int[]{R.drawable.ic_main_myclass,R.drawable.ic_main_myclass}, CurriculumActivity.class);
		menuMap.put("tea_myLesson", menuPair);// 我的课程
		menuPair = Pair.create(new int[]{R.drawable.ic_main_baby_performance,R.drawable.ic_main_baby_performance}, BabyPerformActivity.class);
		menuMap.put("tea_presentation", menuPair);// 宝贝表现
		menuPair = Pair.create(new int[]{R.drawable.ic_main_afterclass,R.drawable.ic_main_afterclass}, MenuSettingAty.class);
		menuMap.put("tea_classExtend", menuPair);// 课外拓展

		//早教通
		menuPair = Pair.create(new int[]{R.drawable.ic_main_myticket,R.drawable.ic_main_myticket}, MyTicketListActivity.class);
		menuMap.put("exp_my_ticket", menuPair);// 我的课时券
		menuPair = Pair.create(new int[]{R.drawable.ic_main_evalation,R.drawable.ic_main_evalation}, NodataActivity.class);
		menuMap.put("exp_evalation", menuPair);// 早教评估
		menuPair = Pair.create(new int[]{R.drawable.ic_main_footprint,R.drawable.ic_main_footprint}, NodataActivity.class);
		menuMap.put("exp_footprint", menuPair);//宝贝轨迹
		menuPair = Pair.create(new int[]{R.drawable.ic_main_ticketcenter,R.drawable.ic_main_ticketcenter}, NodataActivity.class);
		menuMap.put("exp_ticketCenter", menuPair);// 课时券中心
		menuPair = Pair.create(new int[]{R.drawable.ic_main_explore_myclass,R.drawable.ic_main_explore_myclass}, ExploreLessonActivity.class);
		menuMap.put("exp_my_lesson", menuPair);// 我的课程
		
		//家长通
		menuPair = Pair.create(new int[]{R.drawable.ic_main_babyrice,R.drawable.ic_main_babyrice}, RecipezWeekAty.class);
		menuMap.put("kin_babyFood", menuPair);// 宝贝膳食
		// The user id is read once, when the map is built. Because getMenuMap rebuilds only when
		// the map is empty, this URL keeps the id that was current at the first build.
		menuPair = Pair.create(new int[]{R.drawable.ic_main_myrest,R.drawable.ic_main_myrest},"recipe/api/curriculum/toCurriculum?userId="+Integer.toString(LocalStorageHelper.getUserId()));
		menuMap.put("kin_mySchedule", menuPair);// 我的课表
		menuPair = Pair.create(new int[]{R.drawable.ic_main_baby_album,R.drawable.ic_main_baby_album}, AlbumPersonMainAty.class);
		menuMap.put("kin_photoAlbum", menuPair);// 相册
		menuPair = Pair.create(new int[]{R.drawable.ic_main_report,R.drawable.ic_main_report}, NodataActivity.class);
		menuMap.put("kin_physicalReport", menuPair);// 身体体检
		menuPair = Pair.create(new int[]{R.drawable.ic_main_kin_myleave,R.drawable.ic_main_kin_myleave}, NodataActivity.class);
		menuMap.put("kin_myLeaves", menuPair);// 我的请假
		menuPair = Pair.create(new int[]{R.drawable.ic_main_rice_monitor,R.drawable.ic_main_rice_monitor}, NodataActivity.class);
		menuMap.put("kin_foodSupervision", menuPair);// 膳食监督
		menuPair = Pair.create(new int[]{R.drawable.ic_main_kin_myclass,R.drawable.ic_main_kin_myclass}, NodataActivity.class);
		menuMap.put("kin_myLesson", menuPair);// 我的课程
		menuPair = Pair.create(new int[]{R.drawable.ic_main_kin_mystudent,R.drawable.ic_main_kin_mystudent}, NodataActivity.class);
		menuMap.put("kin_myStudent", menuPair);// 我的学员
		menuPair = Pair.create(new int[]{R.drawable.ic_main_kin_examination,R.drawable.ic_main_kin_examination}, NodataActivity.class);
		menuMap.put("kin_studentPhysical", menuPair);// 学员体检
		menuPair = Pair.create(new int[]{R.drawable.ic_main_kin_rice,R.drawable.ic_main_kin_rice}, NodataActivity.class);
		menuMap.put("kin_foodManage", menuPair);//膳食管理
		menuPair = Pair.create(new int[]{R.drawable.ic_main_kin_student_leave,R.drawable.ic_main_kin_student_leave}, NodataActivity.class);
		menuMap.put("kin_studentLeaves", menuPair);//学员请假
		
	}
	
	public static HashMap<String, Pair<int[], Object>> getMenuMap() {
		// menuMap is created at class load, so in practice the lazy rebuild is triggered by its
		// size being 0.
		if(menuMap == null||menuMap.size()==0){
			initMenuMap();
		}
		return menuMap;
	}

	public void exit(){
		// Finishes every activity tracked by DevActivityManager.
		DevActivityManager.finishAllActivity();
	}
	

	
	/**
	 * 获取缓存图片
	 * @param context
	 * @param resId
	 * @return
	 */
	public static ImageFetcher getImageFetcher(FragmentActivity context,int resId){
		// Fetchers are cached by placeholder resource id. A second call with the same resId
		// returns the first fetcher, which keeps the first caller's fragment manager, cache
		// directory and user id path.
		ImageFetcher imageFetcher = mImageFetcherArray.get(resId);
		if(imageFetcher == null){
			ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context, getImageFilePath(context)+IMAGE_CACHE_DIR);
			// Lets the memory cache use a quarter of the app's available memory.
			cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of app memory

			// The ImageFetcher takes care of loading images into our ImageView children asynchronously
			imageFetcher = new ImageFetcher(context.getApplicationContext(), context.getResources().getDimensionPixelSize(R.dimen.dev_dip_100), getImageFilePath(context));
			imageFetcher.setLoadingImage(resId);
			imageFetcher.addImageCache(context.getSupportFragmentManager(), cacheParams);
			mImageFetcherArray.put(resId, imageFetcher);
		}
		return imageFetcher;
	}
	
	
	/**
	 * 获取文件目录
	 * @return
	 */
	public static String getFilePath(){
		// Computed once and reused. Later calls return the same string.
		if(mFilePath == null){
			mFilePath = getFilePath(APP_NAME);
		}
		return mFilePath;
	}
	
	/**
	 * 获取图片目录
	 * @param context
	 * @return
	 */
	public static String getImageFilePath(Context context){
		// The user id is concatenated directly after the cache path. For example, user 42 gives
		// the cache path followed by "42/image/". Files of different users therefore live in
		// separate folders.
		return getCacheFilePath(context)+LocalStorageHelper.getUserId()+"/image/";
	}
	

	
	/**
	 * 获取音频目录
	 * @param context
	 * @return
	 */
	public static String getAudioFilePath(Context context){
		return getCacheFilePath(context)+LocalStorageHelper.getUserId()+"/audio/";
	}
	
	/**
	 * 获取聊天文件目录
	 * @param context
	 * @return
	 */
	public static String getMsgFilePath(Context context){
		return getCacheFilePath(context)+LocalStorageHelper.getUserId()+"/file/";
	}

	/**
	 * messageType 0 means a one-to-one chat and any other value means a group chat. When the
	 * contact is not stored locally, ChatAty opens once a network lookup has fetched its details.
	 */
	public static void crateChat(Context context, int messageType, int toID, String messageToAvatar,
			String messageToNickname) {
		// messageType 0 looks up a contact in the user table. Any other value looks up a group in
		// the group table, using the same toID.
		if (messageType == 0) {
			User user = DBHelperUser.getContact(context, toID);
			if(user==null){
				// The lookup is asynchronous, so this method returns at once. ChatAty is opened
				// later from the network callback if the user is found.
				findFriendById(toID,context,messageToNickname);
				return;
			}
			Intent intent = new Intent(context, ChatAty.class);
			intent.putExtra("ToID", toID);
			intent.putExtra("MessageToAvatar", messageToAvatar);
			intent.putExtra("MessageToNickname", messageToNickname);
			// The voip account comes from the stored contact, not from the caller, so a locally
			// known contact is required for this branch.
			intent.putExtra("MessageToVoipAccount", user.voipAccount);
			context.startActivity(intent);

		} else {
			Groups groups = DBHelperGroups.getGroup(context, toID);
			if (groups == null) {
				// When the group is not stored locally, a toast is shown and the notice count for
				// toID is cleared instead of opening a chat.
				Toast.makeText(context, "未加入的群组,无法聊天", Toast.LENGTH_SHORT).show();
				DBHelperNotice.clearNoticeCount(context, toID);
			} else {
				Intent intent = new Intent(context, GroupChatAty.class);
				intent.putExtra("ToID", toID);
				intent.putExtra("MessageToAvatar", messageToAvatar);
				intent.putExtra("MessageToNickname", messageToNickname);
				// Group chats reuse the extra name MessageToVoipAccount and put the cloud group id
				// in it.
				intent.putExtra("MessageToVoipAccount", groups.cloudGroupId);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * 本地没有联系人信息时，通过网络搜索相应的联系人信息
	 *
	 * @param toID
	 * @param context
	 * @param messageToNickname
	 */
	private static void findFriendById(int toID,final  Context context, final String messageToNickname){
		// The callback parses the reply as RichHttpResponse of UserDetail. A null parse result
		// does nothing, and any exception during handling is only printed.
		HttpHelper.findUser(context,toID,new AjaxCallBackString(context){

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					RichHttpResponse<UserDetail> datas = GsonHelper.fromJson(result,
							new TypeToken<RichHttpResponse<UserDetail>>() {
							}.getType());
					if (datas != null) {
						// ResponseCode 8000 returns quietly, with no toast and no chat.
						if(datas.ResponseCode == 8000){
							return;
						}
						// Code 0 with a user opens ChatAty using the server's userId, headImg and
						// voipAccount, keeping only the caller's nickname. Code 0 with no user
						// shows a toast. Any other code shows ResponseResult as a long toast.
						if (datas.ResponseCode == 0) {
							UserDetail user = datas.ResponseObject;
							if(user==null){
								DevToast.showLongToast(WCApplication.getInstance(),"未查到该用户");
							}else{
								Intent intent = new Intent(context, ChatAty.class);
								intent.putExtra("ToID", user.userId);
								intent.putExtra("MessageToAvatar", user.headImg);
								intent.putExtra("MessageToNickname", messageToNickname);
								intent.putExtra("MessageToVoipAccount", user.voipAccount);
								context.startActivity(intent);
							}
						}else
							DevToast.showLongToast(WCApplication.getInstance(),datas.ResponseResult);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}


	
	/**
	 * 获取成员属性
	 * 
	 * @param key
	 * @return
	 */
	private String getProperty(String key) {
		// An absent key yields an empty string, not null.
		SharedPreferences pre = getSharedPreferences();
		return pre.getString(key, "");
	}

	/**
	 * 保存用户名
	 * 
	 * @param userName
	 */
	public static void saveUserName(String userName) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.commit();
	}
	
	/**
	 * Returns true until setStarted has stored false under KEY_FIRST_START_STATUS.
	 */
	public boolean isFirstStart(){
		SharedPreferences pre = getSharedPreferences();
		return pre.getBoolean(KEY_FIRST_START_STATUS, true);
	}
	
	public void setStarted(){
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putBoolean(KEY_FIRST_START_STATUS, false);
		editor.commit();
	}
	
	/**
	 * Flattens the menu tree depth first, parent before children. Example: one HomeMenu with
	 * subMenu [A with children A1 and A2, B] yields [A, A1, A2, B]. Each HomeMenu's subMenu must
	 * be non-null, because this loop does not check it.
	 */
	private List<WisdomAppMenu> getAllWisdomCampusMenu4HomeMenu(List<HomeMenu> homeMenuList){
		// 九宫格菜单
		List<WisdomAppMenu> menuList = new ArrayList<WisdomAppMenu>();
		for (HomeMenu homeMenu : homeMenuList) {
			for (WisdomAppMenu item : homeMenu.subMenu) {
				getAllWisdomCampusMenu4WisdomCampusMenu(item, menuList);
			}
		}
		return menuList;
	}
	
	/**
	 * Adds the menu itself first and then recurses into non-empty child lists. This order gives
	 * the pre-order result.
	 */
	private void getAllWisdomCampusMenu4WisdomCampusMenu(WisdomAppMenu menu,List<WisdomAppMenu> menuList){
		menuList.add(menu);
		if(menu.subMenu!=null&&menu.subMenu.size()>0){
			for(WisdomAppMenu item:menu.subMenu){
				getAllWisdomCampusMenu4WisdomCampusMenu(item, menuList);
			}
		}
	}
	
	//获取新闻列表类型数据
	public String getNewsAllType() {
		return getSharedPreferences().getString(KEY_NEWS_ALL_TYPE, "");
	}
	public String getNewsMyType() {
		return getSharedPreferences().getString(KEY_NEWS_MY_TYPE, "");
	}
	
	/**
	 * Stores the account name under KEY_LOGIN_ACOUNT, which has no getter in this class.
	 */
	public void setLoginAcount(String acount){
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString(KEY_LOGIN_ACOUNT, acount);
		editor.commit();
	}
	
	public String getRoleList() {
		return getSharedPreferences().getString(KEY_ROLE_LIST, "");
	}

	public void setRoleList(String list) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString(KEY_ROLE_LIST, list);
		editor.commit();
	}

	// --------------资产管理-------------

	public void setAssetTypeList(String list) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString("key_asset_type_list", list);
		editor.commit();
	}

	/**
	 * 查询资产详情
	 * @param assetInfoId
	 * @return
	 */
	public AssetInfo getAssetInfo(String assetInfoId){
		// Searches two levels deep: top-level types, then their assetTypeList, then each type's
		// assetInfoList. The first AssetInfo whose id equals assetInfoId is returned. Each info.id
		// must be non-null, and null is returned when nothing matches.
		List<AssetType> assetTypeList = getAssetTypeList();
		if(assetTypeList!=null){
			for(AssetType subMenus:assetTypeList){
				if(subMenus.assetTypeList!=null){
					for (AssetType assetType : subMenus.assetTypeList) {
						if(assetType.assetInfoList!=null){
							for (AssetInfo info : assetType.assetInfoList) {
								if(info.id.equals(assetInfoId)){
									return info;
								}
							}
						}
						
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 查询申请进度详情
	 * @param assetInfoId
	 * @param applyType
	 * @param processId
	 * @return
	 */
	public AssetProcess getAssetProcess(String assetInfoId,int applyType,String processId){
		// applyType selects the list: 0 uses buyProcessList, 1 and 2 both use useProcessList, 3
		// uses returnProcessList, 4 uses repairProcessList and 5 uses scrapProcessList. For
		// example, applyType 2 searches useProcessList. Any other value leaves the list null and
		// returns null, as does a missing asset.
		AssetProcess mAssetProcess = null;
		AssetInfo assetInfo = getAssetInfo(assetInfoId);
		if(assetInfo!=null){
			List<AssetProcess> assetProcessList = null;
			switch (applyType) {
			case 0://采购申请
				assetProcessList = assetInfo.buyProcessList;
				break;
			case 1://调拨申请
			case 2://借用申请
				assetProcessList = assetInfo.useProcessList;
				break;
			case 3://归还申请
				assetProcessList = assetInfo.returnProcessList;
				break;
			case 4://维修申请
				assetProcessList = assetInfo.repairProcessList;
				break;
			case 5://报废申请
				assetProcessList = assetInfo.scrapProcessList;
				break;
			}
			// The first process whose id equals processId wins. A null list or no match keeps the
			// null result.
			if(assetProcessList!=null){
				for(AssetProcess item:assetProcessList){
					if(item.id.equals(processId)){
						mAssetProcess = item;
						break;
					}
				}
			}
		}
		
		return mAssetProcess;
	}

	/**
	 * 获取类型列表
	 * @return
	 */
	public List<AssetType> getAssetTypeList() {
		// The list is parsed from the stored JSON on every call. If GsonHelper throws a
		// JSONException, it is printed and null is returned, so callers such as getAssetInfo check
		// for null.
		ArrayList<AssetType> mAssetTypeList = null;
		if(mAssetTypeList == null || mAssetTypeList.size() == 0){
			try {
				mAssetTypeList = GsonHelper.fromJson(getSharedPreferences().getString("key_asset_type_list", ""),
						new TypeToken<ArrayList<AssetType>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return mAssetTypeList;
	}

	/**
	 * Raw JSON is stored as given, with no parsing here.
	 */
	public void setAssetZoneList(String list) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString("key_asset_zone", list);
		editor.commit();
	}

	public void setAssetRepairList(String list) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString("key_asset_repairer", list);
		editor.commit();
	}

	/**
	 * In-memory copy of the profile, shared by onCreate, saveUserDetail and getUserDetailInstance.
	 */
	private static UserDetail userdetail;
	
		
	/**
	 * 保存用户信息
	 * @param userdetailData
	 */
	public static synchronized  void saveUserDetail(UserDetail userdetailData) {
	    // The memory copy is replaced before serializing. If writing fails, for example when
	    // UserDetail or one of its fields is not Serializable, the memory copy is already updated
	    // but preferences keep the old value.
	    try {
			userdetail = userdetailData;
		    ByteArrayOutputStream bArrayOutputStream = new ByteArrayOutputStream();  
		    ObjectOutputStream objectOutputStream = new ObjectOutputStream(bArrayOutputStream);  
		    objectOutputStream.writeObject(userdetailData);  
		    byte[] product = bArrayOutputStream.toByteArray();       //转换成字节数组
		    // Java serialization bytes are Base64-encoded because SharedPreferences only stores
		    // text.
		    String productBase64 = Base64.encodeToString(product, Base64.DEFAULT);  //字节数组转换成字符串
		    SharedPreferences.Editor editor = getSharedPreferences().edit();
			editor.putString("userdetail", productBase64);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    }
    
	/**
	 * Both accessors lock on the class, so a save and a first load cannot interleave. Requires
	 * getInstance to be non-null when the cache is empty.
	 */
	public static synchronized UserDetail getUserDetailInstance() {
		if (userdetail == null) {
			userdetail =getInstance().initUserDetail();
		}
		return userdetail;
	}
	
	
    /**
     * Never returns null in the paths shown. A missing or empty entry yields a new UserDetail, and
     * a stream or class-loading failure also yields a new UserDetail.
     */
    private UserDetail  initUserDetail(){
		UserDetail userd = null;
		if (StringHelper.isNullOrEmpty(getSharedPreferences().getString("userdetail", null))) {
			userd = new UserDetail();
		} else {
			ByteArrayInputStream bArrayInputStream = null ;
			ObjectInputStream objectInputStream  = null;
			try {
				// Reverses saveUserDetail: Base64 text back to bytes, then Java deserialization.
				byte[] base64Bytes = Base64.decode(getSharedPreferences().getString("userdetail", null), Base64.DEFAULT );
				bArrayInputStream = new ByteArrayInputStream(base64Bytes);
				objectInputStream = new ObjectInputStream(bArrayInputStream);
				Object object = objectInputStream.readObject();

				userd = (UserDetail) object;
				return userd;

			} catch (ClassNotFoundException | IOException e) {
				userd = new UserDetail();
				return userd;
			}
		}
		return userd;
	}

	/**
	 * 获取用户类别
	 * @return
	 */
	public static String getBindType(){
		// Returns null, not an empty string, when no bind type is saved.
		return getSharedPreferences().getString(KEY_BIND_TYPE, null);
	}
	public static void setBindType(String type){
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString(KEY_BIND_TYPE, type);
		editor.commit();
	}
	
	/**
	 * 分享中需要一个图标
	 * @return
	 */
	public static String getShareCover(){
		// Returns null when no cover path is saved.
		return getSharedPreferences().getString(KEY_SHARE_COVER, null);
	}
	public static void setShareCover(String path){
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString(KEY_SHARE_COVER, path);
		editor.commit();
	}
	
	public String getLoginApiKey() {
		// The API key is the access token held by LocalStorageHelper, not a value kept in this
		// class's preferences.
		return LocalStorageHelper.getAccessToken();
	}
	
	/**
	 * 保存百度推送相关信息
	 * @param userId
	 * @param channelId
	 */
	public static void saveBaiduPushInfo(String userId,String channelId){
		// Both ids are written in one commit, so readers see them updated together.
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString("baiDuUserId", userId);
		editor.putString("baiduChannelId", channelId);
		editor.commit();
	}
	public static String getBaiDuUserId(){
		return getSharedPreferences().getString("baiDuUserId", "");
	}
	
	public void setUrlMenuMap(List<HomeMenu> menuList){
		if(menuList!=null){
			for(HomeMenu homemenuItem:menuList){
				for(WisdomAppMenu menu:homemenuItem.subMenu){
					addUrlMenuMap(menu);
				}
			}
		}
	}
	
	public void addUrlMenuMap(WisdomAppMenu menu){
		if(menu.subMenu!=null&&menu.subMenu.size()!=0){
			for(WisdomAppMenu subMenu:menu.subMenu){
				addUrlMenuMap(subMenu);
			}
		}
	}
	
	/**
	 * Stores the flattened menu list as JSON. getGatherMenuList returns that JSON string, or an
	 * empty string if none is saved.
	 */
	public void setGatherMenuList(List<HomeMenu> homeMenuList){
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString(KEY_GATHER_MENU_LIST, GsonHelper.toJson(getAllWisdomCampusMenu4HomeMenu(homeMenuList)));
		editor.commit();
		
	}
	
	/**
	 * 保存智慧校园菜单列表
	 * @param menu
	 */
	public void setWisdomSchoolMenuList(String menu) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString(KEY_WISDOM_SCHOOL_MENU_LIST, menu);
		editor.commit();
	}
	/**
	 * 查询智慧校园菜单
	 * @return
	 */
	public String getWisdomSchoolMenuList() {
		return getSharedPreferences().getString(KEY_WISDOM_SCHOOL_MENU_LIST, "");
	}
	
	/**
	 * 获取动态URL
	 * @return
	 */
	public static HashMap<String, String> getUrlMenuMap(){
		// Returns the shared map itself, so changes made by callers are seen by every other
		// caller.
		return urlMenuMap;
	}


	
	
	// 获取百度推送通道标识
	public static String getBaiDuChannelId() {
		return getSharedPreferences().getString("baiduChannelId", "");

	}
	


	/**
	 * 表情集合
	 */

	private void initFaceMap() {
		// Loads emoji only when none are loaded yet, so calling this again does not reload them.
		if (EmoticonUtil.getEmojiSize() == 0) {
			EmoticonUtil.initEmoji();
		}
	}

	/**
	 * 播放铃声
	 */
	public void playDefaultSound() {
		// Plays the device's default notification sound once, using the application context.
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(),
				notification);
		ringtone.play();

	}

	/**
	 * 震动
	 * 
	 * @param milliseconds
	 *            （震动的时长，单位是毫秒）
	 */
	public void Vibrate(long milliseconds) {
		// Vibrates once for the given number of milliseconds.
		Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	/**
	 * 首先要声明android.permission.WAKE_LOCK权限，唤醒屏幕
	 */
	public void wakeLock() {
		// The full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired. The
		// lock is released right after, so the effect is a single wake-up rather than keeping the
		// screen on.
		PowerManager mPowerManager = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);
		android.os.PowerManager.WakeLock mWakeLock = mPowerManager
				.newWakeLock(
						PowerManager.ACQUIRE_CAUSES_WAKEUP
								| PowerManager.FULL_WAKE_LOCK, "ls");
		mWakeLock.acquire();
		if (mWakeLock != null) {
			// 释放唤醒锁
			mWakeLock.release();
		}
	}

	/**
	 * 震动
	 * 
	 * @param pattern
	 * @param isRepeat
	 */
	public void Vibrate(long[] pattern, boolean isRepeat) {
		Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// A repeat index of 1 loops from pattern[1], and -1 plays once. Example: {0, 200, 100,
		// 200} with isRepeat true waits 0 ms, then cycles 200 on, 100 off, 200 on until cancelled.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}
	
	//调用七牛上传类
		private static UploadManager mUploadManager = null;
		public static UploadManager getUploadManager() {
			Configuration config = new Configuration.Builder()
					.connectTimeout(10) // 链接超时。默认10秒
					.responseTimeout(60) // 服务器响应超时。默认60秒
					// 上传到后端地址（系统属性 backend.url）所在的主机
					.zone(new FixedZone(new String[]{HttpHelperBase.BACKEND_URL.replaceAll("^\\w+://|/$", "")})).useHttps(false)
					.build();
			if (mUploadManager == null) {
				mUploadManager = new UploadManager(config);
			}

			return mUploadManager;
		}
}
