/*
 * Missing from the tree: written from its callers (PlayControl.setListener, PlayService). No caller
 * invokes a callback on it, so it declares none.
 */
package com.cyrabex.lecturers.play;

/**
 * 播放的监听
 */
public interface PlayListener {
}
