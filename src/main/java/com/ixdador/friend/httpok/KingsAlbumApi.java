/*
 * Declares Retrofit calls for listing, creating and deleting albums and photos; each returns a
 * Call that the caller must enqueue or execute. The delete and lookup calls send one integer id as
 * a form field, while the two add calls send JSON bodies.
 */
package com.ixdador.friend.httpok;

import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.pojo.ClassPhotoAlbum;
import com.ixdador.friend.pojo.Photo;
import com.ixdador.friend.pojo.RichHttpResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface KingsAlbumApi {

    @FormUrlEncoded
    @POST("deleteAlbumByAlbumId.do")
    Call<RichHttpResponse<String>> deleteAlbumbyid(@Field("albumId") int albumid);

    @FormUrlEncoded
    @POST("deleteByPhotoIds.do")
    Call<RichHttpResponse<String>> deletePhoto(@Field("photoId") Integer photoId);

    /**
     * 获取用户的所有相册
     */
    @FormUrlEncoded
    @POST("findPersonAlnum.do")
    Call<RichHttpResponse<List<ClassPhotoAlbum>>> getpersonalbum(@Field("userId") int userId);

    /**
     * 获取每个相册下的所有照片
     */
    @FormUrlEncoded
    @POST("findPhotoList.do")
    Call<RichHttpResponse<ArrayList<Photo>>> getpersonphoto(@Field("albumId") int albumId);

    @Headers("Content-Type:application/json")
    @POST("addAlbum.do")
    Call<RichHttpResponse<ClassPhotoAlbum>> addAlbum(@Body ClassPhotoAlbum photoAlbum);

    /**
     * This call returns KingsHttpResponse rather than RichHttpResponse, so unlike the other
     * methods here it fits KingsCallBack. The whole list goes in one request as a single JSON
     * array.
     */
    @Headers("Content-Type:application/json")
    @POST("addPhoto.do")
    Call<KingsHttpResponse<String>> upLoadPhoto(@Body List<Photo> photoList);

}
