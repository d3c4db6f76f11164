/*
 * Builds page-decoration renderers for a PDF render view, picked by decoration name. It also acts
 * as an injection factory whose get() result depends on variant. The same stored object is read as
 * a render view by createDecorRender and by variant 1, and as a Context provider by any other
 * variant.
 */
package com.misavan.pdf.reader.controller.render

import android.content.Context
import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.reader.decorators.DecorName
import com.misavan.pdf.reader.reader.decorators.IDecorRender
import com.misavan.pdf.reader.shell.edit.fill.FillRender
import com.misavan.pdf.reader.shell.edit.picture.PicEditorRender
import com.misavan.pdf.reader.shell.edit.text.TextEditorRender
import com.misavan.pdf.reader.shell.sign.render.SignRender
import com.google.android.datatransport.runtime.dagger.internal.Factory
import javax.inject.Provider

/**
 * mRenderView is untyped because each variant reads it differently. A mismatched object fails with
 * ClassCastException at the cast that uses it, not at construction.
 */
class DecorsRenderFactoryEx(
    private val mRenderView: Any,
    val variant: Int
) : Factory<Any> {
    fun createDecorRender(decorName: DecorName): IDecorRender? {
        // The cast runs before the name is checked, so a PDFRenderView is needed here even for
        // SIGNATURE_CONTROL, whose renderer takes no view.
        val renderView = mRenderView as PDFRenderView
        when {
            decorName === DecorName.PICTURE -> {
                return PictureRect(renderView)
            }
            decorName === DecorName.ANNOTATIONFRAME -> {
                return TextMarkupAnnotationRect(renderView)
            }
            decorName === DecorName.TEXT_EDITOR -> {
                return TextEditorRender(renderView)
            }
            decorName === DecorName.PICTURE_EDITOR -> {
                return PicEditorRender(renderView)
            }
            decorName === DecorName.SIGNATURE_CONTROL -> {
                return SignRender()
            }
            decorName === DecorName.FILL_EDITOR -> {
                return FillRender(renderView)
            }
        }

        // Any name without a branch above, compared by identity, gets no renderer.
        return null
    }

    override fun get(): Any {
        when (variant) {

            1 -> return mRenderView
            else -> {
                // Any variant but 1 returns the provided Context's package name, and a null name
                // throws NullPointerException.
                val `as` = mRenderView as Provider<*>
                return (`as`.get() as Context).packageName
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }
    }

}
