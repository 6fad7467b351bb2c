/*
 * When invoked, passes the stored VAST error to the handler's load listener through onError.
 */
package com.renlarix.videoplayer

import com.renlarix.videoplayer.model.VastError

internal class VastErrorAction(private val handler: VastLoadHandler, private val error: VastError) : () -> Unit {
    override fun invoke() {
        handler.loadListener.onError(error)
    }
}
