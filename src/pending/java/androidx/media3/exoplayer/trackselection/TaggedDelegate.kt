/*
 * Pairs a target object with a kind so one instance can act as a track-info factory, function,
 * critical section, rewarded-ad listener, lazy value, executable, action, mapper or success
 * listener. Each method casts target to the type its own use expects and forwards to it, so
 * calling a method the target does not fit throws ClassCastException. Only get() and apply()
 * branch on kind, and their else branches catch every unlisted kind. onSuccess registers a new
 * instance with kind 9, so later results come back through this same class.
 */
package androidx.media3.exoplayer.trackselection

import androidx.arch.core.util.Function
import androidx.media3.common.TrackGroup

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.v4_2
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

import reactive.Action
import reactive.Mapper

import io.bidmachine.Executable
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.lazy.LazyValue

import consent4.ConsentManager2

import ads.inneractive4.InneractiveRewardedAd

import coroutines2.SyncCallback

import notifications.NotificationIntents

// One class backs many callback interfaces; kind selects the branch where a method has several.
class TaggedDelegate(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : DefaultTrackSelector.TrackInfo.Factory<Nothing>,
    Function<Any?, Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    InneractiveFullScreenAdRewardedListener,
    LazyValue<Any?>,
    Executable<Any?>,
    Action,
    Mapper,
    OnSuccessListener<Any?> {
    /**
     * Silences the warning raised by casting the returned list to List<Nothing>, the element type
     * this factory is declared with.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(
        groupIndex: Int,
        trackGroup: TrackGroup,
        formatSupports: IntArray,
    ): List<Nothing> = DefaultTrackSelector.a(target as DefaultTrackSelector.Parameters, groupIndex, trackGroup, formatSupports) as List<Nothing>

    /**
     * Runs as the guarded critical section and returns the metrics loaded from the store.
     */
    override fun execute(): Any? = (target as ClientHealthMetricsStore).loadClientMetrics()

    /**
     * Kind 4 goes through io.bidmachine.d.c. Any other kind treats target as an InternalGAMAd.
     */
    override fun get(): Any? =
        when (kind) {
            4 -> io.bidmachine.d.c(target as io.bidmachine.b_2)
            else -> GAMLoader.c(target as InternalGAMAd)
        }

    /**
     * adSpot is unused; the reward is reported by passing 6 to dispatchEvent on the target.
     */
    override fun onAdRewarded(adSpot: InneractiveAdSpot?) {
        (target as InneractiveRewardedAd).dispatchEvent(6)
    }

    /**
     * A null result does nothing. Otherwise the message intent is handled first. Then the proxied
     * notification data is requested, and its success is delivered on the executor
     * firebaseMessaging.g to a new kind-9 delegate, which runs this same method again.
     */
    override fun onSuccess(result: Any?) {
        val message = result as CloudMessage?
        val firebaseMessaging = target as FirebaseMessaging
        if (message != null) {
            NotificationIntents.handle(message.getIntent())
            val proxiedNotificationData: Task<CloudMessage> = firebaseMessaging.d.c.getProxiedNotificationData()
            proxiedNotificationData.addOnSuccessListener(firebaseMessaging.g, TaggedDelegate(firebaseMessaging, 9))
        }
    }

    /**
     * Recomputes the consent result and publishes it through consentResult.update.
     */
    override fun run() {
        (target as ConsentManager2).consentResult.update((target as ConsentManager2).resolveConsentResult())
    }

    /**
     * Kind 1 passes target and a v4_2 input to AppLovinNativeAdImpl.a. Any other kind invokes
     * target as a SyncCallback with the input unchanged.
     */
    override fun apply(o: Any?): Any? =
        when (kind) {
            1 -> AppLovinNativeAdImpl.a(target as AppLovinNativeAdImpl, o as v4_2)
            else -> (target as SyncCallback).invoke(o)
        }

    /**
     * Mutates the Device.Builder target, setting the string input as its device name.
     */
    override fun execute(input: Any?) {
        (target as Device.Builder).setDevicename(input as String)
    }
}
