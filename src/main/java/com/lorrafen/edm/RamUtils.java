/*
 * Reports system memory to Unity as "available/total" in mebibytes, using
 * ActivityManager.MemoryInfo from the current player activity's application context.
 */
package com.lorrafen.edm;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.Keep;

import com.unity3d.player.UnityPlayer;

import java.util.Locale;

@Keep
public final class RamUtils {
    @Keep
    public static String getRamUsage() {
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);

        return String.format(Locale.US, "%s/%s",
                toMB(memoryInfo.availMem), toMB(memoryInfo.totalMem));
    }

    private static String toMB(long value) {
        // 3221225472 bytes becomes "3072". %.0f rounds to a whole number, and Locale.US keeps the
        // digits ASCII.
        return String.format(Locale.US, "%.0f", ((double) value) / 1048576);
    }
}
