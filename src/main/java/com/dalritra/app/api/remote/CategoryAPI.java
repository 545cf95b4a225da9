/*
 * Fetches the article and video category lists, deserialized straight into List<PostCategory> with
 * no wrapper result object.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.model.PostCategory;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface CategoryAPI {
  @GET("/api/category/list") Observable<List<PostCategory>> list();

  @GET("/api/category/video_list") Observable<List<PostCategory>> videoList();
}
