/*
 * Uploads a file as multipart and downloads a URL to disk, reporting through caller-supplied
 * handlers. Uploads go through the shared Retrofit from BaseRetrofitClient, so their callbacks run
 * on the main thread, and the JSON reply is parsed there into the requested class. Downloads build
 * a bare Retrofit whose callbacks run on one background thread, where the body is streamed to the
 * file. DownloadListener gets onStart, any onProgress, then onFinish or onFail; a request or HTTP
 * failure calls only onFail.
 */
package com.cyrabex.lecturers.net;

import android.Manifest;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cyrabex.lecturers.common.manager.ActivityStack;
import com.cyrabex.lecturers.common.util.PermissionUtil;
import com.cyrabex.lecturers.config.AppConstants;
import com.cyrabex.lecturers.common.network.FileRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpFileRequestClient {

    /**
     * Read once at class load, which also triggers BaseRetrofitClient's setup.
     */
    private static Retrofit retrofit = BaseRetrofitClient.getInstance().getDefaultRetrofit();

    /**
     * One thread, so download callbacks, disk writes and listener calls run serially and off the
     * main thread; a second download's write waits for the first to finish.
     */
    private static final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();

    /**
     * 文件上传
     */
    public static <T> void fileUpload(String method, File file, final Class<T> tClass, final HttpRequestClient.ResultHandler<T> resultHandler) {
        // When the handler reports no network, the call fails at once with code 10086, and no
        // request is sent.
        if (resultHandler.isNetDisconnected()) {
            resultHandler.onFailure(new ApiException("", 10086));
            return;
        }
        FileRequest fileRequest = retrofit.create(FileRequest.class);
        HashMap<String, RequestBody> fileParams = new HashMap<>();
        addMultiPart(fileParams, "file", file);
        Call<ResponseBody> call = fileRequest.postFile(method, fileParams);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody responseBody = response.body();
                    // Retrofit leaves body null for non-2xx replies, so HTTP errors take this
                    // path: onServerError first, then onFailure with code 10088.
                    if (null == responseBody) {
                        resultHandler.onServerError();
                        resultHandler.onFailure(new ApiException("", 10088));
                        return;
                    }

                    // string() reads the whole body into memory on the callback thread, which here
                    // is the main thread.
                    String jsonStr = responseBody.string();

                    Gson gsonBuilder = new Gson();
                    // Parsing failures surface as Gson runtime exceptions, reported through
                    // onFailure.
                    T result = gsonBuilder.fromJson(jsonStr, tClass);
                    resultHandler.onSuccess(result);
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    resultHandler.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultHandler.onFailure(t);
            }
        });

    }

    /**
     * Adds a String as a text/plain part or a File as a file part under key; any other value type
     * adds nothing.
     */
    private static void addMultiPart(Map<String, RequestBody> paramMap, String key, Object value) {
        if (value instanceof String) {
            RequestBody fieldBody = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), (String) value);
            paramMap.put(key, fieldBody);
        } else if (value instanceof File) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), (File) value);
            // The key carries the filename inside the part name. For photo.jpg it becomes file";
            // filename="photo.jpg, so a header written as name="<key>" reads name="file";
            // filename="photo.jpg".
            paramMap.put(key + "\"; filename=\"" + ((File) value).getName(), fileBody);
        }
    }


    /**
     * 文件下载
     */
    public static void fileDownload(String apiUrl, final String outPath, final DownloadListener downloadListener) {
        // Without the permission nothing is requested, and the listener gets no callback at all.
        if (checkPermission()) {
            // A fresh Retrofit per call with no client set, so Retrofit creates a default
            // OkHttpClient rather than the configured one from BaseRetrofitClient; its callbacks
            // run on downloadExecutor.
            Retrofit fileRetrofit = new Retrofit.Builder()
                    .baseUrl(AppConstants.apiBaseUrl)
                    .callbackExecutor(downloadExecutor)
                    .build();

            FileRequest downloadService = fileRetrofit.create(FileRequest.class);

            Call<ResponseBody> call = downloadService.download(apiUrl);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        writeResponseToDisk(outPath, response, downloadListener);
                    } else {
                        // Non-2xx replies report the HTTP status message and write nothing.
                        downloadListener.onFail(response.message());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    downloadListener.onFail(t.getMessage());
                }
            });
        }
    }

    private static void writeResponseToDisk(String outPath, Response<ResponseBody> response, DownloadListener downloadListener) {
        File file = new File(outPath);
        // contentLength may be -1 when the server does not give a length, in which case no progress
        // is reported.
        writeFileFromIS(file, response.body().byteStream(), response.body().contentLength(), downloadListener);

    }

    /**
     * Calls made through fileDownload all arrive on downloadExecutor's thread, so implementations
     * must post to the main thread before touching views.
     */
    public interface DownloadListener {
        void onStart();

        void onProgress(int currentLength);

        void onFinish(String localPath);

        void onFail(String errMsg);
    }

    private static void writeFileFromIS(File file, InputStream is, long totalLength, DownloadListener downloadListener) {
        downloadListener.onStart();
        // An existing file is not recreated; the FileOutputStream below truncates it, so old
        // content is overwritten.
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                // mkdirs creates every missing directory level.
                file.getParentFile().mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // The write below is skipped after this failure.
                downloadListener.onFail("createNewFile IOException");
                try {
                    is.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
                return;
            }
        }

        OutputStream os = null;

        try {
            long currentLength = 0;
            os = new BufferedOutputStream(new FileOutputStream(file));

            // Copies in 8 KB chunks and reports progress after each one, so the same percentage
            // can be reported several times.
            byte data[] = new byte[1024 * 8];
            int len;
            while ((len = is.read(data, 0, data.length)) != -1) {
                os.write(data, 0, len);
                currentLength += len;
                // Progress is a percentage, e.g. 4096 of 8192 bytes gives 50; it is reported only
                // when totalLength is known.
                if (totalLength > 0) {
                    downloadListener.onProgress((int) (100 * currentLength / totalLength));
                }
            }

            downloadListener.onFinish(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            downloadListener.onFail("IOException");
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Delegates to PermissionUtil with the write-external-storage permission and ActivityStack's
     * current activity; fileDownload proceeds only on true.
     */
    public static boolean checkPermission() {
        return PermissionUtil.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ActivityStack.getInstance().currentActivity());
    }

}
