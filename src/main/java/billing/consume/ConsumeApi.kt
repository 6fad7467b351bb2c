/*
 * Declares the suspending contract for consuming a purchased product by id.
 */
package billing.consume

interface ConsumeApi {
  suspend fun consumeProduct(productId: String)
}
