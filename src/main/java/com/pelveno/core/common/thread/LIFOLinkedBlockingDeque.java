/*
 * Makes a bounded LinkedBlockingDeque behave as a stack for the executor. offer pushes at the head
 * and take pops from the head, so the newest task runs first.
 */
package com.pelveno.core.common.thread;

import java.util.NoSuchElementException;
import java.util.concurrent.LinkedBlockingDeque;

public class LIFOLinkedBlockingDeque<T> extends LinkedBlockingDeque<T> {

    private static final long serialVersionUID = -4114786347960826192L;

    public LIFOLinkedBlockingDeque(int capacity) {
        super(capacity);
    }

    @Override
    public boolean offer(T e) {
    	return super.offerFirst(e);
    }

    @Override
    public T remove() {
    	return this.removeLast();
    }

    @Override
    public T removeLast() {
    	// An empty deque gives null here instead of NoSuchElementException. remove() relies on
    	// this to drop the oldest task.
    	try {
    		return super.removeLast();
    	}catch(NoSuchElementException e) {
    		return null;
    	}
    }

    @Override
    public T take() throws InterruptedException {
    	return super.take();
    }

}
