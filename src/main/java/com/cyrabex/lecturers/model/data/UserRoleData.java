/*
 * Holds three public boolean role flags, all set together by the only constructor; they stay
 * reassignable, and nothing keeps them mutually exclusive.
 */
package com.cyrabex.lecturers.model.data;

public class UserRoleData {

    public boolean isCreator;
    public boolean isManager;
    public boolean isGuest;

    public UserRoleData(boolean isCreator, boolean isManager, boolean isGuest) {
        this.isCreator = isCreator;
        this.isManager = isManager;
        this.isGuest = isGuest;
    }
}
