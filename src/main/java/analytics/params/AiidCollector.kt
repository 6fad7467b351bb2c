/*
 * Extension that stores the given aiid on an IdentificationParamsAppender.
 */
package analytics.params

suspend fun IdentificationParamsAppender.collectAiid(aiid: String) {
    this.aiid = aiid
}
