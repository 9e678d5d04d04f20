package com.ixdador.friend.http;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixdador.friend.config.WCApplication;

import dev.tools.afinal.FinalHttp;
import dev.tools.afinal.http.AjaxParams;
import dev.util.StringHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Static wrappers, one per server endpoint. Each method builds the URL from the base, collects
 * form fields and posts them. The caller hears back only through the AjaxCallBackString; an upload
 * whose file cannot be opened posts nothing and calls onFailure with errorNo 0. File
 * uploads create their own FinalHttp with a one-minute timeout instead of going through doPost.
 */
public class HttpHelper extends HttpHelperBase {
	private static StringBuilder getUrlStringBuilder() {
		// Each call gets a new builder, so every request appends its path to a clean copy of the
		// base URL and no path carries over between calls.
		return new StringBuilder(HttpHelperBase.getHttpUrl());
	}

	/**
	 * 登陆
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param callBack
	 */
	public static void login(Context context, String username, String password,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("login.do?");
		// 使用AjaxParams存放nameValuePairs参数，最后转换成utf-8编码的string形式
		AjaxParams params = new AjaxParams();
		params.put("userName", username);
		params.put("uPass", password);
		// versionInfo and deviceInfo are sent as a single space, not as empty strings.
		params.put("versionInfo", " ");
		params.put("deviceInfo", " ");
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 登陆
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param baiduChannelId
	 *            百度频道Id
	 * @param callBack
	 */
	public static void loginp(String username, String password,
			String baiduChannelId, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		// loginp posts to user/login.do with the keys username and password. login posts to
		// login.do with userName and uPass, so the two are not interchangeable.
		sb.append("user/login.do?");
		// 使用AjaxParams存放nameValuePairs参数，最后转换成utf-8编码的string形式
		AjaxParams params = new AjaxParams();
		params.put("username", username);
		params.put("password", password);
		// deviceType is fixed at 3, the same value register, checkVersion and feedBack send.
		params.put("deviceType", 3);
		params.put("baiduChannelId", baiduChannelId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 用户退出
	 * 
	 * @param callBack
	 */
	public static void logout(Context context, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("user/logout.do?");
		// 使用AjaxParams存放nameValuePairs参数，最后转换成utf-8编码的string形式
		AjaxParams params = getAjaxParams(context);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 发送验证码
	 * 
	 * @param phone
	 *            手机号
	 * @param callBack
	 */
	public static void sendAuthcode(String phone, int type, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("user/sendAuthcode.do?");
		// 使用AjaxParams存放nameValuePairs参数，最后转换成utf-8编码的string形式
		AjaxParams params = new AjaxParams();
		params.put("phone", phone);
		params.put("type", type);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 检查验证码
	 * 
	 * @param phone
	 *            手机号
	 * @param callBack
	 */
	public static void checkAuthcode(String authcode, String phone, int type,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("user/checkAuthcode.do?");
		// 使用AjaxParams存放nameValuePairs参数，最后转换成utf-8编码的string形式
		AjaxParams params = new AjaxParams();
		params.put("phone", phone);
		params.put("authcode", authcode);
		params.put("type", type);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 注册
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param authcode
	 *            验证码
	 * @param baiduChannelId
	 *            百度频道Id
	 * @param callBack
	 */
	public static void register(String username, String password,
			String authcode, String baiduChannelId,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("user/register.do?");
		// 使用AjaxParams存放nameValuePairs参数，最后转换成utf-8编码的string形式
		AjaxParams params = new AjaxParams();
		// The username argument is sent under the key "phone", not "username".
		params.put("phone", username);
		params.put("password", password);
		params.put("authcode", authcode);
		params.put("deviceType", 3);
		params.put("baiduChannelId", baiduChannelId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 重置密码
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param authcode
	 *            验证码
	 * @param callBack
	 */
	public static void resetPassword(String username, String password,
			String authcode, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("user/resetPassword.do?");
		AjaxParams params = new AjaxParams();
		// As in register, the username argument is sent under the key "phone".
		params.put("phone", username);
		params.put("password", password);
		params.put("authcode", authcode);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 修改密码
	 * 
	 * @param context
	 * 
	 * @param password
	 *            原密码
	 * @param newPassword
	 *            新密码
	 * @param callBack
	 */
	public static void modifyPassword(Context context, String password, String newPassword,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("user/modifyPassword.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("password", password);
		params.put("newPassword", newPassword);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 更新用户信息
	 * 
	 * @param nickName
	 *            昵称
	 * @param sex
	 *            性别
	 * @param province
	 *            省
	 * @param city
	 *            城市
	 * @param userDescription
	 * @param callBack
	 */
	public static void modifyUserInfo(Context context, String nickName,
			String sex, String province, String city, String userDescription,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("user/modify.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("nickName", nickName);
		params.put("sex", sex);
		params.put("province", province);
		params.put("city", city);
		params.put("userDescription", userDescription);
		params.put("userDescription", userDescription);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 更新用户信息
	 * 
	 * @param paramsMap
	 *            参数表
	 * @param callBack
	 */
	public static void modifyUserInfo(Context context,
			HashMap<String, Object> paramsMap,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("user/modify.do?");
		AjaxParams params = getAjaxParams(context);
		// A null map still posts, carrying only the base parameters from getAjaxParams.
		if (paramsMap != null) {
			Iterator<Map.Entry<String, Object>> it = paramsMap.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, Object> entry = it.next();
				// Entries with a blank key, or whose value's toString is blank, are skipped, so ""
				// and "  " never reach the server. All other values are sent as text; for example,
				// Integer 2 becomes "2".
				if (StringHelper.isNullOrWhiteSpace(entry.getKey())
						|| StringHelper.isNullOrWhiteSpace(entry.getValue().toString())) {
					continue;
				}
				params.put(entry.getKey(), entry.getValue().toString());
			}
		}
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 帐号完善
	 * 
	 * @param context
	 * 
	 * @param userName
	 *            用户名
	 * 
	 * @param callBack
	 */
	public static void addUserName(Context context, String userName,
			AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("user/addUserName.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("userName", userName);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 获取学校所有城市
	 * 
	 * @param context
	 * 
	 * @param callBack
	 */
	public static void getAllArea(Context context,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("school/getAllArea.do?");
		getAjaxParams(context);
		doPost(sb.toString(), null, callBack);
	}

	/**
	 * 获取城市下所有学校
	 * 
	 * @param schoolAreaId
	 *            城市id
	 * @param callBack
	 */
	public static void getSchoolListByAreaId(String schoolAreaId,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("school/getSchoolListByAreaId.do?");
		// No base parameters are added; only schoolAreaId is posted.
		AjaxParams params = new AjaxParams();
		params.put("schoolAreaId", schoolAreaId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 根据学校ID查询所有创建的年级
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @param schoolId
	 *            学校id
	 * @param callBack
	 */
	public static void getYearBySchoolId(Context context, long schoolId,
			String schoolName, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("school/getCreateYearBySchoolId.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("schoolName", schoolName);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 刷新班列表
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @param schoolID
	 *            学校id
	 * @param grade
	 *            年级
	 * @param callBack
	 */
	public static void getClazzGroupByClazzId(Context context, long schoolID,
			int grade, String createYear, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/getClazzGroupByClazzId.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolID);
		// The grade argument is sent under the key clazzId.
		params.put("clazzId", grade);
		params.put("createYear", createYear);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 创建班级群
	 * 
	 * @param context
	 *            上下文
	 * @param groupName
	 *            群名称
	 * @param clazzid
	 *            年级
	 * @param schoolId
	 *            学校id
	 * @param callBack
	 */
	public static void clazzGroupCreate(Context context, String groupName,
			int clazzid, long schoolId, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/clazzGroupCreate.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("groupName", groupName);
		// The int clazzid is sent under the key clazzId, alongside a long schoolId.
		params.put("clazzId", clazzid);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 更换头像
	 * 
	 * @param context
	 * @param filepath
	 *            头像路径
	 * @param folderName
	 * @param callBack
	 */
	public static void modifyHead(Context context, String filepath,
			String folderName, final AjaxCallBackString callBack) {

		StringBuilder sb = getUrlStringBuilder();
		sb.append("user/modifyHead.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("folderName", folderName);
		File myFile = new File(filepath);
		// If the file cannot be opened, nothing is posted and the callback's onFailure is called.
		try {
			params.put("file", myFile);
		} catch (FileNotFoundException e1) {
			callBack.onFailure(e1, 0, "文件不存在");
			return;
		}
		// A dedicated FinalHttp instance carries the 60,000 ms (one minute) timeout for this
		// upload only.
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configTimeout(1000 * 60);
		finalHttp.post(sb.toString(), params, callBack);
	}

	/**
	 * 更换群头像
	 * 
	 * @param groupId
	 * @param filepath
	 *            头像路径
	 * @param folderName
	 * @param callBack
	 */
	public static void groupModifyHeadImg(Context context, int groupId,
			String filepath, String folderName,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/groupModifyHeadImg.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("groupId", groupId);
		params.put("folderName", folderName);
		File myFile = new File(filepath);
		// A missing file goes to the callback's onFailure and nothing is posted.
		try {
			params.put("file", myFile);
		} catch (FileNotFoundException e1) {
			callBack.onFailure(e1, 0, "文件不存在");
			return;
		}
		// A separate FinalHttp with a 60,000 ms timeout, the same as the other uploads.
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configTimeout(1000 * 60);
		finalHttp.post(sb.toString(), params, callBack);
	}

	/**
	 * 聊天发送文件
	 * 
	 * @param context
	 * @param folderName
	 *            目录
	 * @param filepath
	 *            文件路径
	 * @param callBack
	 */
	public static void uploadChatFile(Context context, String folderName,
			String filepath, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("user/uploadChatFile.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("folderName", folderName);
		File myFile = new File(filepath);
		// A missing file goes to the callback's onFailure; nothing is posted.
		try {
			params.put("file", myFile);
		} catch (FileNotFoundException e1) {
			callBack.onFailure(e1, 0, "文件不存在");
			return;
		}
		// A separate FinalHttp with a 60,000 ms timeout, the same as the other uploads.
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configTimeout(1000 * 60);
		finalHttp.post(sb.toString(), params, callBack);
	}

	/**
	 * 搜索好友列表
	 * 
	 * @param context
	 * @param callBack
	 * 
	 */
	public static void getFriendList(Context context,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("friend/getMyFriends.do?");
		AjaxParams params = getAjaxParams(context);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 查找用户
	 * 
	 * @param id
	 *            数字按用户id查找，否则按帐号查找；为空则不查找
	 * @param callBack
	 * 
	 */
	public static void findUser(Context context, String id,
			final AjaxCallBackString callBack) {
		// A null or empty id returns before any request is made, so the callback is never invoked.
		// Callers waiting on it must handle that case themselves.
		if (StringHelper.isNullOrEmpty(id)) {
			return;
		}
		StringBuilder sb = getUrlStringBuilder();
		AjaxParams params = getAjaxParams(context);
		// The route depends on whether the text parses as an int. For example, "12345" goes to
		// findFriendByUserId under the key userId, while "abc12" goes to findFriendByUuserId under
		// the key uuserId.
		if (StringHelper.isValidInt(id)) {
			sb.append("friend/findFriendByUserId.do?");
			params.put("userId", id);
		} else {
			sb.append("friend/findFriendByUuserId.do?");
			params.put("uuserId", id);
		}
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 查找用户
	 * 
	 * @param id
	 *            用户id，为0则不查找
	 * @param callBack
	 * 
	 */
	public static void findUser(Context context, int id,
			final AjaxCallBackString callBack) {
		// An id of 0 returns with no request and no callback, like the empty-string case of the
		// String overload.
		if (id == 0) {
			return;
		}
		StringBuilder sb = getUrlStringBuilder();
		AjaxParams params = getAjaxParams(context);
		sb.append("friend/findFriendByUserId.do?");
		params.put("userId", id);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 查找用户
	 * 
	 * @param queryContent
	 *            查询顺序昵称，帐号，电话号码
	 * @param callBack
	 * 
	 */
	public static void findUserList(Context context, String queryContent,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("friend/findFriendByQueryContent.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("queryContent", queryContent);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 申请添加好友
	 * 
	 * @param context
	 * @param userid
	 *            用户id
	 * @param validateInfo
	 *            验证消息
	 * @param callBack
	 */
	public static void applyAddFriend(Context context, int userid,
			String validateInfo, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("friend/applyAddFriend.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("userId", userid);
		params.put("validateInfo", validateInfo);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 同意/拒绝 添加好友 <br>
	 * 参数说明 ：<br>
	 * userId 申请加好友的用户id<br>
	 * confirm 是否确认加好友<br>
	 * 0为拒绝，1为同意<br>
	 * 
	 * @param context
	 * @param userid
	 *            申请人用户id
	 * @param confirm
	 *            确认
	 * @param callBack
	 */
	public static void confirmApplyAddFriend(Context context, int userid,
			String confirm, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("friend/confirmApplyAddFriend.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("userId", userid);
		// confirm is text: "0" refuses and "1" accepts.
		params.put("confirm", confirm);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 确认接受好友关联申请
	 * 
	 * @param context
	 * @param userid
	 *            申请加好友的用户id<br>
	 * @param confirm
	 *            是否确认加好友 0为拒绝，1为同意<br>
	 * @param callBack
	 */
	public static void confirmRequestRelation(Context context, int userid,
			String confirm, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("bind/confirmRequestRelation.do?");
		AjaxParams params = getAjaxParams(context);
		// The applicant id is sent under the key reqUserId, not userId as in
		// confirmApplyAddFriend.
		params.put("reqUserId", userid);
		params.put("confirm", confirm);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 发送短信给好友
	 * 
	 * @param receiverListJson
	 *            接收方列表Json
	 * @param content
	 *            消息内容
	 * @param presendTime
	 *            发送时间yyyyMMddHHmmss
	 * @param callBack
	 */
	public static void sendSmsToFriend(Context context, String receiverListJson,
			String content, String presendTime, int contentType,
			String coverUrl, String fileList, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("friend/sendFriendSms.do?");
		AjaxParams params = getAjaxParams(context);

		params.put("receiverListJson", receiverListJson);
		params.put("content", content);
		params.put("presendTime", presendTime);
		// smsSwitch comes from the stored "key_auth_send_sms" preference. It is 0 when that key
		// has never been written.
		params.put("smsSwitch", WCApplication.getSharedPreferences().getInt(
				"key_auth_send_sms", 0));
		params.put("contentType", contentType);
		params.put("coverUrl", coverUrl);
		params.put("fileList", fileList);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 删除好友
	 * 
	 * @param context
	 * 
	 * @param userid
	 * 
	 * @param callBack
	 */
	public static void deleteFriend(Context context, int userid,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("friend/deleteFriend.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("userId", userid);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 获取图片列表
	 * 
	 * @param page
	 *            页码
	 * @param context
	 * @param callBack
	 */
	public static void getNewsGroupList(Context context, int page,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("news/Pure.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("page", page);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 获取图片评论列表
	 * 
	 * @param page
	 *            页码
	 * @param context
	 * @param callBack
	 */
	public static void getNewsCommentList(Context context, int newsid,
			int page, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("newsComment/getCommentsByNewsid.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("newsid", newsid);
		params.put("page", page);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 增加图片评论
	 * 
	 * @param context
	 * @param newsid
	 * @param commentcontent
	 *            评论内容
	 * @param callBack
	 */
	public static void addNewsComment(Context context, int newsid,
			String commentcontent, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("newsComment/addcomment.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("newsid", newsid);
		params.put("commentcontent", commentcontent);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 创建群
	 * 
	 * @param context
	 * @param groupName
	 *            群名称
	 * @param desc
	 *            描述
	 * @param callBack
	 */
	public static void createGroup(Context context, String filepath,
			String folderName, String groupName, String desc,
			final AjaxCallBackString callBack) {
		// A null or empty filepath or folderName returns silently without calling back. Through
		// this entry point, groupCreate's empty-file branch is therefore never reached.
		if (StringHelper.isNullOrEmpty(filepath)
				|| StringHelper.isNullOrEmpty(folderName)) {
			return;
		}
		groupCreate(context, filepath, folderName, groupName, desc, callBack);
	}

	/**
	 * 创建群
	 * 
	 * @param context
	 * @param groupName
	 *            群名称
	 * @param desc
	 *            描述
	 * @param callBack
	 */
	public static void groupCreate(Context context, String filepath,
			String folderName, String groupName, String desc,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/groupCreate.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("folderName", folderName);
		params.put("groupName", groupName);
		// desc is sent twice, as publicMessage and as groupMessage.
		params.put("publicMessage", desc);
		params.put("groupMessage", desc);
		// type 0 and modifiable 1 are fixed here, the same values groupCreateWithoutHead sends.
		params.put("type", 0);
		params.put("modifiable", 1);
		// With no path the "file" key is still present, sent as an empty string instead of a file
		// part.
		if (StringHelper.isNullOrEmpty(filepath)) {
			params.put("file", "");
		} else {
			File myFile = new File(filepath);
			// If the file cannot be opened, nothing is posted and the callback's onFailure is
			// called.
			try {
				params.put("file", myFile);
			} catch (FileNotFoundException e1) {
				callBack.onFailure(e1, 0, "文件不存在");
				return;
			}
		}
		// A dedicated FinalHttp instance is used so the longer timeout applies to this upload
		// only. 1000 * 60 = 60,000 ms, which is one minute.
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configTimeout(1000 * 60);
		finalHttp.post(sb.toString(), params, callBack);
	}

	/**
	 * Creates a group with no uploaded image through groups/groupCreateWithoutHead.do. It goes
	 * through doPost, so it uses the ordinary request settings instead of the one-minute upload
	 * timeout.
	 */
	public static void groupCreateWithoutHead(Context context, String groupName,
			String desc, String headImgPath, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/groupCreateWithoutHead.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("groupName", groupName);
		// 消息描述
		params.put("publicMessage", desc);
		// headImgPath is left out only when it is null; an empty string is still sent.
		if (headImgPath != null) {
			params.put("headImgPath", headImgPath);
		}
		// 群类型
		params.put("type", 0);
		// 群成员是否可以编辑群信息
		params.put("modifiable", 1);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 获取群列表
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void getGroupList(Context context,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/groupFindbyUserid.do?");
		AjaxParams params = getAjaxParams(context);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 获取可以进群用户
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void getAllUser(Context context,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/getAllUser.do?");
		AjaxParams params = getAjaxParams(context);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 将用户加入群
	 * 
	 * @param userIdList
	 *            用户ID列表
	 * @param groupId
	 *            目标群ID
	 * @param callBack
	 */
	public static void memberCreate(Context context, String userIdList,
			int groupId, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/memberCreate.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("userIdList", userIdList);
		params.put("groupId", groupId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 群成员创建邀请
	 * 
	 * @param context
	 * @param userId
	 *            目标用户的ID
	 * @param groupId
	 *            群ID
	 * @param confirm
	 *            是否确认加入群 0为拒绝，1为同意
	 * @param callBack
	 */
	public static void confirmMemberCreate(Context context, int userId,
			int groupId, String confirm, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/confirmMemberCreate.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("userId", userId);
		params.put("groupId", groupId);
		params.put("confirm", confirm);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 查找群
	 * 
	 * @param context
	 * @param queryContent
	 *            查询关键字,顺序帐号,群昵称，群名称
	 * @param callBack
	 */
	public static void groupSearch(Context context, String queryContent,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/groupSearch.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("queryContent", queryContent);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 申请加入群
	 * 
	 * @param context
	 * @param groupId
	 *            群id
	 * @param validateInfo
	 *            验证信息
	 * @param callBack
	 */
	public static void applyGroupJoin(Context context, int groupId,
			String validateInfo, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/applyGroupJoin.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("groupId", groupId);
		params.put("validateInfo", validateInfo);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 确认群加入申请
	 * 
	 * @param context
	 * @param userId
	 *            用户id
	 * @param groupId
	 *            群id
	 * @param OperationapplyId
	 * @param confirm
	 *            1 允许 0拒绝
	 * @param callBack
	 */
	public static void confirmApplyGroupJoin(Context context, int userId,
			int groupId, int OperationapplyId, String confirm,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/confirmApplyGroupJoin.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("userId", userId);
		params.put("groupId", groupId);
		// The key is lower-case operationapplyId, although the Java parameter starts with a
		// capital.
		params.put("operationapplyId", OperationapplyId);
		params.put("confirm", confirm);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 查询群成员列表
	 * 
	 * @param groupId
	 *            int 群id
	 * @param callBack
	 */
	public static void getGroupMemberList(Context context, int groupId,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/findGroupMemberbyGroupId.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("groupId", groupId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 获取群信息
	 * 
	 * @param context
	 * 
	 * @param groupId
	 *            int 群ID
	 * @param callBack
	 */
	public static void getGroupByGroupId(Context context, int groupId,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/getGroupByGroupId.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("groupId", groupId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 修改群信息
	 * 
	 * @param paramsMap
	 *            参数表
	 * @param callBack
	 */
	public static void groupModify(Context context,
			HashMap<String, Object> paramsMap,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/groupModify.do?");
		AjaxParams params = getAjaxParams(context);
		// A null map still posts, carrying only the base parameters.
		if (paramsMap != null) {
			Iterator<Map.Entry<String, Object>> it = paramsMap.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, Object> entry = it.next();
				// The same filtering as modifyUserInfo: blank keys and blank string forms are
				// dropped, and other values are sent via toString.
				if (StringHelper.isNullOrWhiteSpace(entry.getKey())
						|| StringHelper.isNullOrWhiteSpace(entry.getValue().toString())) {
					continue;
				}
				params.put(entry.getKey(), entry.getValue().toString());
			}
		}
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 管理与非管理员转换
	 * 
	 * @param context
	 * @param groupId
	 * @param userId
	 * @param type
	 * @param callBack
	 */
	public static void groupModifyAdmin(Context context, int groupId,
			int userId, int type, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/groupModifyAdmin.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("groupId", groupId);
		params.put("userId", userId);
		params.put("type", type);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 删除群成员
	 * 
	 * @param context
	 * @param groupmemberId
	 * @param callBack
	 */
	public static void memberDelete(Context context, int groupmemberId,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/memberDelete.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("groupmemberId", groupmemberId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 退出群
	 * 
	 * @param groupId
	 *            群id
	 * @param callBack
	 */
	public static void memberExitGroup(Context context, int groupId,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/memberExitGroup.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("groupId", groupId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 解散群
	 * 
	 * @param context
	 * @param groupId
	 *            群id
	 * @param callBack
	 */
	public static void groupDelete(Context context, int groupId,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("groups/groupDelete.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("groupId", groupId);
		doPost(sb.toString(), params, callBack);
	}

	// ========================= 亲情号码 =====================================

	/**
	 * 获取亲情号码
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void getAllRelationPhone(Context context,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("userPhone/getAllRelationPhone.do?");
		AjaxParams params = getAjaxParams(context);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 添加亲情号码
	 * 
	 * @param context
	 * @param phone
	 * @param callBack
	 */
	public static void addRelationPhone(Context context, String phone,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("userPhone/addRelationPhone.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("phone", phone);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 删除亲情号码
	 * 
	 * @param context
	 * @param phone
	 * 
	 * @param callBack
	 */
	public static void deleteRelationPhone(Context context, String phone,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("userPhone/deleteRelationPhone.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("phone", phone);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 禁用亲情号码
	 * 
	 * @param context
	 * @param phone
	 * @param status
	 *            是否开启 0为不开启，1为开启
	 * @param callBack
	 */
	public static void updateRelationPhoneStatus(Context context, String phone,
			int status, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("userPhone/updateRelationPhoneStatus.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("phone", phone);
		// status is 0 for off and 1 for on.
		params.put("status", status);
		doPost(sb.toString(), params, callBack);
	}

	// ========== 消息转发 =======================

	/**
	 * 获取用户转发设置
	 * 
	 * @param context
	 * 
	 * @param callBack
	 */
	public static void getUserForwardStatus(Context context,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("userForward/getUserForwardStatus.do?");
		AjaxParams params = getAjaxParams(context);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 更新用户转发设置
	 * 
	 * @param context
	 * @param type
	 *            1、QQ，2、Weixi，3、Mms,4、Email
	 * 
	 * @param status
	 *            是否开启 0为不开启，1为开启。
	 * @param callBack
	 */
	public static void updateUserForwardStatus(Context context, int type,
			int status, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("userForward/updateUserForwardStatus.do?");
		AjaxParams params = getAjaxParams(context);
		// type selects the forwarding channel as listed in the javadoc; status is 0 for off and 1
		// for on.
		params.put("type", type);
		params.put("status", status);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 绑定用户与手表的关联
	 * 
	 * @param palmUserName
	 *            伙伴帐号
	 * @param password
	 *            伙伴密码
	 * @param callBack
	 */
	public static void bindRelation(Context context, String palmUserName,
			String password, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("bind/bindRelation.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("palmUserName", palmUserName);
		params.put("password", password);
		doPost(sb.toString(), params, callBack);

	}

	/**
	 * 绑定VIP用户与手表的关联
	 * 
	 * @param vip
	 *            VIP码
	 * @param callBack
	 */
	public static void bindVIPRelation(Context context, int vip,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("bind/bindVIPRelation.do?");
		AjaxParams params = getAjaxParams(context);
		// The VIP code is posted as an int.
		params.put("vip", vip);
		doPost(sb.toString(), params, callBack);

	}

	/**
	 * 解除用户与手表的关联
	 * 
	 * @param callBack
	 */
	public static void unBindRelation(Context context,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("bind/unBindRelation.do?");
		AjaxParams params = getAjaxParams(context);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 解除指定用户与手表的关联
	 * 
	 * @param userId
	 *            要解除的用户Id。
	 * @param callBack
	 */
	public static void delRelation(Context context, int userId,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("bind/delRelation.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("userId", userId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 查询绑定的用户
	 * 
	 * @param callBack
	 */
	public static void getBindUser(Context context,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("bind/getBindUser.do?");
		AjaxParams params = getAjaxParams(context);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 获取钱包余额详情
	 * 
	 * @param callBack
	 */
	public static void getWalletBalance(Context context,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("balance/balancedetailSearch.do?");
		AjaxParams params = getAjaxParams(context);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 获取新闻类型列表
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void getNewsTypeList(Context context,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		// Same endpoint as getNewsGroupList, but without a page parameter.
		sb.append("news/Pure.do?");
		AjaxParams params = getAjaxParams(context);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 版本更新
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void checkVersion(Context context,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("checkVersion.do?");
		// Built from a plain AjaxParams instead of getAjaxParams(context), so only deviceType and
		// versionCode are sent.
		AjaxParams params = new AjaxParams();
		params.put("deviceType", 3);
		try {
			// versionCode is read from this app's own package. The flag argument only controls the
			// extra detail in PackageInfo, not versionCode.
			params.put("versionCode", context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 1).versionCode);
		} catch (PackageManager.NameNotFoundException e1) {
			// If the package lookup fails, versionCode is left out and the check is still posted
			// with deviceType alone.
			e1.printStackTrace();
		}
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 意见反馈
	 * 
	 * @param content
	 *            反馈内容
	 * @param callBack
	 */
	public static void feedBack(Context context, String content,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("feedBack.do?");

		AjaxParams params = getAjaxParams(context);
		params.put("deviceType", 3);
		params.put("content", content);

		doPost(sb.toString(), params, callBack);
	}

	// ============================= 钱包支付 ===========================

	/**
	 * 我的钱包
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void toMyWallet(Context context,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("userAccount/toMyWallet.do?");
		AjaxParams params = getAjaxParams(context);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 充值
	 * 
	 * @param context
	 * @param fee
	 *            金额
	 * @param callBack
	 */
	public static void recharge(Context context, String fee,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("userAccount/recharge.do?");
		AjaxParams params = getAjaxParams(context);
		// fee is passed through as the caller's string, with no parsing or range check here.
		params.put("fee", fee);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 获取统一下单信息
	 * 
	 * @param context
	 * @param orderId
	 *            订单号
	 * @param orderType
	 * 
	 *            0 = 单体
	 * 
	 *            1 = 批量
	 * 
	 * @param callBack
	 */
	public static void getUnifiedOrders(Context context, String orderId,
			int orderType, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("wcPay/getUnifiedOrders.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("orderId", orderId);
		// orderType is 0 for a single order and 1 for a batch.
		params.put("orderType", orderType);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 设置支付密码
	 * 
	 * @param context
	 * @param password
	 * 
	 * @param callBack
	 */
	public static void setPayPassword(Context context, String password,
			String authcode, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("userAccount/setPayPassword.do?");
		AjaxParams params = getAjaxParams(context);
		// 绑定号码
		params.put("phone", WCApplication.getUserDetailInstance().bindPhone);
		params.put("password", password);
		params.put("authcode", authcode);
		params.put("type", 3);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 重置支付密码
	 * 
	 * @param context
	 * @param oldPassword
	 * @param newPassword
	 * @param callBack
	 */
	public static void resetPayPassword(Context context, String oldPassword,
			String newPassword, final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("userAccount/resetPayPassword.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 用户修改手机号
	 * 
	 * @param context
	 * @param newPhone
	 *            新手机号
	 * @param authcode
	 *            验证码
	 * @param callBack
	 */
	public static void modifyPhone(Context context, String newPhone,
			String authcode, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("user/modifyPhone.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("newPhone", newPhone);
		params.put("authcode", authcode);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 上传卡头像
	 * 
	 * @param context
	 * @param schoolId
	 *            学校ID
	 * @param folderName
	 *            目录
	 * @param fileName
	 *            文件名
	 * @param filepath
	 *            文件路径
	 * @param callBack
	 */
	public static void uploadChildCardHead(Context context, long schoolId,
			String folderName, String fileName, String filepath,
			final AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("yitiji/uploadHead.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("folderName", folderName);
		params.put("fileName", fileName);
		// fileName travels as its own field, separate from the name of the file part built from
		// filepath.
		File myFile = new File(filepath);
		// A missing file goes to the callback's onFailure and nothing is posted.
		try {
			params.put("file", myFile);
		} catch (FileNotFoundException e1) {
			callBack.onFailure(e1, 0, "文件不存在");
			return;
		}
		// A separate FinalHttp with a 60,000 ms timeout, the same as the other uploads.
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configTimeout(1000 * 60);
		finalHttp.post(sb.toString(), params, callBack);
	}

	/**
	 * Posts id to user/getLatestMessageList.do together with the base parameters; the reply
	 * arrives through callBack.
	 */
	public static void getLatestMessageList(Context context, int id,
			AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("user/getLatestMessageList.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("id", id);

		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Requests an upload token for the named bucket from qiniu/getUpToken.do; the reply arrives
	 * through callBack.
	 */
	public static void getUpToken(Context context, String bucketName,
			AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("qiniu/getUpToken.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("bucketName", bucketName);
		doPost(sb.toString(), parms, callBack);
	}

	/**
	 * 根据用户学校获取功能
	 * 
	 * @param context
	 * @param deviceType
	 *            设备类型
	 * @param callBack
	 */
	public static void getFuntions(Context context, int deviceType,
			AjaxCallBackString callBack) {
		// Unlike every other call here, this one is built on getHttpUrlBaseWeb() rather than
		// getUrlStringBuilder(), and its path carries an "api/" prefix.
		StringBuilder sb = new StringBuilder(
				HttpHelperBase.getHttpUrlBaseWeb());
		sb.append("api/school/getFunctions.do?");
		AjaxParams parms = getAjaxParams(context);
		// The caller chooses deviceType here, unlike the methods that fix it at 3.
		parms.put("deviceType", deviceType);
		doPost(sb.toString(), parms, callBack);
	}
}
