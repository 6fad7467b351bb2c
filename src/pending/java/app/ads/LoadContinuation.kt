/*
 * Keeps the state of a suspended owner.loadAsync call between resumptions, with its fields holding
 * values saved across suspension points and label recording where to continue. invokeSuspend
 * stores the result and re-enters loadAsync with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ads

import java.io.File
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import okhttp3.Response

class LoadContinuation(
    val owner: LoaderOwner,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var input: Any? = null
    var data: Serializable? = null
    var file: File? = null
    var response: Response? = null
    var holder: Ref.ObjectRef<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit lets loadAsync tell a resumption from a fresh call.
        label = label or Int.MIN_VALUE
        val retVal = owner.loadAsync(null, null, this)
        return if (retVal === COROUTINE_SUSPENDED) retVal
        else Result.success(retVal)
    }
}
