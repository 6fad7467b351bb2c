package com.lorrafen.unity;

import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Provide shared Schedulers to work inside Unity
 */
public final class UnitySchedulers {

    /**
     * A single thread, so tasks here never overlap. The executor is never shut down, so the thread
     * stays for the process.
     */
    private static final Scheduler singleScheduler = Schedulers.from(Executors.newSingleThreadExecutor(r ->
            new Thread(r, "Unity-Plugin-Thread")));

    /**
     * {@link Scheduler} that represents a separate thread for execution.
     * Tasks run one by one in the order they arrive.
     */
    public static Scheduler single() {
        return singleScheduler;
    }
}
