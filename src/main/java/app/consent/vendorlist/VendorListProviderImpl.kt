package app.consent.vendorlist

import consent.vendorlist.VendorListMapper
import android.content.Context
import consent.privacy.PrivacySettings
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import consent2.ApplicabilityState
import consent2.ConsentController
import consent.vendorlist.VendorListDto
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import consent3.ConsentLogger
import kotlin.concurrent.withLock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.rx2.await
import agate.ComponentRegistrar as ConsentStorage
import consent7.ConsentSettings
import app.util.appPackageName
import app.util.getLocaleTags
import app.consent.bitset.ReplayGate

/**
 * Serves the vendor list from the saved copy or after a refresh. Saves from any pipeline complete
 * dataScope.
 */
internal class VendorListProviderImpl(
    configFlow: io.reactivex.rxjava3.core.Observable<*>,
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

    val refreshSignal = ReplayGate()
    /**
     * Held while saveVendorList writes the version, language, package name, count and file, so
     * these are updated as one group.
     */
    val lock = ReentrantLock()

    /**
     * Completed by the first save only; later complete calls leave the first count in place.
     */
    val dataScope: CompletableDeferred<Int> = CompletableDeferred()

    /** Reads the embedded list and saves it, once, when no saved list is usable. */
    val lazyState = lazy {
        Completable.fromCallable {
            val json = EmbeddedVendorListLoader(this).call()
            val vl = dataCache.toVendorList("en", gson.fromJson(json, VendorListDto::class.java))
            saveVendorList(vl, context.appPackageName(), json)
            if (ConsentLogger.isEnabled) {
                ConsentLogger.logger.log(Level.CONFIG, "[VendorList] embedded vendor list is loaded from assets")
            }
        }.cache()
    }

    /** The stop-app dependencies and the region controller, as the refresh task names them. */
    val appConfig: ConsentStorage get() = consentStorage
    val consentDependencies: ConsentController get() = dependencies

    init {
        // At the start, the embedded list stands in until a list was saved.
        val initialSignal = Observable.fromCallable { if (!isCacheUsable()) lazyState.value.blockingAwait() }
        // A locale change; the broadcast is registered on this (the main) thread.
        val configSignal = PublishSubject.create<Unit>()
        configFlow.subscribe({ configSignal.onNext(Unit) }, { ConsentLogger.logger.log(Level.WARNING, "[VendorList] no locale changes", it) })

        // An applies answer naming another vendor list version.
        val remoteConfigSignal = dependencies.settings.vendorListVersion.observe().distinctUntilChanged().skip(1).map { Unit }

        // Tracks region changes, starting from the current region
        val initialRegionState = Pair(false, dependencies.currentRegion)
        val regionStates = dependencies.regionChanges.scan(initialRegionState) { (_, region), next ->
            Pair(region != ApplicabilityState.EU && next == ApplicabilityState.EU, next)
        }
        val euMoveSignal = regionStates.filter { it.first }.doOnNext(EuMoveLogger()).map { Unit }

        // Merges the refresh triggers and subscribes to them in the background
        val refreshSignals = Observable.merge(initialSignal, configSignal, remoteConfigSignal, euMoveSignal)
        val refreshTask = refreshSignals.concatMapCompletable { RefreshVendorListTask(this, false).call() }
        refreshTask.subscribeOn(Schedulers.io()).onErrorComplete().subscribe()
    }

    override fun getVendorList(
        refresh: Boolean,
        skip: Boolean,
        timeoutMs: Long?,
        isDefaultMode: Boolean,
    ): Single<VendorListData> {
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
            var signal: Completable = Completable.defer { RefreshVendorListTask(this, refresh).call() }.andThen(loadState.getFlow())

            val unit = TimeUnit.MILLISECONDS
            // With a null timeoutMs the refresh signal is used without a time limit; otherwise
            // timeoutMs is applied in milliseconds.
            if (timeoutMs != null) {
                signal = signal.timeout(timeoutMs, unit, Schedulers.computation())
            }

            val completion = signal.onErrorResumeNext(TimeoutFallback(this, skip))
            completion.andThen(buildVendorListPipeline(skip))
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
     * Whether the saved list is in another language than the device's first one (cut at '-', as
     * the download asks for it): after a locale change, the refresh downloads the list anew.
     */
    fun isOtherLanguage(): Boolean =
        settings.getVendorListLanguage().get() != context.getLocaleTags().substringBefore('-').lowercase(Locale.ROOT)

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
    fun buildVendorListPipeline(refresh: Boolean): Single<VendorListData> {
        val source = Single.fromCallable { File(context.filesDir, "vendor_list.json").readText() }
        val parsed = source.map { parseVendorListJson(it) }
        val saved = parsed.map { dto ->
            // An empty language preference falls back to "en".
            val language = settings.getVendorListLanguage().get()
            dataCache.toVendorList(if (language.isEmpty()) "en" else language, dto)
        }.subscribeOn(Schedulers.io())
        val checked = saved.map(VendorListVersionCheck(this, refresh))
        return checked.map(VendorFilters)
    }

    fun parseVendorListJson(json: String): VendorListDto = gson.fromJson(json, VendorListDto::class.java)

    /**
     * The vendor list for the screens that show it: refreshed first when the saved one is
     * outdated (for up to ten seconds), else the saved or embedded one; null when none can be read.
     */
    suspend fun getSync(): VendorListData? =
        runCatching { getVendorList(false, true, 10_000L, false).await() }.getOrNull()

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
        refreshSignal.reset()
    }
}

/** Completes the provider's count with the vendors count the embedded list's count asset gives. */
internal fun CompletableDeferred<Int>.setVendorsCount(count: Int) {
    complete(count)
}
