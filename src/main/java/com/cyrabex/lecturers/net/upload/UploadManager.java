package com.cyrabex.lecturers.net.upload;

import android.text.TextUtils;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.net.HttpFileRequestClient;
import com.cyrabex.lecturers.net.HttpRequestClient;

import java.io.File;

/**
 * Uploads a local image to the server's upload endpoint and reports the address it is served at.
 */
public class UploadManager {

    private static final String IMAGE_UPLOAD_PATH = "upload/image";

    private static volatile UploadManager instance;

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    public void uploadImageFile(String filePath, final UploadListener listener) {
        HttpFileRequestClient.fileUpload(IMAGE_UPLOAD_PATH, new File(filePath), UploadResult.class,
                new HttpRequestClient.ResultHandler<UploadResult>(MyApplication.getInstance().context) {
                    @Override
                    public void onSuccess(UploadResult data) {
                        if (data != null && !TextUtils.isEmpty(data.url)) {
                            listener.onSuccess(data.url);
                        } else {
                            listener.onFail();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        listener.onFail();
                    }
                });
    }

    /**
     * Answer of the upload: the address of the stored file.
     */
    static class UploadResult {
        String url;
    }

    public interface UploadListener {
        void onSuccess(String url);

        void onFail();
    }
}
