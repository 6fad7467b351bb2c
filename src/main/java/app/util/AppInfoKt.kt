/*
 * Extension functions that read facts about the running app from PackageManager, resources and
 * configuration, choosing the API to call by the device's SDK level, plus one function that
 * restarts the app. getPackageInfo2 is the shared version-switching lookup that getVersionCode and
 * getVersionName build on, and those two turn a missing package into "unknown". Most lookups give
 * null or "unknown" on failure. getPackageInfo2 is the exception: it leaves NameNotFoundException
 * to its callers.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import com.lorrafen.solitaire.klondike.free.R

// 是否为调试版本
fun Context.isDebuggable(): Boolean {
    // Tests only the debuggable bit; all other flag bits are masked off.
    return (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}

/** The same, as a property. */
@get:JvmName("isDebuggableProperty")
val Context.isDebuggable: Boolean get() = isDebuggable()

/**
 * Any exception from either lookup, such as an unknown package, becomes null.
 */
fun Context.getInstallerPackageName2(): String? = runCatching {
    // API 30+ reads the install source info; older devices use the deprecated direct call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        packageManager.getInstallSourceInfo(packageName).installingPackageName
    } else {
        @Suppress("DEPRECATION")
        packageManager.getInstallerPackageName(packageName)
    }
}.getOrNull()

// 读取 meta-data 中指定 key 的字符串值
fun Context.getMetaDataString(name: String?): String? {
    return try {
        val ai = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        } else {
            @Suppress("INLINE_FROM_HIGHER_PLATFORM")
            packageManager.getApplicationInfo(
                packageName,
                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        }
        // Null when the app declares no meta-data bundle or has no entry under name.
        ai.metaData?.getString(name)
    } catch (_: Exception) {
        null
    }
}

/**
 * 跨版本读取 [PackageInfo]。
 *
 * Android 13+ (API 33) 使用 [PackageManager.PackageInfoFlags]，更低版本使用 `Int` flags。
 */
fun Context.getPackageInfo2(name: String, flags: Int): PackageInfo {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(name, flags)
    } else {
        @Suppress("NewApi")
        packageManager.getPackageInfo(name, PackageManager.PackageInfoFlags.of(flags.toLong()))
    }
}

// 返回系统语言标签列表 (IETF BCP 47)，以 ',' 分隔，如“en-US,ja-JP”
fun Context.getLocaleTags(): String {
    @Suppress("DEPRECATION")
    return resources.configuration.locales.toLanguageTags()
}

// version code
fun Context.getVersionCode(): String {
    return try {
        val packageInfo: PackageInfo = getPackageInfo2(packageName, 0)
        // longVersionCode exists only from API 28, so older devices read the int versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toString()
        }
    } catch (e: PackageManager.NameNotFoundException) {
        "unknown"
    }
}

// version name
fun Context.getVersionName() = try {
    getPackageInfo2(packageName, 0).versionName ?: "unknown"
} catch (e: PackageManager.NameNotFoundException) {
    "unknown"
}

// 是否为平板
fun Context.isTablet(): Boolean {
    return resources.getBoolean(R.bool.is_tablet)
}

// 重启应用：重新启动入口 Activity 并结束当前进程
@Suppress("unused")
fun Context.restartApp(): Nothing {
    val intent = packageManager.getLaunchIntentForPackage(packageName)
    // With no launch intent nothing is started, but the process is still killed.
    if (intent != null) {
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    Process.killProcess(Process.myPid())
    System.exit(0)

    // Reached only if exiting returns; the throw lets the function keep its Nothing return type.
    throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
}

/** The app's package name, which a saved vendor list is kept for. */
fun Context.appPackageName(): String = packageName
