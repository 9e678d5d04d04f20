/*
 * Stores chat messages and pages through them per conversation. Rows are filtered by the current
 * user's OwnerID and by ToID. Message ID order is used either to fetch messages newer than a known
 * ID or to page back through older ones.
 */
package com.ixdador.friend.db;

import android.content.ContentValues;
import android.content.Context;

import com.ixdador.friend.pojo.MessageItem;
import com.ixdador.friend.tools.storage.LocalStorageHelper;

import dev.sqlite.LBSQLiteDatabase;

import java.util.Collections;
import java.util.List;

public class DBHelperMessage {
	//添加消息
	public static boolean addMessage(Context context ,MessageItem mi){
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		return sqldb.insert(mi);
	}
	//更新消息
	public static boolean updateMessage(Context context,MessageItem mi){
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		ContentValues sqv = new ContentValues();
		sqv.put("Status", mi.Status);
		sqv.put("FileUrl", mi.FileUrl);
		// Only Status and FileUrl are written, matched by ID; the other fields of mi are ignored.
		return sqldb.update(MessageItem.class, sqv, "ID = "+mi.ID,null);
	}
	//获得最新消息列表
	public static List<MessageItem> getLatestMessageList(Context context,int messageToID,int latestMessageID){
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		String selection = "OwnerID = "+LocalStorageHelper.getUserId()+" AND ToID = "+messageToID;
		// An ID of 0 or less fetches the whole conversation in ascending ID order.
		if(latestMessageID>0){
			//只查询更新的消息
			selection += (" AND "+"ID > "+latestMessageID);
		}
		return sqldb.queryList(MessageItem.class, false,
				selection,
				null, null, "ID ASC", null);
	}

	//分页获取消息列表(每次10条)
	public static List<MessageItem> getMessageList(Context context,int messageToID,int startMessageID){
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		String selection = "OwnerID = "+LocalStorageHelper.getUserId()+" AND ToID = "+messageToID;
		if(startMessageID>0){
			//只查询更早的消息
			selection += (" AND "+"ID < "+startMessageID);
		}
		// Takes the 10 highest IDs below startMessageID, then reverses them to oldest first. For
		// example, with IDs 1 to 25 and startMessageID 16, it selects 15 down to 6 and returns 6
		// up to 15.
		List<MessageItem> dataList = sqldb.queryList(
				MessageItem.class, false,
				selection,
				null, null, "ID DESC, createTime ASC", "10");
		//反转
		if(dataList!=null){
			Collections.reverse(dataList);
		}
		return dataList;
	}
	//删除消息
	public static boolean deleteMessage(Context context,MessageItem mi){
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		String where = null;
		if(mi!=null){
			where = "ID= "+mi.ID;
		}
		// A null mi passes a null where clause; the clearing overload below relies on this.
		return sqldb.delete(MessageItem.class, where);
	}
	//清空消息
	public static boolean deleteMessage(Context context){
		return deleteMessage(context,null);
	}
}
