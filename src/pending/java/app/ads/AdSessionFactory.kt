package app.ads

import android.content.Context

/**
 * Factory function that creates an AdSession with a fresh TouchReceiver
 * for each callback and reporter pair.
 */
internal fun AdRepository2.AdSessionFactory(context: Context): (Listener, Reporter) -> AdSession =
    { cb, reporter ->
        AdSession(
            parent = this,
            touchReceiver = TouchReceiver(context),
            cb = cb,
            reporter = reporter
        )
    }
