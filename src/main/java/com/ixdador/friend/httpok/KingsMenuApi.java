package com.ixdador.friend.httpok;

import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.home.AddMenu;
import com.ixdador.friend.bean.home.AppMenu;
import com.ixdador.friend.pojo.HomeMenu;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 菜单管理
 */
public interface KingsMenuApi {

    /**
     * 获取角色的所有菜单
     * @param authority 角色编码
     */
    @GET ("uaa/api/menu-role-app/{roleCode}")
    Call<KingsHttpResponse<List<HomeMenu>>> getAllMenu(@Path("roleCode") String authority);

    /**
     * 获取个人菜单
     * @param role 角色
     */
    @GET("uaa/api/app-user-menu/{Role}")
    Call<KingsHttpResponse<List<AppMenu>>> getAppUserMenu(@Path("Role")String role);

    /**
     * 创建菜单（单个）
     * @param menu 菜单
     */
    @POST("uaa/api/create-app-menu")
    Call<KingsHttpResponse<AppMenu>> createAppMenu(@Body AddMenu menu);


    /**
     * 创建菜单（多个）
     */
    @POST("uaa/api/create-app-menu-batch")
    Call<KingsHttpResponse<List<AppMenu>>> createAppMenuBatch(@Body List<AddMenu> menu);


    /**
     * 删除菜单一个
     */
    @POST("uaa/api/delete-app-menu")
    Call<KingsHttpResponse<List<AppMenu>>> deleteAppMenu(@Body Map menu);


    /**
     * 删除菜单全部
     */
    @POST("uaa/api/delete-app-menu-all")
    Call<KingsHttpResponse<List<AppMenu>>> deleteAppAllMenu(@Body Map menu);
}
