/*
 * Bottom dialog that turns one image into a JPEG in the DCIM Camera folder; the image is given
 * either as an http(s) URL or as a Base64 data string. The JPEG is then either shared through the
 * system chooser or announced to the media scanner. Save and share each run saveImage on a new
 * thread and post UI work back through a Handler created on the constructing thread. The dialog
 * closes at once while that thread keeps working. saveImage reuses a file named from the string's
 * hashCode, so the same input is fetched or decoded only once.
 */
package com.cyrabex.lecturers.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.util.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分享至第三方弹窗
 */
public class SysShareDialog implements View.OnClickListener {
    /**
     * Built once in the constructor and reused by show and dismiss.
     */
    private Dialog dialog;

    private Context context;

    private final String imageData;

    private String saveDirectory;

    /**
     * Created on the constructing thread, so posted runnables run there; the constructor must run
     * on a thread with a Looper, normally the main thread.
     */
    private Handler handler = new Handler();


    /**
     * Result of the last share save; written on the worker thread and read by the runnable it
     * posts.
     */
    String savedImagePath = null;


    public SysShareDialog(Context context, String imageData) {
        this.context = context;
        this.imageData = imageData;
        setupDialog(context);
        // Ends with a separator so saveImage and compressToFile can append a bare file name.
        saveDirectory = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
    }

    private void setupDialog(Context context) {
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        // The back key does not close the dialog, but touching outside it does, as set below.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sys_share_select, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.bottom_in_top_out);// 设置动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;// 新位置X坐标
        // Sets y to the full display height. The cast requires context to be an Activity and
        // throws ClassCastException for any other Context.
        lp.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 高度
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        dialog.findViewById(R.id.btn_save).setOnClickListener(this);
        dialog.findViewById(R.id.cancel).setOnClickListener(this);
        dialog.findViewById(R.id.btn_share).setOnClickListener(this);
        dialog.findViewById(R.id.cancel).setOnClickListener(this);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.btn_share:

                // Saving runs off the main thread because it may download over the network. The
                // result is passed back through handler so the chooser starts on the handler's
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            savedImagePath = saveImage();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A null path means saveImage found no data or could not write the
                                // file.
                                if (savedImagePath != null) {
                                    shareImage(dialog.getContext(), savedImagePath);
                                } else {
                                    ToastUtil.show("文件保存失败");
                                }
                            }
                        });
                    }
                }).start();
                // The dialog closes right away, but the worker keeps running and later uses
                // dialog.getContext() to start the share.
                dismiss();
                break;

            case R.id.btn_save:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String savePath = saveImage();
                            // Only a non-empty path is announced; the scan broadcast lets gallery
                            // apps list the new file.
                            if (!TextUtils.isEmpty(savePath)) {
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                File file = new File(savePath);
                                Uri uri = Uri.fromFile(file);
                                intent.setData(uri);
                                context.sendBroadcast(intent);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        ToastUtil.show("已保存到系统相册");
                                    }
                                });

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("文件保存失败");
                                }
                            });
                        }
                    }
                }).start();

                dismiss();
                break;
        }

    }


    /**
     * Returns the JPEG path, or null when imageData is null or writing fails. Name example: a
     * string whose hashCode is -12 becomes card-12.jpeg. An existing file of that name is returned
     * without fetching or decoding again, so two strings with equal hash codes share one file.
     */
    private String saveImage() throws IOException {
        String savedImagePath = null;
        if (imageData == null) {
            ToastUtil.show("图片内容为空，保存失败");
        } else {
            String imageFileName = "card" + imageData.hashCode() + ".jpeg";

            File saveFile = new File(saveDirectory + imageFileName);
            if (saveFile.exists()) {
                savedImagePath = saveFile.getPath();
            } else {
                Bitmap bitmap = null;
                if (imageData.contains("http://") || imageData.contains("https://")) {
                    URL aURL = new URL(imageData);
                    HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
                    // Allows 5 s to connect and 8 s to read; a failed or timed-out connect throws
                    // IOException out of saveImage.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(8000);
                    conn.connect();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;//表示16位位图 565代表对应三原色占的位数
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    options.inScreenDensity = dm.densityDpi;
                    options.inTargetDensity = dm.densityDpi;
                    // inDensity 160 against the screen's dpi scales the decoded image; on a 480
                    // dpi screen, for example, a 100 px wide image decodes as 300 px wide.
                    options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
                    InputStream inputStream = null;
                    try {
                        inputStream = conn.getInputStream();
                        bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        conn.disconnect();
                    }
                } else {
                    // Everything after the first comma is decoded, so a prefix such as
                    // data:image/jpeg;base64, is skipped. With no comma, indexOf gives -1 and the
                    // whole string is decoded.
                    String contentStr = imageData.substring(imageData.indexOf(",") + 1);
                    byte[] bytes = Base64.decode(contentStr.getBytes(), Base64.DEFAULT);

                    //生成jpg图片
                    for (int i = 0; i < bytes.length; ++i) {
                        if (bytes[i] < 0) {//调整异常数据
                            bytes[i] += 256;
                        }
                    }

                    // decodeByteArray returns null when the bytes are not a supported image
                    // format.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
                if (bitmap == null) {
                    ToastUtil.show("图片生成失败");
                } else {
                    try {
                        savedImagePath = compressToFile(bitmap, imageFileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("图片保存失败");
                    }
                }
            }
        }
        return savedImagePath;

    }

    /**
     * Creates the directory if it is missing, using mkdir, which makes only the last path level.
     * Writes the bitmap as JPEG at quality 80, replacing any file of the same name, and returns
     * its full path.
     */
    public String compressToFile(Bitmap bitmap, String fileName) throws IOException {
        File file = new File(saveDirectory);
        if (!file.exists()) {
            file.mkdir();
        }

        File imagePath = new File(saveDirectory + fileName);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(imagePath));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream);
            bufferedOutputStream.flush();
        } finally {
            bufferedOutputStream.close();
        }
        return imagePath.getPath();
    }

    /**
     * 分享图片
     */
    public void shareImage(Context context, String imagePath) {
        File file = new File(imagePath);
        // If the file is missing, nothing is shared and no message is shown.
        if (file.exists()) {
            try {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uriForFile = FileProvider.getUriForFile(context, "com.cyrabex.lecturers" + ".fileProvider", file);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                }
                shareIntent.setType("image/*");
                Intent chooserIntent = Intent.createChooser(shareIntent, "分享图片");
                // The chooser starts only when some app accepts an image send; otherwise the call
                // does nothing.
                if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(chooserIntent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
