/*
 * Maintains one summary row per conversation or per push type, holding the latest content and an
 * unread Count. Chat notices are keyed by ToID, while push notices share ToID 0 and are keyed by
 * Type. The add-or-update methods look for an existing row first, then either insert or update it.
 * The clear methods either reset Count or delete rows, together with the matching push items in
 * DBHelperPushMessage.
 */
package com.ixdador.friend.db;

import android.content.ContentValues;
import android.content.Context;

import com.ixdador.friend.adapter.HomeAdapter;
import com.ixdador.friend.pojo.MessageNotice;
import com.ixdador.friend.tools.storage.LocalStorageHelper;

import dev.sqlite.LBSQLiteDatabase;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DBHelperNotice {
	//获得某类推送通知的计数
	public static int getNoticeCount(Context context,int messageType){
		int noticeCount = 0;
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		List<MessageNotice> entityList = sqldb.queryList(
				MessageNotice.class,
				false,
				"OwnerID = "+LocalStorageHelper.getUserId()+" AND Type = "+messageType+" AND ToID = 0",
				null,
				null,
				null,
				null);
		// Only the first matching row's Count is used; when no row matches, the result is 0.
		if(entityList!=null&&entityList.size()!=0){
			noticeCount = entityList.get(0).Count;
		}
		return noticeCount;
	}
	//获得消息通知列表
	public static List<MessageNotice> getNoticeList(Context context){
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		List<MessageNotice> entityList = sqldb.queryList(
				MessageNotice.class,
				false,
				"OwnerID = "+LocalStorageHelper.getUserId(),
				null,
				null,
				"createTime DESC",
				null);
		if(entityList!=null){
			// Re-sorts the list in memory by CreateTime, newest first, on top of the query's
			// createTime DESC order.
			Collections.sort(entityList, new Comparator<MessageNotice>() {
				@Override
				public int compare(MessageNotice lhs, MessageNotice rhs) {
					return rhs.CreateTime.compareTo(lhs.CreateTime);
				}
			});
		}
		return entityList;
	}
	//添加或是更新MessageNotice
	public static Boolean addOrUpdateNotice(Context context,MessageNotice mn, boolean updateCount){
		if(mn==null){
			return false;
		}
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		//判断是否存在
		MessageNotice mnOld = sqldb.queryEntity(
				MessageNotice.class, false,
				"OwnerID = "+LocalStorageHelper.getUserId()+" AND ToID = "+mn.ToID,
				null, null, null, null);
		// With updateCount, a new row starts at Count 1 and an existing row gets its old Count
		// plus 1 (3 becomes 4). Without it, an insert keeps mn.Count as passed and an update
		// leaves the stored Count unchanged. Either way, mn.Count is also changed on the caller's
		// object.
		if(mnOld==null){
			//不存在,直接插入
			if(updateCount){
				mn.Count = 1;
			}
			return sqldb.insert(mn);
		}else{
			//更新
			ContentValues cv = new ContentValues();
			if(updateCount){
				mn.Count = mnOld.Count + 1;
				cv.put("Count", mn.Count);
			}
			// Only these columns are written, so Type and any other fields of the existing row
			// keep their stored values.
			cv.put("FromNickname", mn.FromNickname);
			cv.put("Content", mn.Content);
			cv.put("createTime", mn.CreateTime);
			cv.put("Status", mn.Status);
			cv.put("ToID", mn.ToID);
			cv.put("ToAvatar", mn.ToAvatar);
			cv.put("ToNickname", mn.ToNickname);
			return sqldb.update(
					MessageNotice.class, cv, "OwnerID = "+LocalStorageHelper.getUserId()+" AND ToID = "+mn.ToID, null);
		}
	}
        //添加或是更新推送类MessageNotice
	synchronized public static Boolean addOrUpdatePushNotice(Context context,MessageNotice mn, boolean updateCount){
		if(mn==null){
			return false;
		}
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		//判断是否存在
		MessageNotice mnOld = sqldb.queryEntity(
				MessageNotice.class, false,
				"OwnerID = "+LocalStorageHelper.getUserId()+" AND Type = "+mn.Type+" AND ToID = 0",
				null, null, null, null);
		if(mnOld==null){
			//不存在,直接插入
			if(updateCount){
				mn.Count = 1;
			}
			return sqldb.insert(mn);
		}else{
			//更新
			ContentValues cv = new ContentValues();
			if(updateCount){
				mn.Count = mnOld.Count + 1;
				cv.put("Count", mn.Count);
			}
			cv.put("ToNickname", mn.ToNickname);
			cv.put("Content", mn.Content);
			cv.put("Status", mn.Status);
			cv.put("createTime", mn.CreateTime);
			return sqldb.update(
					MessageNotice.class, cv, "OwnerID = "+LocalStorageHelper.getUserId()+" AND Type= "+mn.Type+" AND ToID = 0", null);
		}
	}

	//清空Notice的消息计数
	public static void clearNoticeCount(Context context,int messageToID){
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		ContentValues cv = new ContentValues();
		cv.put("Count",0);
		sqldb.update(
				MessageNotice.class, cv, "OwnerID = "+LocalStorageHelper.getUserId()+" AND ToID = "+messageToID, null);
	}
	
	//清空推送类Notice的消息计数
	public static void clearPushNoticeCount(Context context,int messageType){
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		ContentValues cv = new ContentValues();
		cv.put("Count",0);
		sqldb.update(
				MessageNotice.class, cv,"OwnerID = "+LocalStorageHelper.getUserId()+" AND Type= "  +  messageType  +" AND ToID = 0", null);
	}
	
	//删除消息
	public static Boolean deleteNotice(Context context,MessageNotice mn){
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		String where = null;
		if(mn!=null){
			where = "NoticeID = "+mn.NoticeID;
		}
		// A null mn gives a null where clause; the clearing overload below relies on this.
		return sqldb.delete(MessageNotice.class, where);
	}
	//清空
	public static Boolean deleteNotice(Context context){
		return deleteNotice(context,null);
	}

	//清除某一类的微常推送
	public static void cleanPushNoticeByType(Context context, int messageType){
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		sqldb.delete(MessageNotice.class,"OwnerID = "+LocalStorageHelper.getUserId()+" AND Type= " + messageType + " AND ToID = 0");
		// Also deletes the user's push items of the same type, so both the summary row and its
		// entries are removed.
		DBHelperPushMessage.cleanPushByType(context,messageType);
	}

	//清除所有的微常推送消息
	public static void cleanAllWCPushNotice(Context context){
		// Cleans each type index from 0 up to PUSH_ICON.length - 1.
		for( int i = 0; i< HomeAdapter.PUSH_ICON.length;i++){
			cleanPushNoticeByType(context,i);
		}
	}

}
