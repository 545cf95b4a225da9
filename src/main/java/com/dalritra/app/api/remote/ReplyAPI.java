/*
 * Retrofit endpoints to add a reply to a comment by its numeric id and to page through that
 * comment's replies. Both use POST with query parameters only.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.PostReplyAddResp;
import com.dalritra.app.api.response.PostReplyListResp;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ReplyAPI {
  @POST("/api/reply/add")
  Observable<PostReplyAddResp> add(@Query("comment") int comment_id,
      @Query("users") int usid,
      @Query("pic") String pic,
      @Query("nickname") String nickname,
      @Query("text") String text);

  @POST("/api/reply/list") Observable<PostReplyListResp> list(@Query("comment") int comment_id,
      @Query("users") int usid, @Query("p") int p);
}
