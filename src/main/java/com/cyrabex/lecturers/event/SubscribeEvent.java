package com.cyrabex.lecturers.event;

/**
 * WeChat subscribe-message result (old name); one event with event.wechat.WeiXinSubscribeEvent.
 */
public class SubscribeEvent extends com.cyrabex.lecturers.bus.event.WeiXinSubscribeEvent {
}
