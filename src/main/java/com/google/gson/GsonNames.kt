package com.google.gson

/** Gson's JsonElement under the short name some of the code calls it by. */
typealias h = JsonElement

/** Gson's JsonArray under the short name the config analytics call it by. */
typealias e = JsonArray
