package app.serial

import com.google.gson.annotations.SerializedName

/** Gson's [SerializedName], under the names the config classes use. */
typealias NamedAlias = SerializedName

typealias c_2 = SerializedName
