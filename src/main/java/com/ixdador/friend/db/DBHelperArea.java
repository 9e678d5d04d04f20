/*
 * Loads province and city records from a bundled JSON asset into the local database, then reads
 * them back. Reads return either the children of one parent or a single area linked to its
 * ancestors. The queries only read rows that initArea inserted, so it must run before them.
 */
package com.ixdador.friend.db;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.Area;

import dev.gson.GsonHelper;
import dev.sqlite.LBSQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

//地址相关数据库
public class DBHelperArea {
	//初始化省市地址
	public static void initArea(Context context){
		try {
			String json = getFromAssets("json.txt");
			List<Area> areaList = GsonHelper.fromJson(json, new TypeToken<ArrayList<Area>>() {}.getType());
			LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
			sqldb.insertList(areaList);
		} catch (Exception e) {
			// A failure in reading, parsing or inserting is printed and swallowed, so the caller
			// gets no signal that the import failed.
			e.printStackTrace();
		}
	}
	//获得assets目录下面的数据转成字符串
	public static String getFromAssets(String fileName){
		String Result = "";
		 BufferedReader bufReader = null;
		 try {
			 InputStreamReader inputReader = new InputStreamReader(WCApplication.getInstance()
					 .getResources().getAssets().open(fileName));
			 bufReader = new BufferedReader(inputReader);
			 String line="";
			 // Lines are joined without a separator, so line breaks in the asset are dropped.
			 while((line = bufReader.readLine()) != null)
				 Result += line;
		 }
		 catch (Exception e) {
			 e.printStackTrace();
		 }
		 finally {
			 if (bufReader != null) {
				 try {
					 bufReader.close();
				 } catch (IOException e) {
					 e.printStackTrace();
				 }
			 }
		 }
		 // If the asset cannot be opened, nothing is appended to the empty result. If a read fails
		 // midway, the text read so far is returned.
		 return Result;
	}
	/**
	 * 地址列表
	 * @param parentAreaId
	 * @return
	 */
	public static List<Area> getAreaList(Context context,String parentAreaId){
		LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
		// A null parent selects the top-level areas (areaLevel 1). Otherwise it selects the direct
		// children of that parent.
		String selection = parentAreaId==null?("areaLevel = 1"):("parentAreaId = "+parentAreaId);
		return sqldb.queryList(Area.class, false, selection, null, null, null, null);
	}
	/**
	 * 查询城市
	 * @param areaId
	 * @return
	 */
	public static Area getArea(Context context,String areaId){
		Area area = null;
		if(areaId!=null){
			LBSQLiteDatabase sqldb = SQLiteDataBaseTool.getSQLiteDatabase(context);
			area = sqldb.queryEntity(
					Area.class, false, "areaId = "+areaId, null, null, null, null);
			// Each ancestor is loaded recursively until one has no parentAreaId or is not found.
			// For example, a district yields district.parentArea (its city) and then
			// parentArea.parentArea (the province).
			if(area!=null&&area.parentAreaId!=null){
				area.parentArea = getArea(context, area.parentAreaId);
			}
		}
		return area;
	}

}
