/*
 * Coroutine body that sends one GET request for a fixed URL through the handler's oneClient and
 * completes with Unit. The handler and the URL are both fixed when the instance is built. invoke
 * makes a fresh copy through create and runs it right away.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import yw.k0_2;

@DebugMetadata(c = "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.HttpEventHandler$handleGetRequest$1", f = "HttpEventHandler.kt", l = {}, m = "invokeSuspend")
public final class HttpGetRequestHandler extends SuspendLambda implements Function2 {
    public final HttpEventHandler handler;
    public final String url;

    public HttpGetRequestHandler(HttpEventHandler httpEventHandler, String string, Continuation<? super HttpGetRequestHandler> continuation) {
        super(2, (Continuation) continuation);
        this.handler = httpEventHandler;
        this.url = string;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object object, @NotNull Continuation<?> continuation) {
        // The first argument is ignored; only the handler and the URL captured in this instance
        // carry over.
        return (Continuation<Unit>) (Continuation) new HttpGetRequestHandler(this.handler, this.url, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((HttpGetRequestHandler) (Object) this.create((k0_2) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // Whatever get returns is discarded, and nothing here suspends, so the body ends as soon
        // as get returns; anything get throws propagates to the caller.
        this.handler.oneClient.get(this.url);
        return Unit.INSTANCE;
    }
}
