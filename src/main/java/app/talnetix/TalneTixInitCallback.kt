/*
 * Receives the ironSource Ad Quality init result and writes it to `AdsLog`: failures at SEVERE,
 * success at FINE. The reporter reads its `initialized` flag before every report.
 */
package app.talnetix

import ads.logging.AdsLog
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

class TalneTixInitCallback : ISAdQualityInitListener {

    /**
     * Starts false, and TalneTixReporter checks it before every report.
     */
    val initialized: AtomicBoolean = AtomicBoolean(false)

    override fun talneTixSdkInitFailed(error: ISAdQualityInitError?, msg: String?) {
        val log = AdsLog
        if (log.enabled) {
            // A null error or message prints as "null" in the text.
            log.logger.log(Level.SEVERE, "[TalneTix] init failed: [${error?.name}] $msg")
        }
    }

    override fun talneTixSdkInitSuccess() {
        val log = AdsLog
        if (log.enabled) {
            log.logger.log(Level.FINE, "[TalneTix] initialized")
        }
    }
}
