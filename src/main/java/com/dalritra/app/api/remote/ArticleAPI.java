/*
 * Retrofit endpoints for posts: paged article and video lists, one post's full data by code,
 * splash and share settings, and a play counter. Each returns an RxJava Observable, and the
 * request is not sent until that Observable is subscribed.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostList;
import com.dalritra.app.api.response.ShareConfigResp;
import com.dalritra.app.api.response.SplashResp;
import com.dalritra.app.api.response.model.PostData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ArticleAPI {
  /**
   * All four query values are primitives, so every request carries p, lastid, category and users,
   * even when a value is zero.
   */
  @GET("/api/post/list") Observable<PostList> getArticles(@Query("p") int page,
      @Query("lastid") int lastid, @Query("category") int category, @Query("users") int usid);

  @GET("/api/post/video_list") Observable<PostList> getVideos(@Query("p") int page,
      @Query("lastid") int lastid, @Query("category") int category, @Query("users") int usid);

  @GET("/api/post/fulldata") Observable<PostData> byid(@Query("code") String code,
      @Query("users") int usid);

  @GET("/api/post/splash") Observable<SplashResp> splash();

  @GET("/api/post/share_config") Observable<ShareConfigResp> shareConfig(@Query("code") String code,
      @Query("platform") String platform);

  @GET("/api/post/play_num") Observable<BaseResult> addVideoPlayCount(@Query("code") String code);
}
