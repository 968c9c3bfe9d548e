/*
 * Classifies a user's role string by exact, case-sensitive match against fixed role values using
 * TextUtils.equals, so a null role matches none of them. The combined checks OR two single checks:
 * manager tests "creater", isManager tests "manager", and isCreatorOrTopicCreator reads its two
 * arguments separately.
 */
package com.cyrabex.lecturers.live.room;

import android.text.TextUtils;

public   class   RoleUtils {
    public static  String   hostTitle="主持人";
    public static  String   guestTitle="嘉宾";
    public static Boolean manager(String manager)
    {
        return TextUtils.equals("creater",manager);
    }
    public static Boolean isManager(String manager)
    {
        return TextUtils.equals("manager",manager);
    }
    public static  Boolean isCreatorOrManager(String manager)
    {
       return manager(manager)||isManager(manager);
    }
    public static boolean isCreatorOrTopicCreator(String hostManager,String topicCreater)
    {
        return manager(hostManager)||isTopicCreator(topicCreater);
    }
    public static  Boolean mike(String manager)
    {
        return TextUtils.equals("guest",manager);
    }
    public static  Boolean host(String manager)
    {
        return TextUtils.equals("compere",manager);
    }
    public static  Boolean isTopicCreator(String manager)
    {
        return TextUtils.equals("topicCreater",manager);
    }
    public static  boolean isCompereOrGuest(String manager)
    {
        return host(manager)||mike(manager);
    }
}
