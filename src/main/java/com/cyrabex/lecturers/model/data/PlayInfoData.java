/*
 * Serializable holder of five public string fields that callers assign directly; it has no
 * methods.
 */
package com.cyrabex.lecturers.model.data;

import java.io.Serializable;

public class PlayInfoData implements Serializable {
    public String id;
    public String messageId;
    public String name;
    public String mediaUrl;
    public String imageUrl;
}
