/*
 * Builds thread pools. Two shared pools, one for I/O and one for computation, are created lazily
 * once. createImagePool builds a fresh image pool on each call, with a queue order the caller
 * chooses. Sizes are computed once from the processor count, and every pool uses KSThreadFactory
 * and the package's ThreadPoolExecutor.
 */
package com.pelveno.core.common.thread;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 异步任务执行线程池
 * 
 */
public class SignExecutors {

	public static class KSThreadFactory implements ThreadFactory {
		private final String namePrefix;
		private final ThreadGroup group;
		private final AtomicInteger threadNumber = new AtomicInteger(1);

		public KSThreadFactory(String namePrefix) {
			SecurityManager securityManager = System.getSecurityManager();
			this.group = securityManager != null?securityManager.getThreadGroup():Thread.currentThread().getThreadGroup();
			this.namePrefix = namePrefix;
		}

		public final Thread newThread(Runnable runnable) {
			String threadName = this.namePrefix + "-thread-" + this.threadNumber.getAndIncrement();
			// Threads are named prefix-thread-1, prefix-thread-2 and so on. A stack size of 0
			// means the platform default.
			Thread thread = new Thread(this.group, runnable, threadName, 0L);
			// Daemon status and priority are inherited from the creating thread, so both are
			// reset: threads are made non-daemon with priority 5, the normal priority.
			if (thread.isDaemon()) {
				thread.setDaemon(false);
			}

			if (thread.getPriority() != 5) {
				thread.setPriority(5);
			}

			return thread;
		}

		public final String toString() {
			return "KSThreadFactory#" + this.namePrefix;
		}
	}

	private static final int IO_CORE_SIZE;

	private static final int IO_MAX_SIZE;

    private static final int COMPUTATION_CORE_SIZE;

    private static final int COMPUTATION_MAX_SIZE;

    private static final int IMAGELOADER_CORE_SIZE;

	private static final int IMAGELOADER_MAX_SIZE;

	private static volatile ThreadPoolExecutor mIOThreadPool;

    private static volatile ThreadPoolExecutor mComputationThreadPool;

	static {
		int ncpus = Runtime.getRuntime().availableProcessors();
		// Clamps processors minus one into the range 2..4. Example: 8 CPUs give an image pool of 4
		// core and 6 max threads; 1 CPU gives 2 and 4.
		int iCpuNum = Math.max(2, Math.min(ncpus - 1, 4));

        // Core equals max, so these pools never grow past core size and extra tasks wait in the
        // queue.
        IO_CORE_SIZE = ncpus + 1;
        IO_MAX_SIZE = IO_CORE_SIZE;

        COMPUTATION_CORE_SIZE = ncpus;
        COMPUTATION_MAX_SIZE = COMPUTATION_CORE_SIZE;

		IMAGELOADER_CORE_SIZE = iCpuNum;
		IMAGELOADER_MAX_SIZE = iCpuNum + 2;
	}

	/**
	 * 获取 IO 线程池
	 */
	public static java.util.concurrent.ThreadPoolExecutor getIOPool() {

		if (mIOThreadPool == null) {
			synchronized (SignExecutors.class) {
				if (mIOThreadPool == null) {
					LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(2048);
					ThreadFactory threadFactory = new KSThreadFactory("IOPool");
					// Keep-alive is 30 seconds, and allowCoreThreadTimeOut lets core threads exit
					// after that idle time too. When the 2048-slot queue is full, execute drops
					// the task.
					ThreadPoolExecutor executor = new ThreadPoolExecutor(IO_CORE_SIZE, IO_MAX_SIZE, TimeUnit.SECONDS, queue, threadFactory);
					executor.allowCoreThreadTimeOut(true);
					mIOThreadPool = executor;
				}
			}
		}
		return mIOThreadPool;
	}

    /**
     * 获取 Computation 线程池
     */
    public static java.util.concurrent.ThreadPoolExecutor getComputationPool() {

        if (mComputationThreadPool == null) {
            synchronized (SignExecutors.class) {
                if (mComputationThreadPool == null) {
                    LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(128);
                    ThreadFactory threadFactory = new KSThreadFactory("ComputePool");
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(COMPUTATION_CORE_SIZE, COMPUTATION_MAX_SIZE, TimeUnit.SECONDS, queue, threadFactory);
                    executor.allowCoreThreadTimeOut(true);
                    mComputationThreadPool = executor;
                }
            }
        }
        return mComputationThreadPool;
    }

    /**
     * 加载图片线程池
     */
    public static ThreadPoolExecutor createImagePool(boolean fifo) {

        // With fifo the plain deque runs tasks in submission order; otherwise the newest runs
        // first. Once 32 tasks are queued, up to two extra threads start before the rejected
        // handler takes over.
        LinkedBlockingDeque<Runnable> queue = null;
        if (fifo) {
            queue = new LinkedBlockingDeque<Runnable>(32);
        } else {
            queue = new LIFOLinkedBlockingDeque<Runnable>(32);
        }

        ThreadFactory threadFactory = new KSThreadFactory("ImagePool");
        ImageLoaderRejectedHandler handler = new ImageLoaderRejectedHandler();

        // Extra threads exit after 60 ms idle. This pool is not cached, so each call makes a
        // separate pool.
        ThreadPoolExecutor executor =new ThreadPoolExecutor(IMAGELOADER_CORE_SIZE ,IMAGELOADER_MAX_SIZE ,60L ,TimeUnit.MILLISECONDS ,queue, threadFactory, handler);
        new ThreadLocal();
        new AtomicLong(0L);
        new AtomicLong(0L);
        return executor;
    }

}
