package com.lorrafen.web.request

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/** A request to [url] of the company's servers, sent with [client]. */
open class BaseRequest(val client: OkHttpClient, val url: String) {

    /** A POST of [body] to [url]; an empty or malformed url throws. */
    fun createPostRequest(body: RequestBody): Request = Request.Builder().url(url).post(body).build()
}
