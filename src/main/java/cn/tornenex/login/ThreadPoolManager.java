/*
 * Process-wide singleton around one cached thread pool: execute() hands each Runnable to the pool,
 * which reuses an idle thread or starts a new one.
 */
package cn.tornenex.login;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work on a shared pool.
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private final ExecutorService mPool = Executors.newCachedThreadPool();

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mPool.execute(runnable);
    }
}
