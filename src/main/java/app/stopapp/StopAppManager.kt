/*
 * Wipes the app's own local data while keeping an allow-list of databases, shared-preference files
 * (whole or only some keys), data-directory files and external files. wipeAppCache is the entry
 * point: it skips when wipeState says the wipe already happened, calls the delete-my-data and
 * whitelist-loading coroutines on the IO dispatcher, and runs clearAppData twice, optionally 3
 * seconds apart. It then records the "app_cache_wiped" flag and may schedule an app stop.
 * clearAppData merges the loaded whitelist with the fixed one, resets consents, then clears
 * caches, unlisted files, external files, prefs and databases in that order.
 */
package app.stopapp

import android.content.Context
import app.consent.setup.consentController
import app.coroutines.CoroutineConfig
import files.deleteFile
import app.settings.codec.ConsentStatus
import app.util.isDebuggable
import consent3.ConsentModule
import consent4.ConsentManager
import java.io.File
import java.util.logging.Level
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object StopAppManager {
    /**
     * Positional lists are db, prefs, files and externalFiles, matching how clearAppData rebuilds
     * a WhiteList. The single pref has an empty field list, so its file is kept whole.
     * "shared_prefs" is listed so the file pass leaves that directory for clearUnlistedPrefs to
     * handle key by key.
     */
    @JvmField
    val whitelist: WhiteList = WhiteList(
        listOf(),
        listOf(
            WhiteListPref("com.lorrafen.consent.CONSENT_SETTINGS_AGATE", listOf())
        ),
        listOf(
            "files/anr_killer.data",
            "shared_prefs"
        ),
        listOf()
    )

    /**
     * While null, wipeAppCache never skips and never records the wiped flag.
     */
    @JvmField
    var wipeState: AgatePreferences? = null

    /** [wipeState], as the consent module's setup sets it. */
    var settings: AgatePreferences?
        get() = wipeState
        set(value) {
            wipeState = value
        }

    internal suspend fun clearAppData(context: Context, processWhitelist: WhiteList?, exceptConsents: Boolean) {
        var whitelist = this.whitelist
        if (processWhitelist != null) {
            // Process entries come first, so for prefs with the same name the fixed entry wins,
            // because associateBy keeps the last one.
            whitelist = WhiteList(
                mutableListOf<String>().apply {
                    addAll(processWhitelist.db)
                    addAll(whitelist.db)
                },
                mutableListOf<WhiteListPref>().apply {
                    addAll(processWhitelist.prefs)
                    addAll(whitelist.prefs)
                },
                mutableListOf<String>().apply {
                    addAll(processWhitelist.files)
                    addAll(whitelist.files)
                },
                mutableListOf<String>().apply {
                    addAll(processWhitelist.externalFiles)
                    addAll(whitelist.externalFiles)
                }
            )
        }

        ConsentModule.log(Level.INFO) {
            "[StopAppManager] Whitelist: $whitelist"
        }

        // Consent status is reset to UNKNOWN and stored consents are cleared before any file is
        // touched.
        if (!exceptConsents) {
            val consentManager = ConsentManager.getInstance()
            ConsentModule.log(Level.FINE) {
                ConsentManager::class.java.simpleName + " Force to clear all consents"
            }
            val consentController = consentManager.component.consentController
            ConsentModule.log(Level.WARNING) {
                "[ConsentManager] clearAllConsent"
            }
            consentController.settings.updateConsentStatus(ConsentStatus.UNKNOWN)
            consentController.clearConsents()
        }

        // Cache directories are removed whatever the whitelist says.
        deleteFile(context.cacheDir)
        context.externalCacheDir?.let {
            deleteFile(it)
        }

        run {
            val dataDir = context.dataDir
            // Relative entries resolve against dataDir, so "files/anr_killer.data" becomes
            // "<dataDir>/files/anr_killer.data". Entries that fail to resolve are dropped by
            // mapNotNull.
            val files = whitelist.files.asSequence().run {
                if (context.isDebuggable) {
                    plus("files/agate_params.txt")
                } else {
                    this
                }
            }.mapNotNull {
                resolvePath(dataDir, it)
            }.toSet()

            deleteUnlistedFiles(dataDir, files)
        }

        run {
            // The parent of getExternalFilesDir(null) is the app's external root; when external
            // storage is unavailable it is null and this pass is skipped.
            val externalStorage: File? = context.getExternalFilesDir(null)?.parentFile
            externalStorage?.let { dir ->
                val files = whitelist.externalFiles.asSequence().mapNotNull {
                    resolvePath(dir, it)
                }.toSet()

                deleteUnlistedFiles(dir, files)
            }
        }

        // Prefs run after the file pass, which kept "shared_prefs" because the fixed whitelist
        // lists it.
        run {
            val dataDir = context.dataDir
            val sharedPrefsDir = File(dataDir, "shared_prefs")
            clearUnlistedPrefs(context, sharedPrefsDir, whitelist.prefs)
        }

        run {
            val dbAllowList = whitelist.db.toSet()
            val dbList = context.databaseList()
            for (db in dbList) {
                if (db !in dbAllowList) {
                    // A thrown exception counts as a failed removal, so one bad database is logged
                    // and the loop goes on.
                    val success = runCatching {
                        context.deleteDatabase(db)
                    }.getOrDefault(false)

                    ConsentModule.log(Level.WARNING) {
                        "[StopAppManager] DB($db) remove result=$success."
                    }
                } else {
                    ConsentModule.log(Level.INFO) {
                        "[StopAppManager] DB($db) kept."
                    }
                }
            }
        }
    }

    /**
     * Absolute paths are used as given. Canonical form resolves ".." and symlinks so it compares
     * equal to the canonical paths listed in deleteUnlistedFiles. An IOException yields null.
     */
    private fun resolvePath(rootPath: File, path: String): String? = runCatching {
        val file = if (path.startsWith("/")) {
            File(path)
        } else {
            File(rootPath, path)
        }
        file.canonicalPath
    }.getOrNull()

    private suspend fun deleteUnlistedFiles(directory: File, whitelist: Set<String>) {
        // A null listing, when the path is not a directory or cannot be read, ends this level
        // quietly.
        val dirFiles = directory.listFiles()
            ?: return

        // Appending the separator stops "/d/files" counting as the parent of "/d/files2".
        val isChildOf = fun(parent: String, file: String) = file.startsWith(parent + File.separator)

        for (dirFile in dirFiles) {
            val canonicalPath = dirFile.canonicalPath
            // An entry survives if it is an allowed path or lies under one.
            val hasAllowedParent = whitelist
                .any { allowItem -> isChildOf(allowItem, canonicalPath) || allowItem == canonicalPath }

            // A directory also survives if some allowed path lies inside it. For example, with
            // only "/d/files/anr_killer.data" allowed, "/d/files" is kept and searched one level
            // deeper.
            val hasAllowedChild = whitelist
                .any { allowItem -> isChildOf(canonicalPath, allowItem) }

            if (!hasAllowedParent && !hasAllowedChild) {
                deleteFile(dirFile)
                ConsentModule.log(Level.WARNING) {
                    "[StopAppManager] File($canonicalPath) removed."
                }
            } else {
                ConsentModule.log(Level.INFO) {
                    "[StopAppManager] File($canonicalPath) kept."
                }

                // here we have to go in deeper if this directory in middle of whitelisted path
                // like if whitelist contains files/abc/, and we are deleting files/
                if (hasAllowedChild && dirFile.isDirectory) {
                    deleteUnlistedFiles(dirFile, whitelist)
                }
            }
        }
    }

    private suspend fun clearUnlistedPrefs(context: Context, prefsDir: File, allowedPrefs: List<WhiteListPref>) {
        // An empty allow-list removes the whole prefs directory in one step.
        if (allowedPrefs.isEmpty()) {
            deleteFile(prefsDir)
            ConsentModule.log(Level.WARNING) {
                "[StopAppManager] All prefs has been removed."
            }
            return
        }

        // Keys are file names, so "com.lorrafen.consent.CONSENT_SETTINGS_AGATE" maps to
        // "...AGATE.xml" to match listFiles names.
        val prefs = allowedPrefs
            .associateBy { allowedPref ->
                var name = allowedPref.name
                if (!name.endsWith(".xml")) {
                    name = "$name.xml"
                }
                name
            }

        val files = prefsDir.listFiles()
            ?: return

        for (prefFile in files) {
            val whiteListedPref = prefs[prefFile.name]
            if (whiteListedPref != null) {
                val allowedFields = whiteListedPref.fieldsForSave
                // An empty fieldsForSave means the file is kept untouched.
                val isFullySaved = allowedFields.isEmpty()
                val settingsName = whiteListedPref.name
                if (!isFullySaved) {
                    // Keys are pruned through the SharedPreferences API, so only the fields
                    // outside fieldsForSave are removed.
                    val preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE)
                    val keys = preferences.all.keys

                    val editor = preferences.edit()
                    for (key in keys) {
                        if (key !in allowedFields) {
                            editor.remove(key)
                        }
                    }
                    // commit writes synchronously, so the pruning is on disk before the next step.
                    editor.commit()

                    ConsentModule.log(Level.INFO) {
                        "[StopAppManager] Pref $settingsName cleared except keys=${allowedFields.toTypedArray().contentToString()}."
                    }
                } else {
                    ConsentModule.log(Level.INFO) {
                        "[StopAppManager] Pref $settingsName kept."
                    }
                }
            } else {
                deleteFile(prefFile)
                ConsentModule.log(Level.WARNING) {
                    "[StopAppManager] Pref ${prefFile.name} removed."
                }
            }
        }
    }

    internal suspend fun wipeAppCache(context: Context, defer: Boolean, deferContextRecreate: Boolean) {
        // A stored flag makes a repeated call a no-op.
        if (wipeState?.isAppCacheWiped == true) {
            ConsentModule.log(Level.INFO) {
                "[StopAppManager] App data already wiped, skip."
            }
            return
        }

        val appContext = context.applicationContext
        withContext(CoroutineConfig.ioDispatcher) {
            SendDeleteMyDataRequestCoroutine(appContext)
        }

        val processWhitelist = withContext(CoroutineConfig.ioDispatcher) {
            LoadWhitelistCoroutine(appContext)
        }

        // The first pass runs right away; the second pass below removes data that was recreated in
        // the meantime.
        clearAppData(appContext, processWhitelist, exceptConsents = false) // simply try to delete

        if (defer) {
            // With defer, the second pass waits 3000 ms so recreated files have time to appear.
            delay(3000)
        }

        ConsentModule.log(Level.INFO) {
            "[StopAppManager] Try to clear recreated cache after restart delay."
        }

        // we are trying to clear data that has been restored after application start
        clearAppData(appContext, processWhitelist, exceptConsents = false)

        // The flag is committed only after both passes, so an interrupted wipe runs again on the
        // next call.
        wipeState?.let {
            val editor = it.preferences.edit()
            editor.putBoolean("app_cache_wiped", true)
            editor.commit()
        }

        delay(100)

        if (deferContextRecreate) {
            withContext(CoroutineConfig.scheduler) {
                ScheduleAppStopCoroutine(appContext)
            }
        }
    }
}
