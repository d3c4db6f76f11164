package com.misavan.pdf.reader.shell.annotation.command

import com.misavan.pdf.reader.shell.annotation.common.IAnnotationStackInfo
import com.misavan.pdf.reader.shell.edit.undo.OperationType

/**
 * An annotation to delete, or deleted: execute deletes it, undo makes it again.
 */
class AnnotationDeleteCommand<T : IAnnotationStackInfo?>(
    annotationData: T,
    operationType: OperationType,
    description: String,
    markPageDirty: Boolean
) : AnnotationCommand<T>(annotationData, operationType, description, markPageDirty) {

    override fun execute(): Boolean = drop()

    override fun undo(): Boolean = make()
}
