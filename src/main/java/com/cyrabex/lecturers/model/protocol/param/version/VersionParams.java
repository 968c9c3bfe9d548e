package com.cyrabex.lecturers.model.protocol.param.version;

/**
 * Sends the version number in the update-check request.
 */
public class VersionParams {

    private int version;

    public VersionParams(int version) {
        this.version = version;
    }

}
