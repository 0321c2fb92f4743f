/*
 * Hands out one process-wide single-thread executor, so tasks given to networkIO run one at a time
 * in submission order. PayTest relies on this ordering to wait for earlier requests by queuing a
 * latch task behind them.
 */
package com.CalveTor.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared executors; network requests run one after another on a background thread.
 */
public class AppExecutors {
    private static AppExecutors appExecutors;
    private final Executor networkIO = Executors.newSingleThreadExecutor();

    public static AppExecutors getInstance() {
        if (appExecutors == null) {
            appExecutors = new AppExecutors();
        }
        return appExecutors;
    }

    public Executor networkIO() {
        return networkIO;
    }
}
