/*
 * Holds a mediation name with its library and adapter versions.
 */
package app.ads

data class MediationBodyFields(
    val mediationName: String,
    val libraryVersion: String,
    val adapterVersion: String
)
