package com.cyrabex.lecturers.common.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PostRequest {

    /**
     * The params object is sent as the request body through whatever converter the Retrofit
     * instance has.
     */
    @POST
    public Call<ResponseBody> postMap(@Url String pathUrl, @Body Object params);

}
