/*
 * Plain holder for three independent role flags of a user; public fields, so any combination may
 * be set at once.
 */
package com.cyrabex.lecturers.home.model.data;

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
