/*
 * OkHttp interceptor that sets the User-Agent on every request, replacing any existing value, to
 * the package name, the word android and the app version, formatted once per interceptor.
 */
package app.network

import android.content.Context
import app.util.getVersionName
import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that sets a User-Agent header to every request.
 */
internal class UserAgentInterceptor(context: Context) : Interceptor {

    /**
     * Locale.US keeps formatting independent of the device locale; package com.foo at version 1.2
     * gives "com.foo/android/1.2".
     */
    private val userAgent: String = String.format(
        Locale.US,
        "%s/android/%s",
        context.packageName,
        context.getVersionName()
    )

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request()
                .newBuilder()
                .header("User-Agent", userAgent)
                .build()
        )
    }
}
