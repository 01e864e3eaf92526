/*
 * Converts dp to whole pixels for the current screen density.
 */
package com.norvinex.eliveapp.utils;

import android.content.Context;

public class DensityUtils {

    /** Density-independent pixels to pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds; 3dp at density 1.5 is 4.5, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
