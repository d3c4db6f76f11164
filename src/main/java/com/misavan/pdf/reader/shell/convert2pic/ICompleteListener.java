/*
 * Callback pair reporting either a finished list of results or a cancellation.
 */
package com.misavan.pdf.reader.shell.convert2pic;

import java.util.List;

public interface ICompleteListener<T> {
	void onComplete(List<T> data);

	void onCancel();
}
