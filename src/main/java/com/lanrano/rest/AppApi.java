/*
 * Retrofit endpoint declarations resolved against BASE_URL. Each call returns the raw
 * ResponseBody, which callers parse themselves. Three endpoints take a request body built by the
 * caller, while Login sends form-encoded phoneNumber and OTP fields.
 */
package com.lanrano.rest;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppApi {
    String BASE_URL = "https://api.example/API-JSON/common-tube/";


    @POST("categories_list.php")
    Call<ResponseBody> categoryList(@Body RequestBody body);


    @FormUrlEncoded
    @POST("Register")
    Call<ResponseBody> Login(@Field("phoneNumber") String phn_number, @Field("OTP") String OTP);

    @POST("commontubenew.php")
    Call<ResponseBody> youTubeApi(@Body RequestBody body);

    @POST("daily_motion.php")
    Call<ResponseBody> dailyMotion(@Body RequestBody body);

}
