/*
 * Holds one process-wide cached thread pool behind a lazily created singleton; callers submit
 * background work to the executor it returns, which starts threads on demand and reuses idle ones.
 */
package com.renralix.daysmatter.receiver.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 说明：后台线程池
 */
public class ThreadPoolUtils {
    private static ThreadPoolUtils utils;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPoolUtils getInstance() {
        if (utils == null) {
            synchronized (ThreadPoolUtils.class) {
                utils = new ThreadPoolUtils();
            }
        }
        return utils;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
