/*
 * Retrofit endpoints for the wallet: summary data, paged cash records, saving a payout account,
 * listing cards, and creating a cash request for a card id.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.CashCardResp;
import com.dalritra.app.api.response.CashListResp;
import com.dalritra.app.api.response.WelletDataResp;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CashAPI {
  /**
   * Although these calls use POST, every argument is a URL query parameter and no request body is
   * declared. Retrofit leaves a null String user id out of the URL.
   */
  @POST("/api/cash/data") Observable<WelletDataResp> data(@Query("users") String usid);

  @POST("/api/cash/list") Observable<CashListResp> list(@Query("p") int page,
      @Query("users") String usid);

  @POST("/api/cash/save_alipay") Observable<BaseResult> save_alipay(@Query("account") String alipay,
      @Query("realname") String relname, @Query("users") String usid);

  @POST("/api/cash/cards") Observable<CashCardResp> cards(@Query("users") String usid);

  @POST("/api/cash/create") Observable<BaseResult> create(@Query("id") int cardid,
      @Query("users") String usid);
}
