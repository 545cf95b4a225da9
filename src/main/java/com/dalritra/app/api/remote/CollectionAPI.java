/*
 * Retrofit endpoints to page through, delete from and add to a user's collection of posts, keyed
 * by post code.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.CollectionListResp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CollectionAPI {
  @GET("/api/collection/list") Observable<CollectionListResp> list(@Query("users") int userId,
      @Query("p") int page);

  @GET("/api/collection/delete") Observable<BaseResult> delete(@Query("users") int userId,
      @Query("codes") List<String> code);

  @POST("/api/collection/add") Observable<BaseResult> add(@Query("code") String code,
      @Query("users") int usid, @Query("title") String title);
}
