/*
 * Factory chosen by id: id 0 builds an InterstitialImpl.ErrorHandler for the coroutine error
 * handler key, and any other id builds a Gson instance from default builder settings.
 */
package app.interstitial;

import com.lorrafen.ads.controller.interstitial.InterstitialImpl;
import com.google.gson.GsonBuilder;

import coroutines.CoroutineErrorHandler;

import functions.Function0;

public final class ConfigFactory implements Function0 {
    public final int id;

    public ConfigFactory(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                CoroutineErrorHandler.Key key = CoroutineErrorHandler.Key.INSTANCE;
                return new InterstitialImpl.ErrorHandler(key);
            default:
                return new GsonBuilder().create();
        }
    }
}
