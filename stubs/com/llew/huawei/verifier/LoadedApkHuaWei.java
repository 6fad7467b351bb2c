// Stand-in for com.llew.huawei.verifier.LoadedApkHuaWei (the HuaWeiVerifier library's fix for "Register too many Broadcast Receivers" on Huawei devices below API 28).
package com.llew.huawei.verifier;

import android.app.Application;

public class LoadedApkHuaWei {

    /** Does nothing here: the fix only matters on Huawei devices below API 28. */
    public static void hookHuaWeiVerifier(Application application) {
    }
}
