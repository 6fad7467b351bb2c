/*
 * Holds helpers that make the main thread unresponsive. Anr posts a task to the main looper that
 * spins for i seconds. That task first starts TaskRunner kind 0, which runs sendSwipeInputs on
 * another thread and injects swipe input through the shell while the main thread is busy.
 */
package com.lorrafen.edm;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;

@Keep
public final class CrashlyticsUtils {
    @Keep
    private static final String TAG = "[EDM]";

    @Keep
    public static void Anr(int i) {
        // The busy loop starts 300 ms after the call and runs on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            new Thread(new TaskRunner(0)).start();
            Log.d(TAG, "Wait ANR in com.lorrafen.edm");
            Log.i(TAG, "Lock thread " + Thread.currentThread().getName());
            final long prevTime = System.currentTimeMillis();
            // The limit i*1000 is computed in int milliseconds, for example i = 10 gives 10000.
            // Because yield never sleeps, the looper processes nothing until the loop ends.
            while (System.currentTimeMillis() - prevTime < i * 1000)
            {
                Thread.yield();
            }
            Log.i(TAG, "Unlock thread " + Thread.currentThread().getName());
        }, 300);
    }

    /**
     * Issues seven shell swipes 150 ms apart, spread over about 1.05 s. Any exception is logged
     * and rethrown, which ends the calling thread.
     */
    public static void sendSwipeInputs() {
        try {
            for (int i = 0; i < 7; i++) {
                Thread.sleep(150);
                Runtime.getRuntime().exec("input swipe 100 100 200 200");
            }
        }
        catch (Exception e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        }
    }
}
