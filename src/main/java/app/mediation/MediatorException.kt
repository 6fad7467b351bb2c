/*
 * Exceptions that tell which mediation stage, bidding or main, is still loading.
 */
package app.mediation

sealed class MediatorException(message: String) : Exception(message) {
    class BiddingLoadingException(message: String) : MediatorException(message)
    class MainLoadingException(message: String) : MediatorException(message)
}
