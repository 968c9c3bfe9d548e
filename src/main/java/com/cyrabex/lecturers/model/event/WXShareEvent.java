package com.cyrabex.lecturers.model.event;

/**
 * WeChat share result as WXEntryActivity posts it; one event with event.wechat.WXShareEvent.
 */
public class WXShareEvent extends com.cyrabex.lecturers.event.wechat.WXShareEvent {
}
