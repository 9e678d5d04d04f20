/*
 * Keeps the current user's group list in the local database. Every query and write is scoped by
 * ownerID taken from LocalStorageHelper.getUserId(), so rows for different users on one device
 * stay apart.
 */
package com.ixdador.friend.db;

import android.content.Context;

import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.tools.storage.LocalStorageHelper;

import dev.sqlite.LBSQLiteDatabase;

import java.util.List;

//群聊
public class DBHelperGroups {
	public static void addGroup(Context context,Groups g){
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		//去重
		Groups uiOld = sqldb.queryEntity(
				Groups.class, false,
				"ownerID = "+LocalStorageHelper.getUserId()+" AND id = " + g.id,
				null, null, null, null);
		// Groups are deduplicated on owner and group id. An existing row is left unchanged rather
		// than updated, and ownerID is stamped only on a newly inserted group.
		if(uiOld==null){
			g.ownerID = LocalStorageHelper.getUserId();
			sqldb.insert(g);
		}
	}

	public static boolean deleteGroup(Context context,int groupId){
		// A group id of 0 returns false without touching the database.
		if(groupId==0){
			return false;
		}
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		return sqldb.delete(Groups.class, "ownerID = "+LocalStorageHelper.getUserId()+" AND id = " + groupId);
	}
	
	public static void updateGroupList(Context context,List<Groups> dataList){
		// The list is replaced wholesale: all of this user's rows are deleted before the inserts,
		// so an empty list leaves the user with no groups.
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		//删除自己的群列表
		sqldb.delete(Groups.class,"ownerID = "+LocalStorageHelper.getUserId());
		//插入
		for(Groups u: dataList){
			u.ownerID = LocalStorageHelper.getUserId();
			sqldb.insert(u);
		}
	}
	public static Groups getGroup(Context context,int groupId){
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		return sqldb.queryEntity(
				Groups.class, false, "ownerID = "+LocalStorageHelper.getUserId() +" and id ="+groupId,
				null, null, null, null);
	}

	public static List<Groups> getGroupList(Context context){
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		String selection = "ownerID = "+LocalStorageHelper.getUserId() ;
		return sqldb.queryList(
				Groups.class, false, selection, null, null, null, null);
	}

}
