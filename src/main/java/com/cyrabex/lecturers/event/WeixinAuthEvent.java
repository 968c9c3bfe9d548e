package com.cyrabex.lecturers.event;

/**
 * WeChat sign-in result (code); one event with event.wechat.WXAuthEvent.
 */
public class WeixinAuthEvent extends com.cyrabex.lecturers.event.wechat.WXAuthEvent {
}
