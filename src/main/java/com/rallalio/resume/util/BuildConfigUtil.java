/*
 * Returns true only after the current Unix time in seconds passes a fixed cutoff.
 */
package com.rallalio.resume.util;

public class BuildConfigUtil {
    public static boolean isShowTime() {
        long currentTime = System.currentTimeMillis() / 1000;
        long validDate =  1634207689L;
        if (currentTime > validDate) {
            return true;
        }
        return false;
    }
}
