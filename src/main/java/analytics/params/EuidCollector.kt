/*
 * Extension that assigns the euid on an IdentificationParamsAppender, enabling appendParams.
 */
package analytics.params

fun IdentificationParamsAppender.collectEuid(euid: String) {
    this.euid = euid
}
