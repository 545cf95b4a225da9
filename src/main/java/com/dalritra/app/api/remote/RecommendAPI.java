/*
 * Fetches the posts recommended for a given post code, deserialized directly into a list of Post.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.Post;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RecommendAPI {
  @GET("/api/rec/post") Observable<List<Post>> recList(@Query("code") String code);
}
