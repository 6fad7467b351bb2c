/*
 * Single callable whose branch picks one deferred computation on target. The target must match the
 * type that branch casts to, or a ClassCastException is thrown.
 */
package app.banner

import android.content.Context

import androidx.datastore.dataStoreFile

import builders.DescriptorBuilderAction

import com.google.android.gms.ads.AdSize

import kotlinx.serialization.descriptors.SerialDescriptor

import lanvitec.tracker.DeviceUtils

import impression.AdData
import impression.MediaType

import protection.ProtectionController
import protection.ProtectionState

class DeferredAction(val target: Any?, val branch: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (branch) {
            // Makes the same size choice as the loader's lazy adSize: LEADERBOARD for a tablet
            // container, and BANNER otherwise, including a null container.
            0 -> {
                val container = (target as AdMobDalvaVelLoader).container
                if (container != null && DeviceUtils.isTablet(container.context)) {
                    AdSize.LEADERBOARD
                } else {
                    AdSize.BANNER
                }
            }

            1 -> (target as Context).dataStoreFile("aqs/sessionConfigsDataStore.data")
            2 -> {
                val serializer = target as kx.d<*>
                val builderAction = DescriptorBuilderAction(serializer, 3)
                mx.c_2(
                    mx.i_2.c("kotlinx.serialization.Polymorphic", mx.d.a_2.a, arrayOf<SerialDescriptor>(), builderAction),
                    serializer.a
                )
            }

            3 -> {
                val adData = target as AdData
                // An explicit mediaType wins, and only a null one falls back to deriving it from
                // the network.
                adData.mediaType ?: MediaType.fromNetwork(adData.network)
            }
            else -> {
                val controller = target as ProtectionController
                val config = controller.config
                // A configured zone yields an overlay state with the config's offset, and a null
                // zone sets NoProtection. The branch then returns Unit.
                controller.protectionState.value = config.zone?.let { zone ->
                    ProtectionState.ZonedBannerOverlay(zone, config.offset)
                } ?: ProtectionState.NoProtection
                Unit
            }
        }
    }
}
