package com.cyrabex.lecturers.util;

/**
 * Another name of common.util.SpanUtils.
 */
public class SpanUtils {

    public abstract static class ClickableLinkSpan extends com.cyrabex.lecturers.common.util.SpanUtils.ClickableLinkSpan {
    }

    public abstract static class ClickSpan extends com.cyrabex.lecturers.common.util.SpanUtils.ClickableLinkSpan {
    }
}
