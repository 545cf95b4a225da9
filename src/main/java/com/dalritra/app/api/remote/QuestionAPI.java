/*
 * Retrofit endpoints to page a user's questions, add a question text and upload an image. add and
 * upimg share AddQuesitionResp as their reply type.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.AddQuesitionResp;
import com.dalritra.app.api.response.QuesitionMessageResp;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface QuestionAPI {
  @GET("/api/question/list") Observable<QuesitionMessageResp> list(@Query("users") String usid,
      @Query("p") int p);

  @POST("/api/question/add") Observable<AddQuesitionResp> add(@Query("users") String usid,
      @Query("context") String context);

  @Multipart @POST("/api/question/upimg") Observable<AddQuesitionResp> upimg(
      @Query("users") String usid, @Part MultipartBody.Part image);
}
