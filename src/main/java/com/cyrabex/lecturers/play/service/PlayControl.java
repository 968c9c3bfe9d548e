package com.cyrabex.lecturers.play.service;

import com.cyrabex.lecturers.play.PlayListener;
import com.cyrabex.lecturers.play.model.data.PlayInfoData;

/**
 * 播放中控制接口
 */
public interface PlayControl {
    /**
     * 播放
     * @param mediaUrl 音视频的Url
     */
    void play(String mediaUrl);

    /**
     * 暂停
     */
    void pause();

    /**
     * 结束播放
     */
    void stop();

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 是否是播放状态
     * @return 是或否
     */
    boolean isPlaying();

    /**
     * 拖动到指定的位置
     * @param position 媒体的进度位置
     */
    void seekTo(long position);

    /**
     * 设置播放的监听
     * @param listener 回调函数
     */
    void setListener(PlayListener listener);

    /**
     * 准备各项资源
     * @param info 媒体的各种属性
     * @param type 播放类型
     */
    void prepare(PlayInfoData info, int type);
}
