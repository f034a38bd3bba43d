/*
 * A lazily built singleton that runs submitted tasks one at a time on a single background thread.
 * shutdown stops it, and the next execute swaps in a fresh single-thread executor. Both methods
 * lock the instance, so a swap and a submit cannot interleave.
 */
package cn.com.jalnenor.azdome.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    /**
     * Static but set only by the constructor and by execute; with one instance this is its state.
     */
    private static ExecutorService executor;

    private ThreadPoolManager() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static ThreadPoolManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        /**
         * The holder is initialised on the first getInstance call, which creates the executor at
         * that point.
         */
        private static final ThreadPoolManager instance = new ThreadPoolManager();
    }

    public synchronized void execute(Runnable runnable) {
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(runnable);
    }


    public synchronized void shutdown() {
        if (executor.isShutdown()) {
            return;
        }
        // Interrupts the running task and drops queued ones.
        executor.shutdownNow();
    }
}
