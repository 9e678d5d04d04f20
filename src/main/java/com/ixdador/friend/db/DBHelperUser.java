/*
 * Stores and reads the signed-in user's contacts as User rows in a local SQLite database. Rows are
 * scoped by an ownerID column that holds LocalStorageHelper.getUserId(). Every method opens the
 * database through SQLiteDataBaseTool, builds a where clause on ownerID, and adds id or
 * voipAccount when it targets a single row. Writes set ownerID on each User before inserting it,
 * so later reads by the same user find it. updateContactList replaces the owner's whole set rather
 * than merging into it.
 */
package com.ixdador.friend.db;

import android.content.Context;

import com.ixdador.friend.bean.User;
import com.ixdador.friend.tools.storage.LocalStorageHelper;

import dev.sqlite.LBSQLiteDatabase;

import java.util.List;

public class DBHelperUser {


    /**
     * Inserts only when no row with this ownerID and id exists. For an existing contact it returns
     * false and does not update the stored row; otherwise it returns the insert's result.
     */
    public static Boolean addContact(Context context,User userDetail)
    {
        LBSQLiteDatabase db_= SQLiteDataBaseTool.getSQLiteDatabase(context);
        String where="ownerID"+" = "+ LocalStorageHelper.getUserId()+" AND "+"id"+" = "+userDetail.id;
        User uiOld= db_.queryEntity(User.class,false,where,null,null,null,null);
        // Sets ownerID before the insert so the new row matches the where clauses the other
        // methods use. It is set even when nothing is inserted, which changes the caller's object.
        userDetail.ownerID= LocalStorageHelper.getUserId();
        if(uiOld==null)
            return db_.insert(userDetail);
        return false;
    }
    public static Boolean deleteContact(Context context,User userDetail)
    {
        // A null User returns false without opening the database.
        if (userDetail==null) return false;
        LBSQLiteDatabase db_= SQLiteDataBaseTool.getSQLiteDatabase(context);
        String where="ownerID"+" = "+ LocalStorageHelper.getUserId()+" AND "+"id"+" = "+userDetail.id;
        return db_.delete(User.class,where);
    }
    public static Boolean deleteContact(Context context,int uID)
    {
        // An id of 0 is treated as no contact and returns false.
        if (uID==0) return false;
        LBSQLiteDatabase db_= SQLiteDataBaseTool.getSQLiteDatabase(context);
        String where="ownerID"+" = "+ LocalStorageHelper.getUserId()+" AND "+"id"+" = "+uID;
        return db_.delete(User.class,where);
    }

    /**
     * Deletes every contact of the current owner, then inserts each item of list. An empty list
     * leaves the owner with no contacts, and the result of each insert is ignored.
     */
    public static void updateContactList(Context context,List<User> list)
    {
        LBSQLiteDatabase db_= SQLiteDataBaseTool.getSQLiteDatabase(context);
        String where="ownerID"+" = "+ LocalStorageHelper.getUserId();
        // The delete runs first so that rows missing from list do not remain next to the new ones.
        db_.delete(User.class,where);
        for (User ui:list)
        {
            ui.ownerID= LocalStorageHelper.getUserId();
            db_.insert(ui);
        }
    }
    /**
     * Returns whatever queryEntity gives for this owner and id; this method does no zero check of
     * its own.
     */
    public static User getContact(Context context,int uID)
    {
        LBSQLiteDatabase db_= SQLiteDataBaseTool.getSQLiteDatabase(context);
        String where="ownerID"+" = "+ LocalStorageHelper.getUserId()+" AND "+"id"+" = "+uID;
        return db_.queryEntity(User.class,false,where,null,null,null,null);
    }

    /**
     * A null voip produces voipAccount = null, and in SQL that comparison matches no row. For
     * example, O'Neil is sent as 'O''Neil'.
     */
    public static User getContactByVoip(Context context,String voip)
    {
        LBSQLiteDatabase db_= SQLiteDataBaseTool.getSQLiteDatabase(context);
        // voip is quoted and escaped as an SQL string literal
        String where="ownerID"+" = "+ LocalStorageHelper.getUserId()+" AND "+"voipAccount"+" = "
                +(voip==null ? "null" : "'"+voip.replace("'","''")+"'");
        return db_.queryEntity(User.class,false,where,null,null,null,null);
    }

    /**
     * All other query arguments are left null, so no ordering is requested.
     */
    public static List<User> getContactList(Context context)
    {
        LBSQLiteDatabase db_= SQLiteDataBaseTool.getSQLiteDatabase(context);
        String where="ownerID"+" = "+ LocalStorageHelper.getUserId();
        return db_.queryList(User.class,false,where,null,null,null,null);
    }

}
