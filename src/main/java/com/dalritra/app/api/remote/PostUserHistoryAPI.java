/*
 * Retrofit endpoints to page a user's post history and delete entries by code. delete repeats
 * codes once per list element in the query string.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostHistoryResp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface PostUserHistoryAPI {

  @GET("/api/history/list") Observable<PostHistoryResp> list(@Query("users") int userId,
      @Query("p") int page);

  @GET("/api/history/delete") Observable<BaseResult> delete(@Query("users") int userId,
      @Query("codes") List<String> codes);
}
