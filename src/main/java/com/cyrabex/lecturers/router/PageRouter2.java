package com.cyrabex.lecturers.router;

import android.content.Context;

import com.cyrabex.lecturers.web.model.protocol.bean.EntryBean;

/**
 * Another name of navigation.PageRouter2.
 */
public class PageRouter2 {

    public static boolean open(Context context, EntryBean entryBean) {
        return com.cyrabex.lecturers.navigation.PageRouter2.jumpByEntryBean(context, entryBean);
    }
}
