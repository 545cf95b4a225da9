/*
 * Retrofit endpoints for a user's messages: a paged list, an open call and a count. The last two
 * answer with a bare BaseResult.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.MessageListResp;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MessageAPI {
  @GET("/api/message/list") Observable<MessageListResp> list(@Query("users") String usid,
      @Query("p") int page);

  @GET("/api/message/open") Observable<BaseResult> open(@Query("users") String usid);

  @GET("/api/message/num") Observable<BaseResult> num(@Query("users") String usid);
}
