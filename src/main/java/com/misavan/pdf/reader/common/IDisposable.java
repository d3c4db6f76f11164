/*
 * Contract for objects that release what they hold when dispose is called.
 */
package com.misavan.pdf.reader.common;

public interface IDisposable {
   void dispose();
}
