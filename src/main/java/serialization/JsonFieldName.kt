package serialization

import com.google.gson.annotations.SerializedName

/** Gson's `SerializedName` under the name the cache-size entries use. */
typealias JsonFieldName = SerializedName
