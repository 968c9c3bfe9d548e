package com.cyrabex.lecturers.share.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * 分享网页到微信好友 / 朋友圈
 * <p>
 * ShareInfo: title, description, url (the page), imageUrl (thumbnail, optional), shareType
 * 1 = friends (WXSceneSession), 2 = moments (WXSceneTimeline). The answer comes back through
 * WXEntryActivity.
 */
public class ShareHelper {

    /** WeChat takes thumbnails of at most 32 KB; 120 px JPEG stays well under that. */
    private static final int THUMB_SIZE = 120;

    private Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public void share(final ShareInfo info) {
        IWXAPI api = MyApplication.getWXApi();
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("请先安装微信应用");
            return;
        }
        if (TextUtils.isEmpty(info.getImageUrl())) {
            send(info, null);
            return;
        }
        // The thumbnail is fetched first; the page is shared without one if it cannot be loaded.
        Glide.with(context).asBitmap().load(info.getImageUrl()).into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                send(info, thumbBytes(resource));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                send(info, null);
            }
        });
    }

    private void send(ShareInfo info, byte[] thumbData) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = info.getUrl();

        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = info.getTitle();
        message.description = info.getDescription();
        if (thumbData != null) {
            message.thumbData = thumbData;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = info.getShareType() == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        MyApplication.getWXApi().sendReq(req);
    }

    /**
     * JPEG bytes of a scaled copy; the loaded bitmap belongs to Glide and is left as it is.
     */
    private static byte[] thumbBytes(Bitmap bitmap) {
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        if (thumb != bitmap) {
            thumb.recycle();
        }
        return out.toByteArray();
    }
}
