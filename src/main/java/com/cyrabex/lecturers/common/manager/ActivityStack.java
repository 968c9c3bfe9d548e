package com.cyrabex.lecturers.common.manager;

/**
 * Another name of the one activity stack, common.stack.ActivityStack.
 */
public class ActivityStack {

    public static com.cyrabex.lecturers.common.stack.ActivityStack getInstance() {
        return com.cyrabex.lecturers.common.stack.ActivityStack.getInstance();
    }

    public static int getActivityCount() {
        return com.cyrabex.lecturers.common.stack.ActivityStack.getActivityCount();
    }
}
