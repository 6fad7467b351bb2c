package billing.purchase2

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

/** Checks a purchase's signature: Play signs the purchase JSON with the app's key (SHA1withRSA). */
internal object PurchaseSignatureVerifier {

    /**
     * [base64PublicKey] is the app's licence key from the Play Console. An empty key, JSON or
     * signature is no valid purchase; a malformed key or signature throws.
     */
    fun verify(base64PublicKey: String, signedData: String, signature: String): Boolean {
        if (base64PublicKey.isEmpty() || signedData.isEmpty() || signature.isEmpty()) return false
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(base64PublicKey)))
        return Signature.getInstance("SHA1withRSA").run {
            initVerify(key)
            update(signedData.toByteArray())
            verify(Base64.getDecoder().decode(signature))
        }
    }
}
