package com.cyrabex.lecturers.common.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface GetRequest {

    /**
     * The URL is passed whole per call, so callers build any query string themselves.
     */
    @GET
    public Call<ResponseBody> getUrl(@Url String pathUrl);

}
