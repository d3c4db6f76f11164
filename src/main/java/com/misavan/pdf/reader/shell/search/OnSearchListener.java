/*
 * Marker interface with no methods; SearchAsyncTask holds its owner through it.
 */
package com.misavan.pdf.reader.shell.search;

public interface OnSearchListener {

}
