package com.cyrabex.lecturers.bus.event;

/**
 * WeChat subscribe-message result; one event with event.wechat.WeiXinSubscribeEvent.
 */
public class WeiXinSubscribeEvent extends com.cyrabex.lecturers.event.wechat.WeiXinSubscribeEvent {
}
