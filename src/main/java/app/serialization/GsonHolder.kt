/*
 * Wraps a single Gson instance so it can be passed around as its own type.
 */
package app.serialization

import com.google.gson.Gson

class GsonHolder(val gson: Gson)
