/*
 * Provides one lazily created BitmapDecoder through double-checked locking on a volatile field;
 * the class has no other members.
 */
package com.pelveno.core.common.imageloader.utils;

public class BitmapDecoder {
    private volatile static BitmapDecoder mDecoder;

	public static BitmapDecoder getInstance() {
    	if (mDecoder == null) {
    	    synchronized (BitmapDecoder.class) {
                if (mDecoder == null) {
                    mDecoder = new BitmapDecoder();
                }
			}
       }
       return mDecoder;
	}
}
