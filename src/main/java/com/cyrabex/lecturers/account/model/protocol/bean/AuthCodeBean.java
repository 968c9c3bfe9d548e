package com.cyrabex.lecturers.account.model.protocol.bean;

/**
 * Answer of lecturer/user/sms-send: the id the sent code is checked under.
 */
public class AuthCodeBean {

    private String messageId;

    public String getMessageId() {
        return messageId;
    }
}
