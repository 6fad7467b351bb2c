package com.google.gson

/** Gson's JsonElement under the short name some of the code calls it by. */
typealias h = JsonElement
