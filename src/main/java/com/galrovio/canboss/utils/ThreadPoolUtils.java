package com.galrovio.canboss.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A pool of background threads, stopped with the screen that uses it.
 */
public class ThreadPoolUtils {
    private final ExecutorService mPool = Executors.newCachedThreadPool();

    public boolean isShutDown() {
        return mPool.isShutdown();
    }

    public void shutDownNow() {
        mPool.shutdownNow();
    }
}
