/*
 * Gives Unity static helpers on the current player activity: it wipes the app's user data through
 * ActivityManager, deletes the contents of the directories that hold the app's cache folders,
 * reads the Adjust id from IdentificationPlugin by reflection, and reads the package version code.
 * For the timed lookup, GetAdjustIdAsync starts a thread that runs EdmTask kind 0. That thread
 * calls getAdjustIdWithTimeout, which starts a second thread that shares a one-element holder
 * array with it. After waiting at most timeoutMs, it sends whatever holder[0] contains to a Unity
 * object.
 */
package com.lorrafen.edm;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.amazon.device.ads.k_2;
import com.lorrafen.identification.unity.IdentificationPlugin;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class AppUtils {
    @Keep
    private static final boolean IS_DELETE = true;
    @Keep
    private static final boolean IS_LOG = false;
    @Keep
    private static final String TAG = "[EDM]";

    @Keep
    public static void ClearData() {
        Log.i(TAG, "Native clear app user data.");

        // UnityPlayer.currentActivity must already be set, or this dereference throws.
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The platform ends the app's process after a successful clear, so the log line below may
        // never be written.
        activityManager.clearApplicationUserData();

        Log.i(TAG, "Native clear data finished.");
    }

    @Keep
    private static void DeleteApplicationData(@NonNull Context context) {
        List<File> cacheFolders = new ArrayList<>();
        // This is the parent of the cache directory, so every sibling folder is removed too, not
        // just the cache.
        cacheFolders.add(context.getCacheDir().getParentFile());
        File externalCacheDir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, and then only the
        // internal tree is processed.
        if (externalCacheDir != null) {
            cacheFolders.add(externalCacheDir.getParentFile());
        }

        for (File file: cacheFolders) {
            if (!file.exists()) {
                continue;
            }
            for (String childPath : file.list()) {
                if (!childPath.equals("lib")) { // don't remove lib/*.so
                    DeleteFile(new File(file, childPath));
                }
            }
        }
    }

    @Keep
    private static boolean DeleteFile(File path) {
        boolean isDeleted = true;

        if (path != null) {
            if (path.isDirectory()) {
                for (String child : path.list()) {
                    // The recursive call comes first so that a failure earlier in the loop does
                    // not short-circuit the deletion of the remaining children.
                    isDeleted = DeleteFile(new File(path, child)) && isDeleted;
                }

                // The directory is deleted after its children because File.delete fails on a
                // non-empty directory.
                isDeleted = path.delete() && isDeleted;
            }
            else {
                isDeleted = path.delete();
            }
        }

        return isDeleted;
    }

    @Keep
    @Deprecated
    public static String GetAdjustId() {
        try {
            // Reading INSTANCE runs the plugin class's static initialization before the reflective
            // call. The null receiver in the call means GetAdjustId is invoked as a static method.
            IdentificationPlugin plugin = IdentificationPlugin.INSTANCE;
            Object result = IdentificationPlugin.class.getMethod("GetAdjustId").invoke(null);
            return result != null ? result.toString() : "";
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Stores the Adjust id in {@code holder[0]} when it is available and not empty.
     */
    public static void fetchAdjustIdInto(String[] holder) {
        try {
            IdentificationPlugin plugin = IdentificationPlugin.INSTANCE;
            Object result = IdentificationPlugin.class.getMethod("GetAdjustId").invoke(null);
            if (result != null && !result.toString().isEmpty()) {
                holder[0] = result.toString();
            }
        } catch (Throwable ex) {
            Log.w(TAG, "GetAdjustIdAsync error: " + ex.getClass().getSimpleName() + ": " + ex.getMessage());
        }
    }

    @Keep
    public static void GetAdjustIdAsync(final String gameObjectId, final String methodId, final long timeoutMs) {
        new Thread(new EdmTask(timeoutMs, gameObjectId, methodId)).start();
    }

    /**
     * Waits up to {@code timeoutMs} for the Adjust id, then sends it (or an empty string) to the given Unity object.
     */
    public static void getAdjustIdWithTimeout(long timeoutMs, String gameObjectId, String methodName) {
        // The empty default is what Unity receives when the lookup times out or produces nothing.
        final String[] holder = {""};
        Thread fetchThread = new Thread(new k_2(holder, 3));
        fetchThread.start();
        try {
            // With timeoutMs 2000 and a worker that finishes in 500 ms, this returns after about
            // 500 ms. A value of 0 makes join wait without limit.
            fetchThread.join(timeoutMs);
        } catch (InterruptedException e) {
            Log.w(TAG, "GetAdjustIdAsync interrupted");
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
        }
        if (fetchThread.isAlive()) {
            // An interrupt only requests a stop, and the message below is sent at once, so a value
            // written after this point is not delivered.
            fetchThread.interrupt();
            Log.w(TAG, "GetAdjustIdAsync timeout after " + timeoutMs + "ms");
        }
        UnityPlayer.UnitySendMessage(gameObjectId, methodName, holder[0]);
    }

    @Keep
    public static int GetVersionCode() {
        int versionCode = -1;
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
        }
        return versionCode;
    }
}
