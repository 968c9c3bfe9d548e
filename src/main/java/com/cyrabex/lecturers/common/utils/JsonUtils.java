package com.cyrabex.lecturers.common.utils;

import com.cyrabex.lecturers.common.util.GsonHelper;
import com.google.gson.Gson;

/**
 * Another name of common.util.GsonHelper.
 */
public class JsonUtils {

    public static GsonHelper getInstance() {
        return GsonHelper.getInstance();
    }

    public static Gson getGson() {
        return GsonHelper.getGson();
    }
}
