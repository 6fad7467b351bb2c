package app.ads

import android.text.TextUtils
import java.net.MalformedURLException
import java.net.URL
import java.security.InvalidParameterException

/**
 * Fields are set only after validation passes, so any built instance always has a resourceUrl.
 */
class ViewabilityVendor @Throws(MalformedURLException::class) constructor(builder: Builder) {

    /**
     * The URL of the verification script.
     */
    @JvmField
    val resourceUrl: URL

    /**
     * The parameters associated with the verification script.
     */
    @JvmField
    val parameters: String?

    /**
     * Notes to use for verification script.
     */
    @JvmField
    val verificationNotes: String?

    init {
        // Only an "omid" vendor key (any case) with a non-empty script URL is accepted; anything
        // else throws InvalidParameterException.
        if ("omid".equals(
                builder.vendorKey,
                ignoreCase = true
            ) && !TextUtils.isEmpty(builder.javascriptResourceUrl)
        ) {
            parameters = builder.parameters
            // A non-empty but malformed URL still fails here with MalformedURLException.
            resourceUrl = URL(builder.javascriptResourceUrl)
            verificationNotes = builder.verificationNotes
        } else {
            throw InvalidParameterException("ViewabilityVendor cannot be created.")
        }
    }

    /**
     * Builder class for [ViewabilityVendor]s.
     */
    class Builder(
        /** Fully qualified URL for the resource. */
        @JvmField
        val javascriptResourceUrl: String
    ) {

        /* The name of the verification script vendor. */
        @JvmField
        var vendorKey: String = "omid"

        /**
         * Parameters to be given to the verification script.
         */
        @JvmField
        var parameters: String? = null

        /**
         * Verification notes for the verification vendor.
         */
        @JvmField
        var verificationNotes: String? = null
    }
}
