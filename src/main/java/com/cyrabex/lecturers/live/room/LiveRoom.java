package com.cyrabex.lecturers.live.room;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * @brief 直播推流与拉流
 */
public abstract class LiveRoom {

    /**
     * Both accessors share the single LiveRoomImpl kept inside that class.
     */
    public static LiveRoomImpl getInstance(Context context) {
        return LiveRoomImpl.getOrCreate(context);
    }

    /**
     * 销毁直播间单例
     */
    public static void destroyInstance() {
        // Only drops the reference; it does not stop the pusher or player, so call exitRoom first.
        LiveRoomImpl.destroyInstance();
    }

    /**
     * @brief 启动本地摄像头预览
     *
     * @param previewView 本地视频预览窗口
     */
    public abstract void startLocalPreview(TXCloudVideoView previewView);

    /**
     * @brief 停止摄像头预览
     */
    public abstract void stopLocalPreview();

    /**
     * @brief 开启屏幕共享
     */
    public abstract void startScreenCapture();

    /**
     * @brief 开始推流
     *
     * @param pushParams 推流地址
     * @param callback   推流结果的回调
     */
    public abstract void startPushStream(String pushParams, RoomCallbacks.PushCallback callback);

    /**
     * @brief 退出，停止预览、推流和拉流
     */
    public abstract void exitRoom(RoomCallbacks.ExitCallback callback);

    /**
     * @brief 播放一条 CDN 流
     *
     * @param playUrl            视频播放地址，支持 rtmp、flv 两种播放地址
     * @param videoView          承载视频画面的控件
     * @param callback           拉流成功、失败的回调
     */
    public abstract void startPlayStream(String playUrl, TXCloudVideoView videoView, RoomCallbacks.PlayCallback callback);

    /**
     * @brief 设置远程静音
     *
     * @param mute true：静音；false：播放
     */
    public abstract void muteRemoteAudio(boolean mute);

    /**
     * @brief 设置本地静音
     *
     * @param mute true：静音上行；false：恢复上行
     */
    public abstract void muteLocalAudio(boolean mute);

    /**
     * @brief 切换前后置摄像头
     */
    public abstract void switchCamera();

    /**
     * @return 美颜设置 TXBeautyManager
     */
    public abstract TXBeautyManager getBeautyManager();

    /**
     * @brief 是否采集屏幕录像
     */
    public abstract boolean isScreenCapturing();

    /**
     * @brief 暂停推流
     */
    public abstract void pausePush();

    /**
     * @brief 设置水印
     */
    public abstract void setWatermark(Bitmap bitmap, float x, float y, float scale);

    /**
     * @brief 设置旋转方向
     */
    public abstract void setHomeOrientation(final int rotation);

    /**
     * @brief 仅推流音频
     */
    public abstract void enablePureAudioPush(boolean enable);

    /**
     * @brief 恢复推流
     */
    public abstract void resumePush();

    /**
     * @return 是否正在推流
     */
    public abstract boolean isPushing();

    /**
     * @return 是否正在拉流
     */
    public abstract boolean isPlaying();
}
