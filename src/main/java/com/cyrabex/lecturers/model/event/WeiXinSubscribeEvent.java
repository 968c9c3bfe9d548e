package com.cyrabex.lecturers.model.event;

/**
 * WeChat subscribe-message result as WXEntryActivity posts it; subscribers of every other name of it get it.
 */
public class WeiXinSubscribeEvent extends com.cyrabex.lecturers.event.SubscribeEvent {
}
