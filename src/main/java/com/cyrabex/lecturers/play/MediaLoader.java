/*
 * Missing from the tree: written from its caller (PlayService.prepare, which runs it on a worker
 * thread). It fetches a media item into the app's cache, once per item id, and can start playing
 * the local copy through PlayerManager.
 */
package com.cyrabex.lecturers.play;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyrabex.lecturers.play.model.data.PlayInfoData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 媒体资源加载
 */
public class MediaLoader {

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();

    public MediaLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 加载媒体资源（阻塞，须在子线程调用）
     * @param info 媒体的各种属性
     * @param playWhenLoaded 加载完成后是否播放
     */
    public void load(PlayInfoData info, boolean playWhenLoaded) {
        if (info == null || TextUtils.isEmpty(info.mediaUrl)) {
            return;
        }
        String name = TextUtils.isEmpty(info.id) ? String.valueOf(info.mediaUrl.hashCode()) : info.id;
        File file = new File(new File(context.getCacheDir(), "media"), name);
        if (!file.exists() && !download(info.mediaUrl, file)) {
            return;
        }
        if (playWhenLoaded) {
            PlayerManager.getInstance().play(file.getAbsolutePath());
        }
    }

    private boolean download(String url, File file) {
        File part = new File(file.getPath() + ".part");
        file.getParentFile().mkdirs();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.e("MediaLoader", "load " + url + ": " + response.code());
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(file);
        } catch (IOException | IllegalArgumentException e) {
            Log.e("MediaLoader", "load " + url, e);
            part.delete();
            return false;
        }
    }
}
