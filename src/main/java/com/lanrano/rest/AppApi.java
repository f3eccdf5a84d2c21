package com.lanrano.rest;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AppApi {
    String BASE_URL = "http://api.example/API-JSON/common-tube/";


    @POST("categories_list.php")
    Call<ResponseBody> categoryList(@Body RequestBody body);


    @FormUrlEncoded
    @POST("Register")
    Call<ResponseBody> Login(@Query("phoneNumber") String phn_number, @Query("OTP") String OTP);

    @POST("commontubenew.php")
    Call<ResponseBody> youTubeApi(@Body RequestBody body);

    @POST("daily_motion.php")
    Call<ResponseBody> dailyMotion(@Body RequestBody body);

}
