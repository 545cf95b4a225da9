/*
 * Retrofit GET endpoints that record a like on a post by code, or on a comment or reply by numeric
 * id, sending the liker's nickname and picture.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.BaseResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface LikeAPI {
  /**
   * ac is passed through as given. It is the only extra parameter the post like has over the
   * comment and reply likes.
   */
  @GET("/api/like/post") Observable<BaseResult> postLike(@Query("code") String code,
      @Query("users") int usid, @Query("ac") String ac, @Query("nickname") String nickname,
      @Query("pic") String pic);

  @GET("/api/like/comment") Observable<BaseResult> commentLike(@Query("id") int id,
      @Query("users") int usid, @Query("nickname") String nickname, @Query("pic") String pic);

  @GET("/api/like/reply") Observable<BaseResult> replyLike(@Query("id") int id,
      @Query("users") int usid, @Query("nickname") String nickname, @Query("pic") String pic);
}
