/*
 * Retrofit endpoints for post comments: a paged list for a post code, adding a comment, and a
 * paged list of the user's own comments.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.PostCommentAddResp;
import com.dalritra.app.api.response.PostCommentListResp;
import com.dalritra.app.api.response.UserPostCommentResp;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CommentAPI {
  @GET("/api/comment/list") Observable<PostCommentListResp> list(@Query("code") String code,
      @Query("users") int usid, @Query("p") int page);

  @POST("/api/comment/add") Observable<PostCommentAddResp> add(@Query("code") String code,
      @Query("users") int usid, @Query("pic") String pic, @Query("nickname") String nickname,
      @Query("text") String text);

  @GET("/api/comment/my_list") Observable<UserPostCommentResp> mylist(@Query("users") int usid,
      @Query("p") int page);
}
