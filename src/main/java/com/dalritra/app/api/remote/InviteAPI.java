/*
 * Defines record type codes and Retrofit endpoints for invite data, bonus totals, paged fan and
 * bonus lists, and joining a fan package.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.BonusResp;
import com.dalritra.app.api.response.InviteDataResp;
import com.dalritra.app.api.response.UserFansListResp;
import com.dalritra.app.api.response.model.ProfitDetail;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface InviteAPI {
  /**
   * Interface fields are implicitly public static final, so these codes are compile-time constants
   * that can be used as switch cases. The positive values 1 to 12 and the negatives -1 and -2 are
   * all distinct.
   */
  int TYPE_SHARE_READ = 1; //分享阅读
  int TYPE_IREAD = 2; //文章阅读
  int TYPE_FANS_COMMISSION = 3; //粉丝提成
  int TYPE_FANS_ACTIVE = 4; //粉丝积极分子奖励
  int TYPE_PAY_APPLY_REJECTED = 5; //提现被驳回
  int TYPE_REGISTRERD = 6; //邀请注册
  int TYPE_FANS_PACKAGE = 7; //粉丝加入套餐返佣
  int TYPE_BIND_TRANSFER_ADD = 8; //文章阅读转入余额
  int TYPE_BIND_ACCOUNT = 9; //绑定账号
  int TYPE_ADD_INVITE_CODE = 10; //添加邀请码
  int TYPE_FIRST_SHARE = 11; //每天第一次分享

  int TYPE_SHARE_ARTICLE = 12;//分享阅读

  int TYPE_CASH = -1; //提现
  int TYPE_BIND_TRANSFER = -2; //文章阅读转入余额

  @GET("/api/invite/data") Observable<InviteDataResp> data(@Query("users") String usid);

  @GET("/api/invite/bonus") Observable<BonusResp> bonus(@Query("users") String usid);

  @POST("/api/invite/fans_list") Observable<UserFansListResp> fansList(@Query("users") String usid,
      @Query("p") int page);

  @POST("/api/invite/bonus_list") Observable<List<ProfitDetail>> bonusList(
      @Query("users") String usid, @Query("type") int type, @Query("groupid") int groupid,
      @Query("p") int page);

  @POST("/api/invite/add_fans_package") Observable<BaseResult> addFansPackage(
      @Query("users") String usid, @Query("pack_id") int packid);
}
