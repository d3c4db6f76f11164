/*
 * Wraps an optional Kotlin one-argument function as a Function1 that takes a Boolean. Invoking it
 * casts the argument to Boolean, passes it to the wrapped callback when one is set, and returns
 * Unit.
 */
package com.misavan.pdf.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanCallback implements Function1 {
   public final int mode;
   public final Function1 callback;

   public BooleanCallback(int mode, Function1 callback) {
      this.mode = mode;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object obj) {
      Function1 callback = this.callback;
      Boolean value = (Boolean) obj;
      // Unboxing here means a null argument throws NullPointerException before any callback runs.
      value.booleanValue();
      // Both branches act the same, so the mode value does not change the result.
      switch(this.mode) {
      case 0:
         if (callback != null) {
            callback.invoke(value);
         }
         return Unit.INSTANCE;
      default:
         if (callback != null) {
            callback.invoke(value);
         }
         return Unit.INSTANCE;
      }
   }
}
