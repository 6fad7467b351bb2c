/*
 * Maps each macro key to a function that works out its replacement value from a MacroContext.
 */
package app.ads

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object MacroDefinitions {
    /**
     * A lookup returns null for any key that has no entry here.
     */
    val macros = mapOf<MacroKey, (MacroContext) -> Any?>(
        MacroKey.TIMESTAMP to TimestampMacro,
        MacroKey.CACHEBUSTING to CacheBustingMacro,
        MacroKey.ERRORCODE to ErrorCodeMacro,
        MacroKey.REASON to ReasonMacro,
        MacroKey.LIMITADTRACKING to LimitAdTrackingMacro,
        MacroKey.APPBUNDLE to AppBundleMacro,
        MacroKey.OMIDPARTNER to OmidPartnerMacro
    )

    private object TimestampMacro : (MacroContext) -> Any? {
        override fun invoke(ctx: MacroContext): Any? {
            // Formats the epoch-millisecond timestamp in the device's default zone as ISO-8601
            // with milliseconds and offset; for example, 0 in a UTC zone gives
            // 1970-01-01T00:00:00.000Z.
            val instant = Instant.ofEpochMilli(ctx.timestamp)
            val zdt = instant.atZone(ZoneId.systemDefault())
            return zdt.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"))
        }
    }

    private object CacheBustingMacro : (MacroContext) -> Any? {
        override fun invoke(ctx: MacroContext): Any? {
            return vw.t_2.H(8, ctx.cacheBusting.toString())
        }
    }

    private object ErrorCodeMacro : (MacroContext) -> Any? {
        override fun invoke(ctx: MacroContext): Any? {
            // A missing error code is sent as -1.
            return (ctx.errorCode ?: -1).toString()
        }
    }

    private object ReasonMacro : (MacroContext) -> Any? {
        override fun invoke(ctx: MacroContext): Any? {
            // Gives -1 whatever the context holds.
            return (-1).toString()
        }
    }

    private object LimitAdTrackingMacro : (MacroContext) -> Any? {
        override fun invoke(ctx: MacroContext): Any? {
            // Converted with toString, unlike the app bundle and OMID partner values, which are
            // returned without conversion.
            return ctx.limitAdTracking.toString()
        }
    }

    private object AppBundleMacro : (MacroContext) -> Any? {
        override fun invoke(ctx: MacroContext): Any? {
            return ctx.appBundle
        }
    }

    private object OmidPartnerMacro : (MacroContext) -> Any? {
        override fun invoke(ctx: MacroContext): Any? {
            return ctx.omidPartner
        }
    }
}
