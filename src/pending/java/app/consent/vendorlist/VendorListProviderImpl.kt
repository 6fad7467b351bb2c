package app.consent.vendorlist

import consent.vendorlist.VendorListMapper
import android.content.Context
import androidx.media3.common.c0
import androidx.media3.common.i1_2
import androidx.media3.common.n_2
import consent.privacy.PrivacySettings
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.moloco.sdk.internal.publisher.f1_2
import consent2.ConsentController
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import consent3.ConsentLogger
import kotlin.concurrent.withLock
import kotlinx.coroutines.CompletableDeferred
import app.stopapp.ConsentStorage
import consent7.ConsentSettings
import app.util.appPackageName
import app.consent.bitset.ReplayGate

/**
 * Serves the vendor list from the saved copy or after a refresh. Saves from any pipeline complete
 * dataScope.
 */
internal class VendorListProviderImpl(
    configFlow: mv.t_2<*>,
    val settings: VendorListSettings,
    val gdprConsentSettings: ConsentSettings,
    val privacyConsentSettings: PrivacySettings,
    val context: Context,
    val dependencies: ConsentController,
    val networkConfig: NetworkConfig,
    val consentStorage: ConsentStorage,
) : VendorListSource {

    val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(InvalidTypeParserFactory())
        .create()

    val dataCache = VendorListMapper()

    val loadState = ReplayGate()

    val refreshSignal = wv.d<Unit>()
    /**
     * Held while saveVendorList writes the version, language, package name, count and file, so
     * these are updated as one group.
     */
    val lock = ReentrantLock()

    /**
     * Completed by the first save only; later complete calls leave the first count in place.
     */
    val dataScope: CompletableDeferred<Int> = CompletableDeferred()

    val lazyState = lazy(fm.f(this, 2))

    init {
        val initialSignal = mv.g_2(mv.d(c0(this, 8)), ng.s_2(h5.h(3), 2))
        val configSignal = mv.g_2(configFlow, ev.e(af.r_2(3)::invoke))
        val remoteConfigSignal = mv.g_2(
            mv.j_2(
                dependencies.configProvider.onRemoteConfigChanged(),
                com.unity3d.ads.adplayer.b_2(androidx.room.support.i_2(3), 9),
            ),
            ev.e(lh.a_2(2)::invoke),
        )

        // Tracks region changes, starting from the current region
        val initialRegionState = Pair(false, dependencies.getCurrentRegion())
        val regionAccumulator = i1_2(cx.x(1), 9)
        val regionStates = mv.b0(dependencies.regionChanges, gv.a_2.f(initialRegionState), regionAccumulator)
        val euMoveSignal = mv.g_2(
            mv.j_2(regionStates, androidx.media3.extractor.text.a_2(androidx.room.u_2(2), 8)),
            ev.e(EuMoveLogger()::invoke),
        )

        // Merges the refresh triggers and subscribes to them in the background
        val refreshSignals = av.h.i(initialSignal, configSignal, remoteConfigSignal, euMoveSignal).h(4)
        val refreshTask = mv.l_2(refreshSignals, androidx.media3.common.b0(this, 10))
        val scheduler = vv.a_2.c
        gv.b_2.a(scheduler, "scheduler is null")
        jv.l_2(refreshTask, scheduler).b(iv.h())
    }

    override fun getVendorList(
        refresh: Boolean,
        skip: Boolean,
        timeoutMs: Long?,
        isDefaultMode: Boolean,
    ): av.m_2<VendorListData> {
        // The saved list is used when it is fully valid, or when it is merely usable and
        // isDefaultMode is set; otherwise a refresh runs first.
        return if (isCacheValid() || (isCacheUsable() && isDefaultMode)) {
            if (ConsentLogger.isEnabled) {
                ConsentLogger.logger.log(Level.FINE, "[VendorList] get vendorList, loading cached version")
            }
            buildVendorListPipeline(false)
        } else {
            if (ConsentLogger.isEnabled) {
                ConsentLogger.logger.log(Level.FINE, "[VendorList] get vendorList, outdated version detected. Start refresh...")
            }
            var signal: av.a_2 = jv.a_2(jv.d(RefreshVendorListTask(this, refresh)), loadState.getFlow())

            val unit = TimeUnit.MILLISECONDS
            // With a null timeoutMs the refresh signal is used without a time limit; otherwise
            // timeoutMs is applied in milliseconds.
            if (timeoutMs != null) {
                val scheduler = vv.a_2.b
                gv.b_2.a(unit, "unit is null")
                gv.b_2.a(scheduler, "scheduler is null")
                signal = jv.m_2(signal, timeoutMs, unit, scheduler)
            }

            val completion = jv.k_2(signal, com.applovin.impl.sdk.ad.e(ImpressionCollector2(this, skip), 14))
            nv.b_2(buildVendorListPipeline(skip), completion)
        }
    }

    fun readVendorListVersion(): Int {
        return settings.getVendorListVersion().get().toInt()
    }

    /**
     * Requires a spec version of at least 3, a saved version that is not -1 and at least the
     * server's, and the stored package name matching this app. Saved 40 against server 41 is
     * invalid.
     */
    fun isCacheValid(): Boolean {
        return run {
            val supportedSpecVersion = settings.getSpecificationVersion().get().toInt()
            val localVendorList = readVendorListVersion()
            val serverVendorList = dependencies.getServerVendorListVersion()

            val hasSupportedSpecVersion = supportedSpecVersion >= 3
            val hasSupportedVendorList =
                localVendorList >= serverVendorList && readVendorListVersion() != -1
            val isSamePackageName = context.appPackageName() == settings.getVendorListPackageName().get()

            hasSupportedVendorList
                    && hasSupportedSpecVersion
                    && isSamePackageName
        }
    }

    /**
     * Ignores the server version and package name. Any saved list with a spec version of at least
     * 3 counts.
     */
    fun isCacheUsable(): Boolean {
        return run {
            val localVendorList = readVendorListVersion()
            val hasVendorListOnDisk = localVendorList != -1
            hasVendorListOnDisk && settings.getSpecificationVersion().get()
                .toInt() >= 3
        }
    }

    /**
     * Steps run as load, parse, save, version check, then filter. A list is saved before the check
     * can reject it, and the saved count includes vendors that are filtered out afterwards.
     */
    fun buildVendorListPipeline(refresh: Boolean): nv.h<VendorListData, VendorListData> {
        val source = nv.f(bo.f(this, 2))
        // The name and JVM signature strings must match parseVendorListJson; renaming or retyping
        // it requires updating them.
        val parser = f1_2(
            1,
            this,
            VendorListProviderImpl::class.java,
            "parseVendorListJson",
            "parseVendorListJson(Ljava/lang/String;)Lcom/lorrafen/consent2/agreement/gdpr/vendorlist/dto/VendorListDto;",
            0,
            1,
        )
        val parsed = nv.h(source, androidx.media3.common.l_2(parser, 11))
        val saved = nv.h(parsed, n_2(androidx.room.i_2(this, 2), 11)).c(vv.a_2.c)
        val checked = nv.h(saved, androidx.compose.ui.platform.s_2(VendorListVersionCheck(this, refresh), 13))
        return nv.h(checked, androidx.core.view.inputmethod.a_2(VendorFilters(), 8))
    }

    fun saveVendorList(data: VendorListData, packageName: String, locale: String) {
        val vendorListSize = lock.withLock {
            with(settings) {
                getSpecificationVersion().set(data.specificationVersion)
                getVendorListVersion().set(data.version)
                getVendorListLanguage().set(data.language)
                getVendorListPackageName().set(packageName)
                val vendorListSize = data.vendors.size.also {
                    getVendorsCount().set(it)
                }

                // Overwritten on every save.
                File(context.filesDir, "vendor_list.json").writeText(locale)

                vendorListSize
            }
        }

        // Runs after the lock is released, so waiters on dataScope or refreshSignal never run
        // while it is held.
        dataScope.complete(vendorListSize)
        refreshSignal.c(Unit)
    }
}
