// Stand-in for lib_zxing's ZXingLibrary (not served by any registry): keeps the screen density that the
// scanner frame is drawn with.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static float density = 1f;

    public static void initDisplayOpinion(Context context) {
        if (context != null) density = context.getResources().getDisplayMetrics().density;
    }
}
