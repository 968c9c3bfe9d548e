// Stand-in for an analytics SDK that the old copy of the app calls only under obfuscated names
// (the library is unknown): it records page resume and pause; only the members this app calls.
package com.c.a;

import android.content.Context;

public class c {

    /** Page resumed. */
    public static void b(Context page) {
        com.d.a.c_2.b(page);
    }

    /** Page paused. */
    public static void a(Context page) {
        com.d.a.c_2.a(page);
    }
}
