package com.cyrabex.lecturers.event.pay;

/**
 * WeChat pay result (command, message); one event with event.wechat.JsPlayEvent.
 */
public class JsPlayEvent extends com.cyrabex.lecturers.event.wechat.JsPlayEvent {
}
