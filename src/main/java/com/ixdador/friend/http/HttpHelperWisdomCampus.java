/*
 * Wraps the school-campus server's endpoints as static request methods. Each method starts from a
 * fresh StringBuilder holding the base URL and appends one endpoint path, usually ending in "?".
 * It then takes the base parameters from getAjaxParams(context) and adds its own keys. Most
 * methods hand the result to the inherited doPost with the caller's AjaxCallBackString. The upload
 * methods instead post through their own FinalHttp, so results and failures reach the caller only
 * through that callback. A few dispatcher methods pick between two sibling request methods from an
 * action string, and some methods leave out optional keys when a value is null, empty or a
 * sentinel.
 */
package com.ixdador.friend.http;

import android.content.Context;
import android.text.TextUtils;

import com.ixdador.friend.pojo.Campus.PatrolImg;
import com.ixdador.friend.pojo.QiniuPhoto;
import com.ixdador.friend.pojo.RecordsComment;
import com.ixdador.friend.pojo.UserDetail;

import dev.gson.GsonHelper;
import dev.tools.afinal.FinalHttp;
import dev.tools.afinal.http.AjaxParams;
import dev.util.StringHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Every method here is static and builds its URL and parameters from scratch on each call. A
 * caller can fire several requests at once or in any order. The only shared inputs are the base
 * URL prefix and whatever getAjaxParams(context) contributes.
 */
public class HttpHelperWisdomCampus extends HttpHelperzBase {

	/**
	 * Returns a new builder seeded with the prefix from HttpHelperzBase.getHTTPURLRecipeList().
	 * Because each request gets its own builder, appending an endpoint path in one method can
	 * never leak into another request's URL.
	 */
	private static StringBuilder getUrlStringBuilder() {
		return new StringBuilder(HttpHelperzBase.getHTTPURLRecipeList());
	}

	/**
	 * Pages announcements by lastId rather than by page number. The caller passes the id it last
	 * saw, and schoolId scopes the list.
	 */
	public static void getAnnounceList(Context context, Integer type, int lastId, long schoolId,
			AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("announce/loadAnnouceList.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("lastId", lastId);
		params.put("schoolId", schoolId);
		// A null type leaves the "type" key out of the request entirely. A non-null one is
		// unboxed, so Integer 3 is sent as the int 3.
		if (type != null) {
			params.put("type", type.intValue());
		}
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Needs only schoolId beyond the base parameters; the announcement type list returned is what
	 * getAnnounceList's optional type filter draws from.
	 */
	public static void getAnnounceTypeList(Context context, long schoolId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("announce/loadAnnouceTypeList.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Unlike getAnnounceList, type is unboxed without a null check, so a null type throws
	 * NullPointerException before any request is made. itemId is sent as the caller's string
	 * unchanged.
	 */
	public static void addAnnounce(Context context, String title, Integer type, String content, String itemId,
			long schoolId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("announce/addAnnounce.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("title", title);
		params.put("type", type.intValue());
		params.put("content", content);
		params.put("itemId", itemId);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Fetches one page of the inbox; cPage is forwarded as the page number and no other paging key
	 * is added.
	 */
	public static void getMessageReceiveList(Context context, int cPage, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("app/sms/smsInbox.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("cPage", cPage);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Outbox counterpart of getMessageReceiveList, taking the same cPage key and differing only in
	 * the endpoint path.
	 */
	public static void getMessageSentList(Context context, int cPage, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("app/sms/smsOutbox.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("cPage", cPage);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Detail lookup for one sent message. messageId and sendType are always sent, while schoolId
	 * is added only for a numeric sendType of zero or more. For example, "2" adds schoolId, "-1"
	 * leaves it out, and null or "" skips the check.
	 */
	public static void getMessageSentDetailList(Context context, String msgId, String sendType, Long schoolId,
			AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("message/getSendSmsDetail.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("messageId", msgId);
		params.put("sendType", sendType);
		// The emptiness check guards the parse below, so a missing sendType simply means no
		// schoolId key rather than a parse error.
		if (!StringHelper.isNullOrEmpty(sendType)) {
			// Integer.valueOf throws NumberFormatException for a non-numeric string such as "abc".
			// That exception escapes this method and no request is sent.
			int type = Integer.valueOf(sendType);
			if (type >= 0) {
				// schoolId is a boxed Long here. It must be non-null whenever sendType parses to
				// zero or more, because longValue() on null throws NullPointerException.
				params.put("schoolId", schoolId.longValue());
			}
		}
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Sends a new message. receiver goes out under the key "receiverList". mode and selfReceive
	 * are plain ints that are always included.
	 */
	public static void addMessage(Context context, int mode, String content, String receiver, String sendTime,
			long schoolId, int selfReceive, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("message/doAddSms.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("mode", mode);
		params.put("content", content);
		params.put("schoolId", schoolId);
		params.put("receiverList", receiver);
		params.put("selfReceive", selfReceive);
		// sendTime is optional. When it is null the key is omitted, and when present it is sent as
		// the caller's string.
		if (sendTime != null) {
			params.put("sendTime", sendTime);
		}
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Lists students under the message endpoints. getStudentList below calls a different path with
	 * the same single schoolId parameter.
	 */
	public static void getSchoolStudentList(Context context, long schoolId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("message/getStudentList.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * This path is the one getStudentListByAction chooses when its action is null or empty.
	 */
	public static void getStudentList(Context context, long schoolId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("app/sms/getStudentList.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Teacher counterpart of getSchoolStudentList, sharing its single schoolId parameter.
	 */
	public static void getSchoolTeacherList(Context context, long schoolId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("message/getTeacherList.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Class-level contact list; getSchoolContactList takes the identical parameters and differs
	 * only in path.
	 */
	public static void getClazzContactList(Context context, long schoolId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("contact/getClazzContactList.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	public static void getSchoolContactList(Context context, long schoolId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("contact/getSchoolContactList.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Uploads a score file as multipart data. It uses its own FinalHttp instead of doPost, so only
	 * the base parameters, schoolId and the file reach the server.
	 */
	public static void doSendingScore(Context context, String filepath, long schoolId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("scoreSending/doSendingScore4App.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);

		// The File is built directly from filepath without an existence check here. The check
		// happens when AjaxParams.put(String, File) throws FileNotFoundException.
		File myFile = new File(filepath);
		try {
			params.put("file", myFile);
		} catch (FileNotFoundException e1) {
			// A missing file is reported through the same callback that a network failure would
			// use, with status 0 and a fixed message. The early return means no FinalHttp is
			// created and nothing is posted.
			callBack.onFailure(e1, 0, "文件不存在");
			return;
		}

		// A new FinalHttp instance is created per upload and configured with a timeout of 60 *
		// 1000 = 60000. Because of this, the timeout applies only to this request.
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configTimeout(60 * 1000);
		finalHttp.post(sb.toString(), params, callBack);
	}

	/**
	 * Sends the cardCode with schoolId so the server can match a card to a person; the caller
	 * reads the outcome from callBack.
	 */
	public static void verifyCardAndPerson(Context context, long schoolId, String cardCode,
			AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("verify/verifyCardAndPerson.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("cardCode", cardCode);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Requests the children list for the school; only schoolId is added to the base parameters.
	 */
	public static void getAllChildrenInfo(Context context, long schoolId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("attendanceRest/getAllChildrenInfoByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Requests an upload token for class albums; the token comes back through callBack and the
	 * method itself uploads nothing.
	 */
	public static void getAlbumUpToken(Context context, long schoolId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("clazzAlbum/getUpToken.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Pages album upload records from startRecordsId. The count argument is sent under the key
	 * "amount" rather than "count", alongside deClazzId.
	 */
	public static void getAlbumRecords(Context context, long schoolId, int deClazzId, int startRecordsId, int count,
			AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("clazzPhoto/getUploadRecordsByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("deClazzId", deClazzId);
		params.put("startRecordsId", startRecordsId);
		params.put("amount", count);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Chooses the album list by action. "clazz" sends deClazzId to the class-album path, and
	 * "person" sends user.userId to the personal-album path. Any other value appends no path, so
	 * only schoolId and the base parameters go to the bare base URL.
	 */
	public static void getAlbumClazzList(Context context, String action,long schoolId, int deClazzId,UserDetail user,
			AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		AjaxParams params = getAjaxParams(context);
		if ("clazz".equals(action)) {
			sb.append("clazzAlbum/loadAllAlbumListByApiKey.do?");
			params.put("deClazzId", deClazzId);
		}else if ("person".equals(action)) {
			sb.append("personAlbum/loadPersonAlbumListByApiKey.do?");
			// user is dereferenced only in the "person" branch, so it may be null for "clazz" but
			// must be set for "person".
			params.put("userId", user.userId);
		}
		// schoolId is added after the branch, so it is present whichever action was chosen.
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Creates an album, using the same action split as getAlbumClazzList. The "person" branch also
	 * sends mUser.realName, while albumName, albumDescription and schoolId are sent for every
	 * action.
	 */
	public static void createAlbumClazz(Context context, String action,long schoolId, int deClazzId, UserDetail mUser,String albumName,
			String albumDescription, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		AjaxParams params = getAjaxParams(context);
		if ("clazz".equals(action)) {
			sb.append("clazzAlbum/addAlbumByApiKey.do?");
			params.put("deClazzId", deClazzId);
		}else if ("person".equals(action)) {
			sb.append("personAlbum/addPersonAlbumByApiKey.do?");
			params.put("userId", mUser.userId);
			params.put("realName", mUser.realName);
		}
		params.put("schoolId", schoolId);
		params.put("albumName", albumName);
		params.put("albumDescription", albumDescription);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Posts photos that are already uploaded to an album. The QiniuPhoto list is not uploaded
	 * here; only its JSON form is sent. recordsType and albumId are always included.
	 */
	public static void uploadPhotoToAlbum(Context context,String action,long schoolId, int albumId, String photoDesc,
			List<QiniuPhoto> list, String studentList, int recordsType, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		if ("clazz".equals(action)) {
			sb.append("clazzAlbum/uploadPhotoByApiKey.do?");
		}else if ("person".equals(action)) {
			sb.append("personAlbum/uploadPersonPhotoByApiKey.do?");
		}
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("albumId", albumId);
		params.put("photoDesc", photoDesc);
		// GsonHelper.toJson serialises the whole list into one string parameter,
		// "qiniuPhotoUrlJson". The server receives the list as a single field, not as repeated
		// keys.
		params.put("qiniuPhotoUrlJson", GsonHelper.toJson(list));
		// studentList is optional: null or "" omits the key, while any non-empty string is sent
		// unchanged.
		if (!StringHelper.isNullOrEmpty(studentList)) {
			params.put("studentList", studentList);
		}
		params.put("recordsType", recordsType);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Loads the photos of one album. The action only picks the class or personal path, and both
	 * send the same schoolId and albumId.
	 */
	public static void getAlbumClazzPhoto(Context context, String action, long schoolId, int albumId,
			AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		
		if ("clazz".equals(action)) {
			 sb.append("clazzAlbum/loadPhotoDetailByAlbumIdAndApiKey.do?");
		}else if ("person".equals(action)) {
			 sb.append("personAlbum/loadPersonPhotoByAlbumIdAndApiKey.do?");
		}
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("albumId", albumId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Deletes a whole album by albumId. It follows the same clazz/person path choice as
	 * getAlbumClazzPhoto with identical parameters.
	 */
	public static void deleteAlbumClazz(Context context, String action, long schoolId, int albumId,
			AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		if ("clazz".equals(action)) {
			sb.append("clazzAlbum/deleteAlbumByAlbumIdAndApiKey.do?");
		} else if ("person".equals(action)) {
			sb.append("personAlbum/deletePersonAlbumByAlbumIdAndApiKey.do?");
		}
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("albumId", albumId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Targets a single photo by photoId rather than an album, sending schoolId alongside it.
	 */
	public static void deletePhoto(Context context, String action, long schoolId, int photoId,
			AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		if ("clazz".equals(action)) {
			sb.append("clazzAlbum/deletePhotoByPhotoIdAndApiKey.do?");
		} else if ("person".equals(action)) {
			sb.append("personAlbum/deletePersonPhotoByPhotoIdAndApiKey.do?");
		}
		sb.append("clazzAlbum/deletePhotoByPhotoIdAndApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("photoId", photoId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Adds a comment on an upload record. Three ids and the text are copied out of the
	 * RecordsComment, and the text is sent under the key "textareaText".
	 */
	public static void addAlbumRecordComment(Context context, long schoolId, RecordsComment comment,
			AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("clazzPhoto/addCommentByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		// commentReplyId, parentId and recordsId are boxed fields unboxed with intValue(). If any
		// of them is null, a NullPointerException is thrown before the request is posted.
		params.put("commentReplyId", comment.commentReplyId.intValue());
		params.put("parentId", comment.parentId.intValue());
		params.put("recordsId", comment.recordsId.intValue());
		params.put("textareaText", comment.content);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 删除动态的评论
	 * @param context
	 * @param schoolId
	 * @param commentId 评论id
	 * @param parentId 父节点id
	 */
	public static void deleteAlbumRecordComment(Context context, long schoolId, int commentId, int parentId,
			AjaxCallBackString callBack) {
		// Sends both commentId and parentId, mirroring the parentId that addAlbumRecordComment
		// took from the RecordsComment.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("clazzPhoto/deleteCommentByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("commentId", commentId);
		params.put("parentId", parentId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Adds a praise to an upload record identified by recordsId.
	 */
	public static void addAlbumRecordPraise(Context context, long schoolId, int recordsId,
			AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("clazzPhoto/addPraiseByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("recordsId", recordsId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Removes a praise by commentId rather than recordsId, so callers need the id of the praise
	 * entry itself.
	 */
	public static void deleteAlbumRecordPraise(Context context, long schoolId, int commentId,
			AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("clazzPhoto/deletePraiseByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("commentId", commentId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Class list for the album feature; only schoolId is added.
	 */
	public static void getClazzList(Context context, long schoolId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("clazzAlbum/getClazzListByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Despite its name, this posts to the personal-album student list endpoint with schoolId only.
	 */
	public static void getUserList(Context context,long schoolId , AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("personAlbum/getStudentListByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Role list for the task feature; only schoolId is added.
	 */
	public static void getRoleList(Context context, long schoolId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("taskAssistant/getRoleListByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * /taskAssistant/getSubjectListByApiKey.do
	 * 
	 * @param context
	 * @param schoolId
	 * @param callBack
	 */
	public static void getSubjectList(Context context, long schoolId, AjaxCallBackString callBack) {
		// Subject list for the task feature; only schoolId is added.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("taskAssistant/getSubjectListByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * /taskAssistant/sendTaskByApiKey.do
	 * 
	 * @param context
	 * @param schoolId
	 * @param subjectId
	 * @param content
	 * @param contentImage
	 * @param receiverList
	 * @param callBack
	 */
	public static void sendTask(Context context, long schoolId, int subjectId, String content, String contentImage,
			String receiverList, AjaxCallBackString callBack) {
		// Renames its arguments to the server's keys: subjectId becomes "taskSubjectId", content
		// becomes "taskContent" and contentImage becomes "taskContentImage". receiverList is sent
		// as the caller's string.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("taskAssistant/sendTaskByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("taskSubjectId", subjectId);
		params.put("taskContent", content);
		params.put("taskContentImage", contentImage);
		params.put("receiverList", receiverList);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * /taskAssistant/getSendTaskListByApiKey.do
	 * 
	 * @param context
	 * @param schoolId
	 * @param page
	 * @param callBack
	 */
	public static void getSendTaskList(Context context, long schoolId, int page, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		String url = "taskAssistant/getSendTaskListByApiKey.do?";
		sb.append(url);
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		// The page size is fixed at 5 by the "amount" key, so callers only choose page. Changing
		// the batch size means editing this literal.
		params.put("amount", 5);
		params.put("page", page);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * /taskAssistant/getReciveTaskListByApiKey.do
	 * 
	 * @param context
	 * @param schoolId
	 * @param page
	 * @param callBack
	 */
	public static void getReceiveTaskList(Context context, long schoolId, int page, AjaxCallBackString callBack) {
		// Received-task counterpart of getSendTaskList, using the same fixed amount of 5 and a
		// caller-supplied page.
		StringBuilder sb = getUrlStringBuilder();
		String url = "taskAssistant/getReciveTaskListByApiKey.do";
		sb.append(url);
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("amount", 5);
		params.put("page", page);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Task-feature student list; getStudentListByAction routes here when the action is "task".
	 */
	public static void getTaskStudentList(Context context, long schoolId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("taskAssistant/getStudentListByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	// --------------------recipe--------------------

	/**
	 * 获取七牛上传的uptoken
	 * 
	 * @param context
	 * @param schoolId
	 * @param callBack
	 */
	public static void getRecipeUpToken(Context context, long schoolId, AjaxCallBackString callBack) {
		// Requests an upload token for recipe images, scoped by schoolId.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("recipe/getUpTokenRecipe.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 获取js使用的七牛uptoken
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void getRecipeUpToken1(Context context, AjaxCallBackString callBack) {
		// Unlike getRecipeUpToken, this adds no schoolId and sends only the base parameters from
		// getAjaxParams.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("recipe/getUpTokenInJS.do?");
		AjaxParams params = getAjaxParams(context);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 通过api key获取一周食谱
	 * 
	 * @param context
	 * @param schoolId
	 * @param day
	 * @param callBack
	 */
	public static void getWeekRecipe(Context context, long schoolId, String day, AjaxCallBackString callBack) {
		// The day string is forwarded as given with no format check here, so its format must match
		// what the server expects.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("recipe/loadWeekRecipeByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("day", day);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 给指定食谱添加图片
	 * 
	 * @param context
	 * @param schoolId
	 * @param dishId
	 * @param picPath
	 * @param dishName
	 * @param dishType
	 * @param pushDate
	 * @param callBack
	 */
	public static void addFoodPicByApiKey(Context context, long schoolId, int dishId, String picPath, String dishName,
			String dishType, String pushDate, AjaxCallBackString callBack) {
		// Attaches an image path to a dish. picPath is a string reference and not a file, so
		// nothing is uploaded by this call.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("recipe/addFoodPicByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("dishId", dishId);
		params.put("picPath", picPath);
		params.put("dishName", dishName);
		params.put("dishType", dishType);
		params.put("pushDate", pushDate);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 删除指定食物
	 * 
	 * @param context
	 * @param dishId
	 * @param callBack
	 */
	public static void deleteDishByDishIdByApiKey(Context context, int dishId, AjaxCallBackString callBack) {
		// Identifies the dish by dishId alone; unlike the other recipe calls, no schoolId is
		// added.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("recipe/deleteDishByDishIdByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("dishId", dishId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 复制食谱
	 * 
	 * @param context
	 * @param schoolId
	 * @param currentPageStartDay
	 * @param currentPageEndDay
	 * @param startDay
	 * @param weekDifference
	 * @param callBack
	 */
	public static void copyRecipeByApiKey(Context context, long schoolId, String currentPageStartDay,
			String currentPageEndDay, String startDay, int weekDifference, AjaxCallBackString callBack) {
		// Copies recipes between weeks. The page range and startDay are strings, and
		// weekDifference is an int sent as given.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("recipe/copyRecipeByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("currentPageStartDay", currentPageStartDay);
		params.put("currentPageEndDay", currentPageEndDay);
		params.put("startDay", startDay);
		params.put("weekDifference", weekDifference);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 删除一周的食谱
	 * 
	 * @param context
	 * @param schoolId
	 * @param day
	 * @param callBack
	 */
	public static void deleteWeekRecipeByApiKey(Context context, long schoolId, String day, AjaxCallBackString callBack) {
		// Deletes the recipes of the week selected by day, scoped by schoolId.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("recipe/deleteWeekRecipeByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("day", day);
		doPost(sb.toString(), params, callBack);
	}

	// --------------------recipe end--------------------

	// --------------------school news--------------------

	/**
	 * 获取学校新闻上传的七牛uptoken
	 * 
	 * @param context
	 * @param schoolId
	 * @param callBack
	 */
	public static void getSchoolNewsUpToken(Context context, long schoolId, AjaxCallBackString callBack) {
		// Requests the upload token for school news, scoped by schoolId.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("schoolNewsRelease/getUpToken.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 发布学校新闻
	 * 
	 * @param context
	 * @param schoolId
	 * @param newsType
	 * @param newsTitle
	 * @param newsAuthor
	 * @param newsDigest
	 * @param newsCover
	 * @param newsContent
	 * @param mode
	 * @param receiverList
	 * @param callBack
	 */
	public static void addSchoolNews(Context context, long schoolId, int newsType, String newsTitle, String newsAuthor,
			String newsDigest,String applyFunc,String phone,String phoneFunc, String newsCover, String newsContent, String mode, String receiverList,
			AjaxCallBackString callBack) {
		// Publishes a news item. schoolId, newsType, newsTitle, newsContent, mode and receiverList
		// are always sent. The author, digest, applyFunc, phone, phoneFunc and cover are sent only
		// when non-empty.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("schoolNewsRelease/addSchoolNewsReleaseByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("newsType", newsType);
		params.put("newsTitle", newsTitle);
		// Each optional field is checked with StringHelper.isNullOrEmpty. For example, newsAuthor
		// "" leaves the key out, while "Li" sends it.
		if (!StringHelper.isNullOrEmpty(newsAuthor)) {
			params.put("newsAuthor", newsAuthor);
		}

		if (!StringHelper.isNullOrEmpty(newsDigest)) {
			params.put("newsDigest", newsDigest);
		}

		if (!StringHelper.isNullOrEmpty(applyFunc)) {
			params.put("applyFunc", applyFunc);
		}
		if (!StringHelper.isNullOrEmpty(phone)) {
			params.put("phone", phone);
		}
		if (!StringHelper.isNullOrEmpty(phoneFunc)) {
			params.put("phoneFunc", phoneFunc);
		}
		
		if (!StringHelper.isNullOrEmpty(newsCover)) {
			params.put("newsCover", newsCover);
		}

		params.put("newsContent", newsContent);
		params.put("mode", mode);
		params.put("receiverList", receiverList);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 获取学校新闻列表
	 * 
	 * @param context
	 * @param newsType
	 * @param page
	 * @param callBack
	 */
	public static void getSchoolNewsList(Context context, long schoolId, int newsType, int page,
			AjaxCallBackString callBack) {
		// Paged news list with the page size fixed at 10 per request. The caller controls newsType
		// and page.
		StringBuilder sb = getUrlStringBuilder();
		String url = "schoolNewsLook/getSchoolNewsListByApiKey.do";
		sb.append(url);
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("newsType", newsType);
		params.put("amount", 10);// 每次只拉取10条数据
		params.put("page", page);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 获取个人权限的学校新闻列表
	 * 
	 * @param context
	 * @param schoolId
	 * @param newsId
	 * @param callBack
	 */
	public static void getPersonalSchoolNewsList(Context context, long schoolId, int newsId,
			AjaxCallBackString callBack) {
		// Paged by newsId instead of a page number, still with a fixed amount of 10. The caller
		// passes an id where the next batch should start.
		StringBuilder sb = getUrlStringBuilder();
		String url = "schoolNewsLook/getPersonSchoolNewsListByApiKey.do";
		sb.append(url);
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("amount", 10);// 每次只拉取10条数据
		params.put("newsId", newsId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * 根据新闻id删除学校新闻
	 * 
	 * @param context
	 * @param schoolId
	 * @param newsId
	 * @param callBack
	 */
	public static void deleteSchoolNewsByApiKey(Context context, long schoolId, int newsId, AjaxCallBackString callBack) {
		// Deletes one news item by newsId within schoolId.
		StringBuilder sb = getUrlStringBuilder();
		String url = "schoolNewsRelease/deleteSchoolNewsByApiKey.do";
		sb.append(url);
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("newsId", newsId);
		doPost(sb.toString(), params, callBack);
	}

	// --------------------school news
	// end--------------------
	public static void getStudentListByAction(Context context, String action, long schoolId,
											  AjaxCallBackString callBack) {
		// A null or empty action selects getStudentList, and "task" selects getTaskStudentList.
		if (StringHelper.isNullOrEmpty(action)) {
			getStudentList(context, schoolId, callBack);
		}else{
			// Only the exact string "task" matches. Any other non-empty action sends no request,
			// and callBack is never called.
			if (action.equals("task")) {
				getTaskStudentList(context, schoolId, callBack);
			}
		}
	}

	/**
	 * 获取 视频监控的 摄像机列表
	 * 
	 * @param context
	 * @param schoolId
	 * @param callBack
	 */
	public static void getCameraList(Context context, long schoolId, AjaxCallBackString callBack) {
		// Camera list for video monitoring, scoped by schoolId.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("camera/getCameraListByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	/**
	 * Graph list for the school; only schoolId is added.
	 */
	public static void getGraphList(Context context, long schoolId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("dynamicGraph/loadAllGraphListByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}

	public static void deleteAlbumRecord(Context context, int recordsId, long schoolId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("clazzAlbum/deleteUploadRecordsByApiKey.do?");
		AjaxParams params = getAjaxParams(context);
		// recordsId is converted to a String by concatenation, so 42 is sent as "42", while
		// schoolId is put as a long.
		params.put("recordsId", "" + recordsId);
		params.put("schoolId", schoolId);
		doPost(sb.toString(), params, callBack);
	}
	/**
	 * Places a card application order with class and balance details. Like doSendingScore, it
	 * posts through its own FinalHttp with a 60 * 1000 timeout instead of doPost.
	 */
	public static void createCardApplyOrder(Context context, long schoolId,int userId,int clazzId,String clazzName, int type,String cardApplyBalance,String filepath, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("cardApply/toPlaceOrderByApiKeyForApp.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("userId", userId);
		params.put("clazzId", clazzId);
		params.put("clazzName", clazzName);
		params.put("type", type);
		params.put("cardApplyBalance", cardApplyBalance);
		// A file is attached only when type is 1 and filepath is non-empty. For example, type 2
		// with a path, or type 1 with "", posts without a file.
		if (type==1&&!TextUtils.isEmpty(filepath)) {
			File myFile = new File(filepath);
			try {
				params.put("mfile", myFile);
			} catch (FileNotFoundException e1) {
				// As in doSendingScore, a missing file calls onFailure with status 0 and returns
				// before any request is sent.
				callBack.onFailure(e1, 0, "文件不存在");
				return;
			}
		}
		
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configTimeout(60 * 1000);
		finalHttp.post(sb.toString(), params, callBack);
	}
	
	/**
	 * The argument named id is sent under the key "schoolId".
	 */
	public static void getAvailableGroup(Context context,long id, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("user/getWisdomCampusClazzOrDepartGroup.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", id);
		doPost(sb.toString(), parms, callBack);
	}
	
	
	//smart school 
	public static void isHeadTeacher(Context context, long id,AjaxCallBackString callBack){
		StringBuilder sb = getUrlStringBuilder();
		sb.append("authUserApp/isClassLeader.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", id);
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * Grade list from the news-release endpoints; id is sent as "schoolId".
	 */
	public static void getGrageList(Context context, long id,AjaxCallBackString callBack){
		StringBuilder sb = getUrlStringBuilder();
		sb.append("schoolNewsRelease/getGradeListByApiKey.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", id);
		doPost(sb.toString(), parms, callBack);
	}
	
	
	/**
	 * Class list for one grade; gradeId is a string sent unchanged.
	 */
	public static void getClassList(Context context, long schoolId, String gradeId, AjaxCallBackString callBack){
		StringBuilder sb = getUrlStringBuilder();
		sb.append("schoolNewsRelease/getClazzListByApiKey.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("gradeId", gradeId);
		doPost(sb.toString(), parms, callBack);
	}
	
	
	/**
	 * Here schoolId is a String rather than a long, and it is sent with the int clazzId.
	 */
	public static void getStuentsByClass(Context context, String schoolId, int clazzId,AjaxCallBackString callBack){
		StringBuilder sb = getUrlStringBuilder();
		sb.append("authUserApp/getStudengByClazzId.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("clazzId", clazzId);   
		doPost(sb.toString(), parms, callBack);
	}
	
	

	/**
	 * Submits a join application with the applicant, student and type fields sent as strings.
	 */
	public static void sendJoinSmartSchoolApplication(Context context, String schoolId, String stuUserId, String applyName,
			String applyPhone, String stuName, String type , String remark, String clazzId, String parentId, AjaxCallBackString callBack){
		StringBuilder sb = getUrlStringBuilder();
		sb.append("authUserApp/addAuthUser.do?");
		AjaxParams parms = getAjaxParams(context);
		
		parms.put("schoolId", schoolId);
		parms.put("stuUserId", stuUserId);
		parms.put("applyName", applyName);
		parms.put("applyPhone", applyPhone);
		parms.put("stuName", stuName);
		parms.put("type", type);
		parms.put("remark", remark);
		
		// clazzId and parentId are included only when non-null, while every other field is put
		// unconditionally.
		if(clazzId != null){
			parms.put("clazzId", clazzId);
		}
		if (parentId != null) {
			parms.put("parentId", parentId);
		}
		doPost(sb.toString(), parms, callBack);
	}
	
	
	
	/**
	 * Searches schools by name in one request. It fixes pageSize to "1000" and page to "1" as
	 * strings, so at most one page of results is asked for.
	 */
	public static void getSchoolListByName(Context context, String schoolName, AjaxCallBackString callBack){
		StringBuilder sb = getUrlStringBuilder();
		sb.append("authUserApp/getSchools.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolName", schoolName);
		parms.put("pageSize", "1000");
		parms.put("page", "1");
		
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * Filters schools by optional region. -1 marks an unused province, city or country, and a null
	 * schoolName is also left out. For example, province 5 with city -1 and country -1 sends only
	 * province.
	 */
	public static void getSchools(Context context, int province, int city, int country, String schoolName, AjaxCallBackString callBack){
		StringBuilder sb = getUrlStringBuilder();
		sb.append("authUserApp/getSchools.do?");
		AjaxParams parms = getAjaxParams(context);
		if (schoolName != null) {
			parms.put("schoolName", schoolName);
		}
		if (province != -1) {
			parms.put("province", province);
		}
		if (city != -1) {
			parms.put("city", city);
		}
		if (country != -1) {
			parms.put("country", country);
		}
		parms.put("pageSize", "1000");
		parms.put("page", "1");
		
		doPost(sb.toString(), parms, callBack);
	}
	/**
	 * Approves an application by authId; refuseJoinSmartSchool sends the same two keys to a
	 * different path.
	 */
	public static void agreeJoinSmartSchool(Context context, String authId,String schoolId, AjaxCallBackString callBack){
		StringBuilder sb = getUrlStringBuilder();
		sb.append("authUserApp/agree.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("authId", authId);
		parms.put("schoolId", schoolId);
		doPost(sb.toString(), parms, callBack);
	}
	/**
	 * Refusal counterpart of agreeJoinSmartSchool with identical parameters.
	 */
	public static void refuseJoinSmartSchool(Context context, String authId,String schoolId, AjaxCallBackString callBack){
		StringBuilder sb = getUrlStringBuilder();
		sb.append("authUserApp/refuse.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("authId", authId);
		parms.put("schoolId", schoolId);
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * Class list tied to the head teacher, scoped by the string schoolId.
	 */
	public static void getClassbyHeadTeacher(Context context, String schoolId, AjaxCallBackString callBack){
		StringBuilder sb = getUrlStringBuilder();
		sb.append("authUserApp/getClazzByLeader.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		doPost(sb.toString(), parms, callBack);
	}
	/**
	 * Removes a user link; all four identifying strings are put without null checks.
	 */
	public static void deleteSmartSchoolUser(Context context, String schoolId,String studentId, String parentId, String studentName,AjaxCallBackString callBack){
		StringBuilder sb = getUrlStringBuilder();
		sb.append("authUserApp/delete.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("studentId", studentId);
		parms.put("parentId", parentId);
		parms.put("studentName", studentName);
		doPost(sb.toString(), parms, callBack);
	}
	
	
	/**
	 * Loads one application by id within schoolId.
	 */
	public static void getJoinSmartSchoolApplicationdetails(Context context, String schoolId, String id,AjaxCallBackString callBack){
		StringBuilder sb = getUrlStringBuilder();
		sb.append("authUserApp/getAuthUser.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("id", id);
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * Sends the same applicant and student fields as sendJoinSmartSchoolApplication, but without
	 * its optional clazzId and parentId.
	 */
	public static void submitUpdate(Context context, String schoolId, String stuUserId, String applyName,
			String applyPhone, String stuName, String type , String remark,AjaxCallBackString callBack){
		StringBuilder sb = getUrlStringBuilder();
		sb.append("authUserApp/submitUpdate.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("stuUserId", stuUserId); 
		parms.put("applyName", applyName);
		parms.put("applyPhone", applyPhone);
		parms.put("stuName", stuName);
		parms.put("type", type);
		parms.put("remark", remark);
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * Fetches the current user's application data for editing, using schoolId only.
	 */
	public static void getModifyData(Context context, String schoolId, AjaxCallBackString callBack){
		StringBuilder sb = getUrlStringBuilder();
		sb.append("authUserApp/getAuthUserInfo.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		doPost(sb.toString(), parms, callBack);
	}
	
	// 好友支付
	public static void getAngentOrderID(Context context, String orderId, String friendId, String schoolId,
			AjaxCallBackString callBack) {
		// Sends an order id and a friend id so the order can be paid by that friend.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("orderMessage/friendPayOrders.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("orderId", orderId);
		parms.put("friendId", friendId);
		parms.put("schoolId", schoolId);
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * 查看订单的详情
	 * 
	 * @param context
	 * @param orderId
	 * @param callBack
	 */
	public static void getOdrderDetail(Context context, String orderId, String schoolId, String studentId,
			AjaxCallBackString callBack) {
		// Order detail lookup that also sends studentId with the orderId and schoolId.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("orderMessage/getOrdersByIdNew.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("orderId", orderId);
		parms.put("studentId", studentId);
		parms.put("schoolId", schoolId);
		doPost(sb.toString(), parms, callBack);
	}
	
	
	/**
	 * 个人缴费
	 * 
	 * @param context
	 * @param productId
	 * @param callBack
	 */
	public static void getOrderMessageForMine(Context context, long schoolId, int productId, String count,
			int studentId, String realName, AjaxCallBackString callBack) {
		// Creates a personal payment order for one student. productId, studentId and realName are
		// always sent, and amount is sent only when set.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("orderMessage/toOrderMessagePayByApiKeyNew.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("productId", productId);
		// amount is skipped when count is null or exactly "0". For example, "3" sends amount "3",
		// while "0" omits it; the check is a string comparison, so "00" would still be sent.
		if (count != null && !count.equals("0")) {
			parms.put("amount", count);
		}
		parms.put("studentId", studentId);
		parms.put("realName", realName);
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * 集体缴费
	 * 
	 * @param context
	 * @param productId
	 * @param callBack
	 */
	public static void getMsgSchoolOrder(Context context, long schoolId, int productId, String count,
			AjaxCallBackString callBack) {
		// Group payment counterpart with the same count rule, but without the student fields.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("orderMessage/toBuyOrderMessageSchoolForApp.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("productId", productId);
		if (count != null && !count.equals("0")) {
			parms.put("amount", count);
		}
		doPost(sb.toString(), parms, callBack);
	}
	
	
	/**
	 * 扫码吧开始统计
	 * 
	 * @param context
	 * @param schoolId
	 * @param patrolCode
	 * @param position
	 * @param callBack
	 */
	public static void patrolByScanCode(Context context, String schoolId, String patrolCode, String position,
			AjaxCallBackString callBack) {
		// Records a scan during a patrol, forwarding patrolCode and position as strings.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("patrol/patrolScanCode.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("patrolCode", patrolCode);
		parms.put("position", position);
		doPost(sb.toString(), parms, callBack);
	}
	
	
	/**
	 * 获取我的商品列表
	 * 
	 * @param context
	 * @param schoolId
	 * @param status
	 * @param queryContent
	 * @param number
	 * @param page
	 * @param callBack
	 */
	public static void getMyCommodityListForApp(Context context, String schoolId, Integer status, String queryContent,
			int number, int page, AjaxCallBackString callBack) {
		// Lists the caller's commodities. status is optional and unboxed when present,
		// queryContent is always put, and number is sent as "amount".
		StringBuilder sb = getUrlStringBuilder();
		sb.append("fleaMarket/getMyCommodityListForApp.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		if (status != null) {
			parms.put("status", status.intValue());
		}
		parms.put("queryContent", queryContent);
		parms.put("amount", number);
		parms.put("page", page);
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * 获取商品种类
	 * 
	 * @param context
	 * @param schoolId
	 * @param callBack
	 */
	public static void getCommodityTyepListForApp(Context context, String schoolId, AjaxCallBackString callBack) {
		// Commodity type list, scoped by schoolId.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("fleaMarket/getCommodityTyepListForApp.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * 添加商品
	 * 
	 * @param context
	 * @param schoolId
	 * @param commodityName
	 * @param typeId
	 * @param manufacturer
	 * @param remark
	 * @param imgPath
	 * @param specifications
	 * @param price
	 * @param introduction
	 * @param imgPathDetail
	 * @param num
	 * @param callBack
	 */
	public static void addCommodityForApp(Context context, String schoolId, String commodityName, int typeId,
			String manufacturer, String remark, String imgPath, String specifications, String price,
			String introduction, String imgPathDetail, int num, AjaxCallBackString callBack) {
		// Sends every commodity field unconditionally. The image fields are path strings, not
		// files, so nothing is uploaded here.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("fleaMarket/addCommodityForApp.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("commodityName", commodityName);
		parms.put("typeId", typeId);
		parms.put("manufacturer", manufacturer);
		parms.put("specifications", specifications);
		parms.put("remark", remark);
		parms.put("imgPath", imgPath);
		parms.put("price", price);
		parms.put("introduction", introduction);
		parms.put("imgPathDetail", imgPathDetail);
		parms.put("num", num);
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * 千牛的token
	 * @param context
	 * @param schoolId
	 * @param callBack
	 */
	public static void getCommodifyUpToken(Context context, String schoolId, AjaxCallBackString callBack) {
		// Upload token for the commodity images, scoped by schoolId.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("fleaMarket/getUpToken.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		doPost(sb.toString(), parms, callBack);
	}
	
	
	/**
	 * 获取商品详情列表
	 * @param context
	 * @param schoolId
	 * @param commodityId
	 * @param status
	 * 		空为全部拉取
	 * @param queryContent
	 * @param number
	 * @param page
	 * @param callBack
	 */
	public static void getCommodityDetailListForApp(Context context, String schoolId, int commodityId, Integer status, String queryContent,
			int number, int page, AjaxCallBackString callBack) {
		// Unlike getMyCommodityListForApp, both status and queryContent are optional here. A null
		// status fetches without a status filter, as the existing comment notes.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("fleaMarket/getCommodityDetailListForApp.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("commodityId", commodityId);
		if (status !=null) {
			parms.put("status", status.intValue());
		}
		if (queryContent != null) {
			parms.put("queryContent", queryContent);
		}
		parms.put("amount", number);
		parms.put("page", page);
		doPost(sb.toString(), parms, callBack);
	}
	/**
	 * 修改产品
	 * 
	 * @param context
	 * @param schoolId
	 * @param commodityId
	 * @param commodityName
	 * @param typeId
	 * @param manufacturer
	 * @param remark
	 * @param imgPath
	 * @param status
	 * @param callBack
	 */
	public static void modifyCommodityForApp(Context context, String schoolId, int commodityId, String commodityName,
			String typeId, String manufacturer, String remark, String imgPath, String status, AjaxCallBackString callBack) {
		// Edits a commodity. Here typeId and status are strings rather than the int used by
		// addCommodityForApp, and null manufacturer, remark or imgPath leave those keys out.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("fleaMarket/modifyCommodityForApp.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("commodityId", commodityId);
		parms.put("commodityName", commodityName);
		parms.put("typeId", typeId);
		if (manufacturer != null) {
			parms.put("manufacturer", manufacturer);
		}
		if (remark != null) {
			parms.put("remark", remark);
		}
		if (imgPath != null) {
			parms.put("imgPath", imgPath);
		}
		parms.put("status", status);
		doPost(sb.toString(), parms, callBack);
	}
	
	
	/**
	 * 修改产品细节
	 * @param context
	 * @param schoolId
	 * @param detailId
	 * @param specifications
	 * @param price
	 * @param introduction
	 * @param imgPathDetail
	 * @param status
	 * @param num
	 * @param callBack
	 */
	public static void modifyCommodityDetailForApp(Context context,	String schoolId, int detailId, String specifications,
			String price, String introduction, String imgPathDetail, String status, int num, AjaxCallBackString callBack) {
		// Edits one detail row by detailId. A null introduction or imgPathDetail is omitted, while
		// status and num are always sent.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("fleaMarket/modifyCommodityDetailForApp.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("detailId", detailId);
		parms.put("specifications", specifications);
		parms.put("price", price);
		if (introduction != null) {
			parms.put("introduction", introduction);
		}
		if (imgPathDetail != null) {
			parms.put("imgPathDetail", imgPathDetail);
		}
		parms.put("status", status);
		parms.put("num", num);
		doPost(sb.toString(), parms, callBack);
	}
	
	
	/**
	 * Adds a detail row under commodityId using the same optional-key rule for introduction and
	 * imgPathDetail.
	 */
	public static void addCommodityDetailForApp(Context context, String schoolId, int commodityId, String specifications,
			String price, String introduction, String imgPathDetail, int num, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("fleaMarket/addCommodityDetailForApp.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("commodityId", commodityId);
		parms.put("specifications", specifications);
		parms.put("price", price);
		parms.put("num", num);
		if (introduction != null) {
			parms.put("introduction", introduction);
		}
		if (imgPathDetail != null) {
			parms.put("imgPathDetail", imgPathDetail);
		}
		doPost(sb.toString(), parms, callBack);
	}
	/*
	 * 删除商品
	 */
	public static void deleteCommodityForApp(Context context, String schoolId, int commodityId, AjaxCallBackString callBack) {
		// Deletes a commodity by commodityId within schoolId.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("fleaMarket/deleteCommodityForApp.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("commodityId", commodityId);
		doPost(sb.toString(), parms, callBack);
	}
	
	
	/**
	 * 删除商品细节
	 */
	public static void deleteCommodityDetailForApp(Context context, String schoolId, int detailId, AjaxCallBackString callBack) {
		// Deletes one detail row by detailId within schoolId.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("fleaMarket/deleteCommodityDetailForApp.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("detailId", detailId);
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * 异常进出接口
	 * 
	 * @param context
	 * @param schoolId
	 * @param date
	 * @param search
	 * @param channel
	 * @param callBack
	 */
	public static void getAccessInoutAbnormalByAction(Context context, String action, String schoolId, String date,
			String search, String channel, AjaxCallBackString callBack) {
		// Any non-empty action selects the gate endpoint, and a null or empty action selects the
		// dormitory endpoint, with all other arguments passed through unchanged.
		if (!StringHelper.isNullOrEmpty(action)) {
			getAccessInoutAbnormal(context, schoolId, date, search, channel, callBack);
		}else{
			getAccessInoutDormAbnormal(context, schoolId, date, search, channel, callBack);
		}
	}
	
	
	
	
	/**
	 * 异常进出接口
	 * 
	 * @param context
	 * @param schoolId
	 * @param date
	 *            可选
	 * @param search
	 * @param channel
	 *            可选
	 * @param callBack
	 */
	public static void getAccessInoutAbnormal(Context context, String schoolId, String date, String search,
			String channel, AjaxCallBackString callBack) {
		// Gate abnormal-access list. date and channel are optional and omitted when null, while
		// search is always put.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("accessInout/getAccessInOutAbnormalGateListMobile.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		if (date != null) {
			parms.put("date", date);
		}
		if (channel != null) {
			parms.put("channel", channel);
		}
		parms.put("search", search);
		doPost(sb.toString(), parms, callBack);
	}
	
	
	/**
	 * 异常进出接口
	 * 
	 * @param context
	 * @param schoolId
	 * @param date
	 *            可选
	 * @param search
	 * @param channel
	 *            可选
	 * @param callBack
	 */
	public static void getAccessInoutDormAbnormal(Context context, String schoolId, String date, String search,
			String channel, AjaxCallBackString callBack) {
		// Dormitory counterpart of getAccessInoutAbnormal, with the same parameter rules and a
		// different path.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("accessInout/getAccessInOutAbnormalDromListMobile.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		if (date != null) {
			parms.put("date", date);
		}
		if (channel != null) {
			parms.put("channel", channel);
		}
		parms.put("search", search);
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * 获取通道
	 * 
	 * @param context
	 * @param schoolId
	 * @param callBack
	 */
	public static void getChannelListByAction(Context context, String action, String schoolId, AjaxCallBackString callBack) {
		// Uses the same rule as getAccessInoutAbnormalByAction: a non-empty action gets the gate
		// channels, and an empty or null one gets the dormitory channels.
		if (!StringHelper.isNullOrEmpty(action)) {
			getChannelListMobile(context, schoolId, callBack);
		}else{
			getDromChannelList(context, schoolId, callBack);
		}
	}
	
	/**
	 * 获取通道
	 * 
	 * @param context
	 * @param schoolId
	 * @param callBack
	 */
	public static void getChannelListMobile(Context context, String schoolId, AjaxCallBackString callBack) {
		// Gate channel list, scoped by the string schoolId.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("accessInout/getChannelListMobile.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		doPost(sb.toString(), parms, callBack);
	}
	
	
	/**
	 * 获取宿舍考勤的通道
	 * @param context
	 * @param schoolId
	 * @param callBack
	 */
	public static void getDromChannelList(Context context, String schoolId, AjaxCallBackString callBack) {
		// Dormitory channel list, scoped by the string schoolId.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("accessInout/getChannelListDromMobile.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		doPost(sb.toString(), parms, callBack);
	}
	
	
	
	
	
	/**
	 * 获取考勤组
	 * 
	 * @param context
	 * @param schoolId
	 * @param callBack
	 */
	public static void getAttendanceDeparts(Context context, String schoolId,String type, String date, String range,String role, AjaxCallBackString callBack) {
		// Attendance groups for a type and date. The role argument is sent under the capitalised
		// key "Role", unlike the lower-case keys elsewhere, and range is optional.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("attendance/getAttendanceDeparts.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("type", type);
		parms.put("date", date);
		// A null range leaves the key out; the same rule holds in each attendance method below
		// that takes a range.
		if (range != null) {
			parms.put("range", range);
		}
		parms.put("Role", role);
		doPost(sb.toString(), parms, callBack);
	}
	/**
	 * 获取考勤组成员
	 * 
	 * @param context
	 * @param schoolId
	 * @param groupId
	 * @param type
	 * @param date
	 * @param range
	 * @param role
	 * @param callBack
	 */
	public static void getAttendanceDepartment(Context context, String schoolId, String groupId,String type, String date, String range,String role, AjaxCallBackString callBack) {
		// Members of one attendance group, adding groupId to the same type, date, range and "Role"
		// keys as getAttendanceDeparts.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("attendance/getAttendanceDepartment.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("groupId", groupId);
		parms.put("type", type);
		parms.put("date", date);
		if (range != null) {
			parms.put("range", range);
		}
		parms.put("Role", role);
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * 获取老师或者学生的考勤
	 * 
	 * @param context
	 * @param schoolId
	 * @param userId
	 * @param type
	 * @param date
	 * @param range
	 * @param role
	 * @param callBack
	 */
	public static void getAttendanceUser(Context context, String schoolId,String userId,  String type, String date, String range,String role, AjaxCallBackString callBack) {
		// Attendance of a single user, keyed by userId with the same shared attendance keys.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("attendance/getAttendanceUser.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("userId", userId);
		parms.put("type", type);
		parms.put("date", date);
		if (range != null) {
			parms.put("range", range);
		}
		parms.put("Role", role);
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * 周统计 和月统计的老师列表
	 * 
	 * @param context
	 * @param schoolId
	 * @param callBack
	 */
	public static void getManageByMe(Context context, String schoolId, AjaxCallBackString callBack) {
		// Teacher list for weekly and monthly statistics; only schoolId is added.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("attendance/getManageByMe.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * Term list for attendance, scoped by schoolId.
	 */
	public static void getTermList(Context context, String schoolId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("attendance/getTermList.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * Class-level attendance for a grade, using the same optional range and "Role" key pattern.
	 */
	public static void getAttendanceClasses(Context context, String schoolId, String gradeId,String type, String date, String range,String role, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("attendance/getAttendanceClasses.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("gradeId", gradeId);
		parms.put("type", type);
		parms.put("date", date);
		if (range != null) {
			parms.put("range", range);
		}
		parms.put("Role", role);
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * 智慧校园之特殊儿童的列表
	 * apikey school app/wuzhangai/toCampusCardListForApp.do?
	 * @param context
	 * @param schoolId
	 * @param type
	 * @param callBack
	 */
	public static void toCampusCardListForApp(Context context, String schoolId,int type, AjaxCallBackString callBack) {
		// Lists cards of the given int type for the school.
		StringBuilder sb = getUrlStringBuilder();
		 sb.append("wuzhangai/toCampusCardListForApp.do?");
		 AjaxParams parms = getAjaxParams(context);
		 parms.put("schoolId", schoolId);
		 parms.put("type", type);
		 doPost(sb.toString(), parms, callBack);
	}
	
	
	/**
	 * 获取卡列表
	 * /apikey school app/wuzhangai/getAllFamilyUserByUserIdForApp.do?
	 * @param context
	 * @param schoolId
	 * @param callBack
	 */
	public static void getAllFamilyUserByUserIdForApp(Context context,long schoolId, AjaxCallBackString callBack) {
		// Card list for the family of the current user; only schoolId is added.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("wuzhangai/getAllFamilyUserByUserIdForApp.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		doPost(sb.toString(), parms, callBack);
	}
	 
	/**
	 * 绑定校园卡
	 * @param context
	 * @param userId
	 * @param callBack
	 */
	public static void boundCampusCardForApp(Context context, long schoolId,String cardCode,String nickName,String headImg,String userId, AjaxCallBackString callBack) {
		// Binds a card and uploads a head image through its own FinalHttp with a 60 * 1000
		// timeout. headImg is required here, unlike in modifyCampusCardForApp.
		StringBuilder sb = getUrlStringBuilder();
		sb.append("wuzhangai/boundCampusCardForApp.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("cardCode", cardCode);
		params.put("nickName", nickName);
		params.put("userId", userId);
		
		// new File(null) throws NullPointerException, so a null headImg ends this method with an
		// exception instead of a failure callback.
		File myFile = new File(headImg);
		try {
			params.put("headImg", myFile);
		} catch (FileNotFoundException e1) {
			callBack.onFailure(e1, 0, "文件不存在");
			return;
		}
		
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configTimeout(60 * 1000);
		finalHttp.post(sb.toString(), params, callBack);
	}
	
   
	/**
	 * Updates a card's code, nickname and head image. Both cardCode and cardCodeOld are sent, and
	 * headImgPath and updateHeadImg go as strings next to an optional new image file.
	 */
	public static void modifyCampusCardForApp(Context context, long schoolId,String userId,String cardCode,String cardCodeOld,String nickName,String headImg,String headImgPath,String updateHeadImg, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("wuzhangai/modifyCampusCardForApp.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("userId", userId);
		params.put("cardCode", cardCode);
		params.put("nickName", nickName);
		params.put("cardCodeOld", cardCodeOld);
		params.put("headImgPath", headImgPath);
		params.put("updateHeadImg", updateHeadImg);
		
		// When headImg is null, no file part is attached and the request still goes out with the
		// string fields alone.
		if (headImg!=null) {
			File myFile = new File(headImg);
			try {
				params.put("headImg", myFile);
			} catch (FileNotFoundException e1) {
				callBack.onFailure(e1, 0, "文件不存在");
				return;
			}
		}
		
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configTimeout(60 * 1000);
		finalHttp.post(sb.toString(), params, callBack);
	}
	
	/**
	 * Records a patrol log with many check fields sent as strings. isMaintain is optional, and the
	 * image list becomes one JSON string under "photoPath".
	 */
	public static void doAddPatrolLog(Context context, String schoolId,String patrolTime, String post, String etiquette,String safety, 
			String goodPeopleAndThing, String clearSchool,String userId,List<PatrolImg> list, int typeId, String fireExit,String fireHydrant, String light, String lamp, String monitoring,
			String infrared, String rest,String isMaintain, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("patrol/doAddPatrolLog.do?");
		AjaxParams params = getAjaxParams(context);
		params.put("schoolId", schoolId);
		params.put("userId", userId);
		params.put("patrolTime", patrolTime);
		params.put("post", post);
		params.put("etiquette", etiquette);
		params.put("safety", safety);
		params.put("clearSchool", clearSchool);
		params.put("goodPeopleAndThing", goodPeopleAndThing);
		params.put("fireExit", fireExit);
		params.put("fireHydrant", fireHydrant);
		params.put("light", light);
		params.put("lamp", lamp);
		params.put("monitoring", monitoring);
		params.put("infrared", infrared);
		params.put("rest", rest);
		// A null isMaintain omits the key; every other check field is put without a null check.
		if (isMaintain != null) {
			params.put("isMaintain", isMaintain);
		}
		// The PatrolImg list is serialised by GsonHelper.toJson only when non-null. A null list
		// sends no photoPath at all.
		if (list != null) {
			params.put("photoPath", GsonHelper.toJson(list));
		}
		params.put("typeId", typeId);
		doPost(sb.toString(), params, callBack);
	}
	   
	
		
	
	/**
	 * Sends patrolId and userId to a separate log path; unlike doAddPatrolLog it carries none of
	 * the check fields.
	 */
	public static void AddPatrolLog(Context context, long schoolId,String patrolId,String userId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("patrol/AddPatrolLog.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("patrolId", patrolId);
		parms.put("userId", userId);
		doPost(sb.toString(), parms, callBack);
	}
	
	
	
	/**
	 * Patrol type list for the school, whose ids match the typeId sent by doAddPatrolLog.
	 */
	public static void getTypeList(Context context, String schoolId, AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append("patrol/getTypeList.do?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		doPost(sb.toString(), parms, callBack);
	}
	
	/**
	 * The endpoint path comes from the caller, and "?" is appended to it. For example, url
	 * "apply/list.do" posts to the base prefix followed by "apply/list.do?", with schoolId and
	 * roleCode as parameters.
	 */
	public static void getApplyList(Context context,String url, long schoolId,String roleCode,AjaxCallBackString callBack) {
		StringBuilder sb = getUrlStringBuilder();
		sb.append(url+"?");
		AjaxParams parms = getAjaxParams(context);
		parms.put("schoolId", schoolId);
		parms.put("roleCode", roleCode);
		doPost(sb.toString(), parms, callBack);
	}
	
	
}
