/*
 * Integer mode codes 0 through 8. Apart from MODE_CLEAR, each of the prepare, pushing, playing and
 * end states comes in a half and a full variant.
 */
package com.cyrabex.lecturers.live.model.data;

public class LiveVideoInfoConstants {

    public static final int MODE_CLEAR = 0;
    public static final int MODE_HALF_PREPARE = 1;
    public static final int MODE_FULL_PREPARE = 2;
    public static final int MODE_HALF_PUSHING = 3;
    public static final int MODE_FULL_PUSHING = 4;
    public static final int MODE_HALF_PLAYING = 5;
    public static final int MODE_FULL_PLAYING = 6;
    public static final int MODE_HALF_END = 7;
    public static final int MODE_FULL_END = 8;
}
