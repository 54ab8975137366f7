/*
 * Converts dp to pixels using the app's display density, rounding; 20 dp at density 1.5 gives 30.
 */
package com.rallalio.resume.util;

import com.rallalio.resume.App;

public class DeviceUtils {
    public static int dip2px(int dpValue) {
        final float scale = App.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
