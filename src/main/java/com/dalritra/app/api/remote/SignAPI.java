/*
 * Retrofit GET endpoints for a user's sign records: the list, adding one, and a count. add and num
 * answer with a bare BaseResult.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.UserSignListResp;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SignAPI {
  @GET("/api/sign/list") Observable<UserSignListResp> list(@Query("users") String usid);

  @GET("/api/sign/add") Observable<BaseResult> add(@Query("users") String usid);

  @GET("/api/sign/num") Observable<BaseResult> num(@Query("users") String usid);
}
