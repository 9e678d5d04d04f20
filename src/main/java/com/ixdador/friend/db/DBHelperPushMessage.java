/*
 * Saves incoming push items to the local database and reads them back by type, content type or
 * sender for the current user. addOrUpdatePush routes each item by pushType to one of three save
 * strategies. These are plain dedup by pushId, one merged row per sender, or one merged row per
 * sender and group. The merging strategies overwrite the kept row's pushId with the newest one, so
 * later pushId lookups, updates and deletes find the merged row. Queries filter on the current
 * user's pushOwnerId, while the add methods store pushOwnerId exactly as it is set on the item.
 */
package com.ixdador.friend.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.tools.storage.LocalStorageHelper;

import dev.sqlite.LBSQLiteDatabase;

import java.util.List;

public class DBHelperPushMessage {

    public final static String KEY_PUSH_MESSAGE_ITEM = "push_message_item";
    public static final String KEY_PUSH_MESSAGE_TYPE = "push_message_type";
    public static final String KEY_PUSH_MESSAGE_TITLE = "push_message_title";
    public static final String ACTION_PUSH_MESSAGE_NEW = "pushmessage_new";
        public static void addOrUpdatePush(Context context, PushItem pi) {
        if (pi != null) {
            // Types 51 and 53 go to the per-sender merge, 52 goes to the per-sender-and-group
            // merge, and any other type goes to addPush's pushId dedup. A null item is ignored.
            switch (pi.pushType) {
                case 51:
                    addOrUpdateFriendPush(context, pi);
                    break;
                //群消息
                case 52:
                    addOrUpdateGroupPush(context, pi);
                    break;
                //好友推送
                case 53:
                    addOrUpdateFriendPush(context, pi);
                    break;
                default:
                    addPush(context, pi);
                    break;
            }
        }
    }

    //加入到本地数据库中,已存在时返回true
    public static boolean addPushOrNoAction(Context context, PushItem pi) {
        LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
        //判断pushid,防止重复提醒
        PushItem piOld = sqldb.queryEntity(
                PushItem.class, false,
                "pushId = " + pi.pushId,
                null, null, null, null);
        boolean exists = false;
        // Returns true when a row with this pushId already existed and nothing was written. After
        // an insert it returns false, whatever the insert itself returned.
        if (piOld == null)
            //不存在的话进行添加
            sqldb.insert(pi);
        else
            exists = true;
        return exists;
    }

    //加入到本地数据库中
    public static boolean addPush(Context context, PushItem pi) {
        LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
        //判断pushid,防止重复提醒
        PushItem piOld = sqldb.queryEntity(
                PushItem.class, false,
                "pushId = " + pi.pushId,
                null, null, null, null);
        boolean saved = false;
        // Returns the result of either the insert or the update. On update the listed columns,
        // including pushId, are overwritten; pushType and pushOwnerId are not in the set, so they
        // keep their stored values.
        if (piOld == null)
            //不存在的话进行添加
            saved = sqldb.insert(pi);
        else {
            //存在的话则进行更新
            ContentValues sqv = new ContentValues();
            sqv.put("createTime", pi.createTime);
            sqv.put("pushContent", pi.pushContent);
            sqv.put("pushData", pi.pushData);
            sqv.put("pushGroupName", pi.pushGroupName);
            sqv.put("pushImage", pi.pushImage);
            sqv.put("pushSender", pi.pushSender);
            sqv.put("pushUrl", pi.pushUrl);
            sqv.put("title", pi.title);
            sqv.put("operationapplyId", pi.operationapplyId);
            sqv.put("operationResult", pi.operationResult);
            sqv.put("pushContentType", pi.pushContentType);
            sqv.put("pushGroupId", pi.pushGroupId);
            sqv.put("pushSenderId", pi.pushSenderId);
            sqv.put("receiverId", pi.receiverId);
            sqv.put("pushId", pi.pushId);
            saved = sqldb.update(PushItem.class, sqv, "pushId= " + piOld.pushId, null);
        }
        return saved;
    }


    //此方法用于添加好友和同学的提醒
    public static boolean addOrUpdateFriendPush(Context context, PushItem pi) {
        LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
        //判断pushid,防止重复提醒
        PushItem piOld = sqldb.queryEntity(
                PushItem.class, false,
                "pushId = " + pi.pushId,
                null, null, null, null);

        // The first lookup, by pushId only, decides whether to broadcast. A type 53 push whose
        // pushId is not yet stored sends a "link_wisdom" broadcast carrying the item before it is
        // saved. A repeated pushId sends nothing.
        if(piOld==null){
            //新的好友推送,发送广播
            if(pi.pushType==53){
                Intent intent = new Intent("link_wisdom");
                intent.putExtra("push_item",pi);
                WCApplication.getInstance().sendBroadcast(intent);
            }
        }
        //判断是否已经存在
        piOld = sqldb.queryEntity(
                PushItem.class,
                false,
                "pushOwnerId = " + LocalStorageHelper.getUserId() + " AND pushType = " + pi.pushType + " AND pushContentType = " + pi.pushContentType + " AND pushSenderId = " + pi.pushSenderId,
                null, null, null, null);
        boolean saved = false;
        if (piOld == null) {
            //不存在的话进行添加
            saved = sqldb.insert(pi);
        } else {
            //存在的话则进行更新
            ContentValues sqv = new ContentValues();
            sqv.put("operationResult", pi.operationResult);
            sqv.put("createTime", pi.createTime);
            sqv.put("pushContent", pi.pushContent);
            sqv.put("pushImage", pi.pushImage);
            sqv.put("pushId", pi.pushId);
            sqv.put("pushSender", pi.pushSender);
            saved = sqldb.update(PushItem.class, sqv, "pushId= " + piOld.pushId, null);
        }
        return saved;
    }
    //对于群事件添加或者更新
    public static boolean addOrUpdateGroupPush(Context context, PushItem pi) {
        LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
        //判断是否已经存在
        PushItem piOld = sqldb.queryEntity(
                PushItem.class,
                false,
                "pushOwnerId = " + LocalStorageHelper.getUserId() + " AND pushType = " + pi.pushType + " AND pushContentType = " + pi.pushContentType + " AND pushSenderId = " + pi.pushSenderId + " AND pushGroupId = " + pi.pushGroupId,
                null, null, null, null);
        // This is the same merge as for friend pushes, but the key also includes pushGroupId. So
        // one sender gets a separate row in each group, and the group name is refreshed on update.
        boolean saved = false;
        if (piOld == null) {
            //不存在的话进行添加
            saved = sqldb.insert(pi);
        } else {
            //存在的话则进行更新
            ContentValues sqv = new ContentValues();
            sqv.put("operationResult", pi.operationResult);
            sqv.put("createTime", pi.createTime);
            sqv.put("pushContent", pi.pushContent);
            sqv.put("pushImage", pi.pushImage);
            sqv.put("pushSender", pi.pushSender);
            sqv.put("pushId", pi.pushId);
            sqv.put("pushGroupName", pi.pushGroupName);
            saved = sqldb.update(PushItem.class, sqv, "pushId= " + piOld.pushId, null);
        }
        return saved;


    }
    //获得最新更新信息
    public static List<PushItem> getLatestMessage(
            Context context,int pushType, int pushContentType) {
        LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
        // The limit "1" with createTime DESC returns a list of at most one item, the newest for
        // that type and content type.
        return sqldb.queryList(
                PushItem.class,
                false,
                "pushOwnerId = " + LocalStorageHelper.getUserId() + " AND pushType = " + pushType+" AND pushContentType = "+pushContentType,
                null,
                null,
                "createTime DESC",
                "1");
    }

    //获得某类型消息列表
    public static List<PushItem> getLatestMessageList(
            Context context,int pushType, int pushContentType, int latestPushId) {
        LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
        String selection = "pushOwnerId = " + LocalStorageHelper.getUserId() + " AND pushType = " + pushType+" AND pushContentType = "+pushContentType;
        // A latestPushId of 0 or less returns all matching rows. A positive value keeps only
        // higher pushIds, still ordered by createTime rather than by pushId.
        if (latestPushId > 0) {
            selection += (" AND " + "pushId > " + latestPushId);
        }
        return sqldb.queryList(
                PushItem.class,
                false,
                selection,
                null,
                null,
                "createTime DESC",
                null);
    }
    //获得某类型的推送信息
    public static List<PushItem> getLatestMessageList(
            Context context,int pushType,int latestPushId) {
        LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
        String selection = "pushOwnerId = " + LocalStorageHelper.getUserId() + " AND pushType = "+pushType;
        if(latestPushId>0){
            //只查询更新的推送
            selection += (" AND "+"pushId > "+latestPushId);
        }
        // Unlike the overload above, this one orders by pushId descending and does not filter on
        // content type.
        return sqldb.queryList(PushItem.class, false,
                selection,
                null, null, "pushId DESC", null);
    }

    //更新消息
    public static boolean updatePush(Context context,PushItem pi) {
        LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
        ContentValues sqv = new ContentValues();
        sqv.put("operationResult", pi.operationResult);
        // operationResult is always written. pushData is written only when non-null, so a null
        // keeps the stored value.
        if(pi.pushData!=null){
            sqv.put("pushData",pi.pushData);
        }
        return sqldb.update(PushItem.class,sqv, "pushId= " + pi.pushId,null);

    }
    //删除消息
    public static boolean deletePush(Context context,PushItem pt) {
        LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
        String where = null;
        if(pt!=null){
            where="pushId= " + pt.pushId;
        }
        // A null item passes a null where clause; the clearing overload relies on this.
        return sqldb.delete(PushItem.class, where);
    }
    //清空
    public static boolean deletePush(Context context) {
        return deletePush(context,null);
    }

    //删除某类型的微常消息推送
    public static  void cleanPushByType(Context context,int pushType){
        LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
        // DBHelperNotice.cleanPushNoticeByType calls this to drop a type's items along with its
        // notice row.
        sqldb.delete(PushItem.class,"pushOwnerId = "+ LocalStorageHelper.getUserId()+" AND pushType = " + pushType);
    }

    //@return 以PushSendId为pushSender的所有push
    public static List<PushItem> getMessageListByPushSenderId(Context context, int pushType,int PushSenderId) {
        LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
       // Matches owner, type and sender across all content types, newest pushId first.
       return sqldb.queryList(PushItem.class,
                false,
                "pushOwnerId = " + LocalStorageHelper.getUserId() + " AND pushType = " + pushType+" AND pushSenderId = "+PushSenderId,
                null,
                null,
                "pushId DESC",
                null);
    }
}
