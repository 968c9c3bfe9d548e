package com.cyrabex.lecturers.common.network;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit service for multipart uploads and streamed downloads, with the full target URL supplied
 * per call.
 */
public interface FileRequest {

    /**
     * 文件上传
     */
    @Multipart
    @POST
    public Call<ResponseBody> postFile(@Url String url, @PartMap Map<String, RequestBody> params);

    /**
     * 文件下载
     */
    @Streaming
    @GET
    public Call<ResponseBody> download(@Url String url);

}
