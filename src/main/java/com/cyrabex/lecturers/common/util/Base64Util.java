/*
 * Decodes a Base64 string into text.
 */
package com.cyrabex.lecturers.common.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 工具类
 */
public class Base64Util {

    /**
     * 解码 Base64 字符串
     *
     * @param str
     * @return
     */
    public static String decodeBase64( String str ) {
        String result = "";
        byte[] decode = null;

        try {
            // Decodes with the default flags, then builds the string in the platform default
            // charset. Malformed Base64 makes decode throw IllegalArgumentException, which is not
            // caught here.
            decode = Base64.decode(str.getBytes( "UTF-8" ), Base64.DEFAULT );
            // 解码
            result = new String(decode);
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }
        return result;
    }
}
