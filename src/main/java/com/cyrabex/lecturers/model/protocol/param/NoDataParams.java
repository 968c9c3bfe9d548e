package com.cyrabex.lecturers.model.protocol.param;

/**
 * Empty payload for requests whose data carries no fields.
 */
public class NoDataParams {

    public NoDataParams() {
    }
}
