/*
 * Package-private Runnable whose run throws NullPointerException as soon as it is called.
 */
package com.pelveno.core.reflow;

 class PDFReflowViewLogic$1 implements Runnable{

     @Override
     public final void run() {
         throw null;
     }
 }
