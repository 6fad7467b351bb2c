/*
 * Function object whose invocation does nothing and returns Unit.
 */
package com.renlarix.sdk.ad.rendering.splashad

private object NoOpTransitionAction : () -> Unit {
    override fun invoke() {}
}
