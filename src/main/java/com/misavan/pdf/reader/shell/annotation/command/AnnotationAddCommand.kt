package com.misavan.pdf.reader.shell.annotation.command

import com.misavan.pdf.reader.shell.annotation.common.IAnnotationStackInfo
import com.misavan.pdf.reader.shell.edit.undo.OperationType

/**
 * An annotation that has been added: undo deletes it, execute makes it again.
 */
class AnnotationAddCommand<T : IAnnotationStackInfo?>(
    annotationData: T,
    operationType: OperationType,
    description: String
) : AnnotationCommand<T>(annotationData, operationType, description, true) {

    override fun execute(): Boolean = make()

    override fun undo(): Boolean = drop()
}
