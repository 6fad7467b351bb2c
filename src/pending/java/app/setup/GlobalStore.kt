/*
 * Shared mutable storage and Gson slots, both null until assigned.
 */
package app.setup

import com.google.gson.Gson
import storage.Storage

object GlobalStore {
    var storage: Storage? = null
    var gson: Gson? = null
}
