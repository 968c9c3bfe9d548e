package com.cyrabex.lecturers.model.event;

/**
 * WeChat sign-in result as WXEntryActivity posts it; subscribers of event.wechat.WXAuthEvent and event.WeixinAuthEvent get it.
 */
public class WXAuthEvent extends com.cyrabex.lecturers.event.WeixinAuthEvent {
}
