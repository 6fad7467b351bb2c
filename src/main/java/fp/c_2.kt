package fp

/** Gson's SerializedName, as the campaign classes name it. */
typealias c_2 = com.google.gson.annotations.SerializedName
