/*
 * Request body carrying an int version for the update check.
 */
package com.cyrabex.lecturers.model.protocol.param;

/**
 * 检测版本更新
 *
 */

public class VersionParams {
    private int version;

    public VersionParams(int version) {
        this.version = version;
    }
}
