package ads.web

import com.google.gson.k_2

/**
 * Single-method callback that receives a response object of type k_2.
 */
internal interface GsonResponseCallback {
    fun onResponse(response: k_2)
}
