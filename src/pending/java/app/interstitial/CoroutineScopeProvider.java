/*
 * Builds the coroutine context for an InterstitialImpl by combining a new job, the default
 * dispatcher and the interstitial's error handler.
 */
package app.interstitial;

import com.lorrafen.ads.controller.interstitial.InterstitialImpl;

import contexts.CoroutineContext;

import coroutines.CoroutineErrorHandler;
import coroutines.DefaultDispatcher;

import functions.Function0;

import jobs.JobFactory;

public final class CoroutineScopeProvider implements Function0 {
    public final InterstitialImpl interstitial;

    @Override
    public final Object invoke() {
        // A fresh job is made on each call, so each returned context carries its own job.
        CoroutineContext context = CoroutineContext.Element.Defaults.plus(JobFactory.newJob(), DefaultDispatcher.INSTANCE);
        // The handler comes from the interstitial's errorHandler holder through getValue and is
        // added last.
        CoroutineErrorHandler errorHandler = (CoroutineErrorHandler) this.interstitial.errorHandler.getValue();
        return context.plus(errorHandler);
    }

    public CoroutineScopeProvider(InterstitialImpl interstitialImpl) {
        this.interstitial = interstitialImpl;
    }
}
