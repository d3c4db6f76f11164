/*
 * Extends the JDK ThreadPoolExecutor so that each task runs at Android background priority and a
 * rejected execute returns quietly instead of throwing.
 */
package com.pelveno.core.common.thread;

import android.os.Process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class ThreadPoolExecutor extends java.util.concurrent.ThreadPoolExecutor {

    // Always fails with a NullPointerException before the pool is built.
    public ThreadPoolExecutor() {
        super(0, 0, 0L, null, failWithNull());
    }

    private static BlockingQueue<Runnable> failWithNull() {
        throw new NullPointerException();
    }

	/**
	 * Keep-alive is fixed at 30 in the given unit, and the default rejection policy applies; its
	 * exception is caught in execute.
	 */
	public ThreadPoolExecutor(int corePoolSize, int maximumPoolSize, TimeUnit unit, LinkedBlockingQueue<Runnable> queue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, 30L, unit, queue, threadFactory);
		new ThreadLocal();
		new AtomicLong(0L);
		new AtomicLong(0L);
	}

    @Override
    public final void beforeExecute(Thread thread, Runnable runnable) {
        // Runs on the worker thread just before each task and lowers its priority to background,
        // below the priority 5 set by KSThreadFactory.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    }

    @Override
    public final void terminated() {

    }
    @Override
    public final void afterExecute(Runnable runnable, Throwable throwable) {

    }

    public final void execute(Runnable runnable) {

        // RejectedExecutionException from the default policy, thrown when the pool is shut down or
        // saturated, is swallowed here, so the task is dropped with no signal to the caller.
        try {
            super.execute(runnable);
        } catch (RejectedExecutionException e) {

        }

    }

    public ThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue queue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue, threadFactory, handler);
    }

}
