/*
 * Gson factory that wraps each type's normal adapter in ErrorConsumingAdapter, which uses this
 * factory's lazily created reporter when parsing fails.
 */
package com.lorrafen.config.utils

import billing.state.BillingStateInitializer
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

internal class InvalidTypeParserFactory : TypeAdapterFactory {

    val reporter by lazy(BillingStateInitializer())

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>?): TypeAdapter<T> {
        // getDelegateAdapter skips this factory, so the wrapper never wraps itself.
        val delegate = gson.getDelegateAdapter(this, type)
        return ErrorConsumingAdapter(delegate, this)
    }
}
