/*
 * Builds a version 2 consent string that lists the granted purpose ids, then the denied ones after
 * a dv. marker. Each list is dot-joined in map iteration order, and the result is logged at FINE
 * when consent logging is enabled.
 */
package consent5

import androidx.annotation.WorkerThread
import consent3.ConsentModule
import java.util.logging.Level

internal class ConsentStringV2Encoder : ConsentStringEncoder {

    override fun getVersion(): Int = 2

    @WorkerThread
    override fun encode(consentMap: Map<Int, Boolean>): String {
        val sb: StringBuilder = StringBuilder().append(2).append('~')

        // With no granted purposes this segment stays empty, so {2=false} gives 2~~dv.2.
        consentMap.filter { it.value } //yes
            .takeUnless { it.isEmpty() }
            ?.let {
                for ((purposeId, _) in it) {
                    sb.append(purposeId)
                    sb.append('.')
                }
                //Remove last dot
                sb.deleteCharAt(sb.length - 1)
            }

        sb.append('~').append("dv").append('.')
        // The dv. prefix is always written, so with nothing denied the string ends in a dot:
        // {1=true, 3=true} gives 2~1.3~dv.
        consentMap.filter { !it.value } //no
            .takeUnless { it.isEmpty() }
            ?.let {
                for ((purposeId, _) in it) {
                    sb.append(purposeId)
                    sb.append('.')
                }
                //Remove last dot
                sb.deleteCharAt(sb.length - 1)
            }

        return sb.toString()
            .also {
                val log = ConsentModule.instance
                if (log.enabled) {
                    log.logger.log(Level.FINE, "[AgapConsent] generated string (v2) = $it")
                }
            }
    }
}
