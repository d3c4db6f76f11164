/*
 * Wraps a LoadAllTask so that loadAllPages can check for cancellation and publish progress.
 */
package com.misavan.pdf.reader.shell.annotation.bean;

final class LoadAllTaskRef {
    final LoadAllTask task;

    public LoadAllTaskRef(LoadAllTask task) {
        this.task = task;
    }
}
