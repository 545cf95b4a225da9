/*
 * Retrofit endpoints named for profit events (register, invite code, article read, share and
 * account binding) plus a completed-task query. All but the last answer with BaseResult.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.TaskCompletedResp;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ProfitAPI {
  @GET("/api/profit/register_profit") Observable<BaseResult> registerProfit(
      @Query("users") String usid);

  @GET("/api/profit/add_invite_code") Observable<BaseResult> addInviteCode(
      @Query("users") String usid, @Query("code") String code);

  @POST("/api/profit/iread_profit") Observable<BaseResult> readArticleProfit(
      @Query("users") String usid, @Query("code") String code, @Query("title") String title);

  @POST("/api/profit/add_share_profit") Observable<BaseResult> addShareProfit(
      @Query("code") String code, @Query("users") String usid, @Query("title") String title,
      @Query("type") String postType, @Query("to") String shareTo);

  @GET("/api/profit/bind_account_profit") Observable<BaseResult> bindAccountProfit(
      @Query("users") String usid);

  @GET("/api/profit/task_completed") Observable<TaskCompletedResp> taskCompleted(
      @Query("users") String usid);
}
