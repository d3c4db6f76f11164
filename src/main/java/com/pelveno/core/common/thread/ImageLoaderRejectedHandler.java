/*
 * Makes room for a rejected task by removing one queued task through the queue's remove() and
 * resubmitting the rejected one. Nothing happens once the pool is shut down.
 */
package com.pelveno.core.common.thread;

import java.util.concurrent.RejectedExecutionHandler;

public class ImageLoaderRejectedHandler implements RejectedExecutionHandler {

    @Override
    public final void rejectedExecution(Runnable r, java.util.concurrent.ThreadPoolExecutor executor) {
    	if (!executor.isShutdown()) {
    		 Runnable loser = executor.getQueue().remove();
    		 executor.execute(r);
    	}
    }
}
