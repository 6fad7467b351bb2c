package com.amazon.device.ads

import android.content.Context
import android.webkit.WebView
import com.applovin.impl.adview.a_2
import com.google.android.material.search.SearchBar
import com.ironsource.lifecycle.b_2
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.vungle.ads.internal.presenter.MRAIDPresenter
import identity.InstanceIdStore
import io.bidmachine.media3.exoplayer.hls.HlsSampleStreamWrapper
import java.util.UUID
import storage.StringListPreference

/**
 * Runs one of several small tasks on [b], chosen by [a].
 */
class n_2(
    val b: Any,
    val a: Int
) : Runnable {

    override fun run() {
        // Each case casts b to the type its task needs, so a mismatched pair of a and b throws
        // ClassCastException when run. Any a outside 0 to 9, including a negative one, falls to
        // the else branch.
        when (a) {
            0 -> {
                DTBAdMRAIDInterstitialController.k(b as DTBAdMRAIDInterstitialController)
            }
            1 -> {
                a_2.k(b as a_2)
            }
            2 -> {
                (b as WebView).destroy()
            }
            3 -> {
                SearchBar.b(b as SearchBar)
            }
            4 -> {
                b_2.c(b as b_2)
            }
            5 -> {
                BiddingBaseManager.c(b as BiddingBaseManager)
            }
            6 -> {
                MRAIDPresenter.e(b as MRAIDPresenter)
            }
            7 -> {
                // Load the stored instance id, or create and store a new one
                val context = b as Context
                // Holding the shared lock makes the check and the assignment one step, so
                // concurrent runs create and store at most one id.
                synchronized(InstanceIdStore.lock) {
                    // Once an id is set, later runs of this case do nothing, so preferences are
                    // read only the first time.
                    if (InstanceIdStore.instanceId == null) {
                        val sharedPreferences = context.getSharedPreferences("cbPrefs", 0)
                        var instanceId = sharedPreferences.getString("ChartboostInstanceId", null)
                        // An empty stored string counts as missing and is replaced with a new id.
                        if (instanceId == null || instanceId.length == 0) {
                            instanceId = UUID.randomUUID().toString()
                            val editor = sharedPreferences.edit()
                            editor.putString("ChartboostInstanceId", instanceId)
                            // apply writes in the background, and the id is assigned to the store
                            // below without waiting for that write.
                            editor.apply()
                        }
                        InstanceIdStore.instanceId = instanceId
                    }
                }
            }
            8 -> {
                HlsSampleStreamWrapper.a(b as HlsSampleStreamWrapper)
            }
            9 -> {
                (b as VastVideoPlayerPresenter.b).`this$0`.onClickFailure()
            }
            else -> {
                // Write all items, each followed by the separator, under the key
                val store = b as StringListPreference
                // The loop runs while holding the lock on items, so code that also synchronizes on
                // items cannot change the list during the write.
                synchronized(store.items) {
                    val editor = store.preferences.edit()
                    val key = store.key
                    val builder = StringBuilder()
                    for (item in store.items) {
                        builder.append(item)
                        // The separator follows every item, including the last. Items x and y with
                        // separator "," give "x,y,", and an empty list stores an empty string.
                        builder.append(store.separator)
                    }
                    // commit writes synchronously, blocking this thread until the value is stored.
                    editor.putString(key, builder.toString()).commit()
                }
            }
        }
    }
}
