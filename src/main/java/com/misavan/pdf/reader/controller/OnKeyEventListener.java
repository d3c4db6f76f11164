/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.misavan.pdf.reader.controller;

public interface OnKeyEventListener {
}
