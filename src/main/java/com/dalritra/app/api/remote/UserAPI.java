/*
 * Retrofit endpoints for accounts: phone login, registration and password reset, logout and
 * session check, qqlogin, qqbind, wechatLogin and wechatBind, profile reads and edits, and a
 * device info report. Most calls pass values as URL query parameters. Only updatePassword, the two
 * qq calls and updatePic carry a request body.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.AddPhoneNumberResp;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.LoginResp;
import com.dalritra.app.api.response.MenuItem;
import com.dalritra.app.api.response.UpdatePicResp;
import com.dalritra.app.api.response.UserInfoResp;
import com.dalritra.app.api.response.model.UserProfit;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface UserAPI {
  @POST("/api/user/login") Observable<LoginResp> login(@Query("mob") String mob,
      @Query("pwd") String pwd);

  @POST("/api/user/register") Observable<LoginResp> register(@Query("mob") String mob,
      @Query("pwd") String pwd, @Query("code") String code, @Query("invite") String invite,
      @Query("deviceId") String deviceId);

  @POST("/api/user/logout") Observable<BaseResult> logout();

  @POST("/api/user/check") Observable<LoginResp> check();

  @POST("/api/user/resetpwd") Observable<LoginResp> resetPwd(@Query("mob") String mob,
      @Query("pwd") String pwd, @Query("code") String code);

  @GET("/api/user/menu") Observable<List<MenuItem>> menu(@Query("users") String usid);

  @POST("/api/user/profit") Observable<UserProfit> profit(@Query("users") String usid);

  @POST("/api/user/info") Observable<UserInfoResp> info(@Query("users") String usid);

  @POST("/api/user/upd_nickname") Observable<BaseResult> updateNickName(@Query("users") String usid,
      @Query("nick_name") String nickname);

  @FormUrlEncoded @POST("/api/user/upd_pwd") Observable<BaseResult> updatePassword(
      @Field("users") String usid, @Field("old_pwd") String old_pwd, @Field("pwd") String new_pwd);

  @POST("/api/user/valid_code") Observable<AddPhoneNumberResp> editPhoneNumber(
      @Query("users") String usid, @Query("mobile") String mobile, @Query("code") String code);

  /**
   * The body is a ready-made String, so how it is serialized depends on the converter Retrofit was
   * built with.
   */
  @POST("/api/user/qqlogin") Observable<LoginResp> qqlogin(@Body String requestBody);

  @POST("/api/user/qqbind") Observable<LoginResp> qqbind(@Body String requestBody);

  @POST("/api/wx/login") Observable<LoginResp> wechatLogin(@Query("code") String code,
      @Query("deviceId") String deviceId);

  @POST("/api/wx/bind") Observable<LoginResp> wechatBind(@Query("code") String code,
      @Query("users") String usid);

  @Multipart @POST("/api/user/upd_pic") Observable<UpdatePicResp> updatePic(
      @Part("users") String userid, @Part MultipartBody.Part file);

  /**
   * All eight device values are Strings sent in the URL, and Retrofit drops any that are null. The
   * reply reuses LoginResp.
   */
  @POST("/api/user/devinfo") Observable<LoginResp> reportDevInfo(@Query("users") String userid,
      @Query("app_version") String app_version, @Query("os") String os,
      @Query("os_version") String os_version, @Query("dev_brand") String dev_brand,
      @Query("dev_model") String dev_model, @Query("uuid") String uuid,
      @Query("pushid") String pushid);
}
