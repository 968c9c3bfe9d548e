package com.cyrabex.lecturers.model.event;

/**
 * WeChat pay result as WXPayEntryActivity posts it; subscribers of event.pay.JsPlayEvent get it.
 */
public class JsPlayEvent extends com.cyrabex.lecturers.event.pay.JsPlayEvent {
}
