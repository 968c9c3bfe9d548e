/*
 * Uploads a single file as a multipart request and downloads a file to disk, both through
 * Retrofit's FileRequest service. Uploads use the shared default Retrofit, report to an
 * HttpRequestClient.ResultHandler and parse the JSON body into the requested class. Downloads need
 * write-storage permission and build a Retrofit whose callbacks run on a single background thread.
 * The body is streamed to outPath while start, percent progress, finish or failure are reported
 * through a DownloadListener. Because those callbacks run on that executor, listener methods are
 * called off the main thread.
 */
package com.cyrabex.lecturers.net.request;

import android.Manifest;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cyrabex.lecturers.config.ApiUrls;
import com.cyrabex.lecturers.common.utils.PermissionUtils;
import com.cyrabex.lecturers.common.network.BaseRetrofitClient;
import com.cyrabex.lecturers.common.network.FileRequest;
import com.cyrabex.lecturers.manager.ActivityStack;
import com.cyrabex.lecturers.net.ApiException;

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

    private static Retrofit retrofit = BaseRetrofitClient.getInstance().getDefaultRetrofit();

    /**
     * One thread is shared by all downloads, so their callbacks and disk writes run one after
     * another, never in parallel.
     */
    private static final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();

    /**
     * The file is sent as a single part under the key "file". A null body is handled the same way
     * as on the GET path: a server-error toast, then 10088.
     */
    public static <T> void fileUpload(String url, File file, final Class<T> clazz, final HttpRequestClient.ResultHandler<T> resultHandler) {
        if (resultHandler.isNetDisconnected()) {
            resultHandler.onFailure(new ApiException("", 10086));
            return;
        }
        FileRequest fileRequest = retrofit.create(FileRequest.class);
        HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();
        addMultiPart(map, "file", file);
        Call<ResponseBody> call = fileRequest.postFile(url, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        resultHandler.onServerError();
                        resultHandler.onFailure(new ApiException("", 10088));
                        return;
                    }
                    // string() reads the whole body into memory and closes it; a malformed JSON
                    // result throws an unchecked exception that is reported through onFailure.
                    String result = body.string();
                    Gson gson = new Gson();
                    T bean = gson.fromJson(result, clazz);
                    resultHandler.onSuccess(bean);
                } catch (IOException e) {
                    e.printStackTrace();
                    resultHandler.onFailure(e);
                } catch (JsonParseException e) {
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
     * A String becomes a text/plain part, and a File becomes a part whose key embeds its filename;
     * any other type is ignored.
     */
    private static void addMultiPart(Map<String, RequestBody> map, String key, Object value) {
        if (value instanceof String) {
            RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), (String) value);
            map.put(key, body);
        } else if (value instanceof File) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), (File) value);
            // With key "file" and report.pdf the key becomes file"; filename="report.pdf, so when
            // placed inside name="..." quotes it reads name="file"; filename="report.pdf".
            map.put(key + "\"; filename=\""+((File) value).getName(), body);
        }
    }
    
    /**
     * Permission is checked against the activity currently on top of ActivityStack.
     */
    public static boolean checkPermission() {
        return PermissionUtils.checkPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, ActivityStack.getInstance().currentActivity());
    }

    /**
     * Without permission the method returns and the listener gets no callback. The Retrofit is
     * built per download with no converter, so the body arrives as raw bytes.
     */
    public static void fileDownload(String url, final String outPath, final DownloadListener downloadListener) {
        if (checkPermission()) {
            Retrofit r = new Retrofit.Builder()
                    .baseUrl(ApiUrls.baseUrl)
                    .callbackExecutor(downloadExecutor)
                    .build();
            FileRequest request = r.create(FileRequest.class);
            Call<ResponseBody> call = request.download(url);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        writeResponseToDisk(outPath, response, downloadListener);
                    } else {
                        // A non-2xx response reports the HTTP reason phrase and writes nothing.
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
        File outFile = new File(outPath);
        // contentLength is -1 when the server sends no length.
        writeFileFromIS(outFile, response.body().byteStream(), response.body().contentLength(), downloadListener);

    }


    private static void writeFileFromIS(File file, InputStream is, long totalLength, DownloadListener listener) {
        listener.onStart();
        // Missing parent directories are created. An existing file is truncated by
        // FileOutputStream and then overwritten.
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try {
                // A failed createNewFile reports onFail, closes the input and returns without
                // writing.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                listener.onFail("createNewFile IOException");
                try {
                    is.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                return;
            }
        }
        OutputStream os = null;
        try {
            long currentLength = 0;
            os = new BufferedOutputStream(new FileOutputStream(file));
            // Reads in 8 KiB chunks until read returns -1.
            byte data[] = new byte[1024 * 8];
            int len;
            while ((len = is.read(data, 0, data.length)) != -1) {
                os.write(data, 0, len);
                currentLength += len;
                // Progress is a percentage of contentLength; with 4096 of 8192 bytes read it
                // reports 50. An unknown (-1) or zero length reports no progress.
                if (totalLength > 0) {
                    listener.onProgress((int) (100 * currentLength / totalLength));
                }
            }
            // Reached only after the whole stream has been copied without an IOException.
            listener.onFinish(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFail("IOException");
        } finally {
            // Both streams are closed whether the copy succeeded or failed, input first; errors
            // while closing are only printed.
            try {
                is.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }


    /**
     * After onStart, exactly one of onFinish or onFail follows, with onProgress values from 0 to
     * 100 in between. onFail can also arrive without onStart when the request itself fails.
     */
    public interface DownloadListener {
        void onStart();
        void onProgress(int progress);
        void onFinish(String path);
        void onFail(String errorInfo);
    }

}
