/*
 * Implements a one-argument callback that pairs a captured target with an argument supplied later;
 * a kind fixed at construction picks the behaviour. Kinds 0 and 3 return the delegated call's
 * result, and the others return Unit. Each branch casts both target and input, so a mismatched
 * target or argument throws when invoked.
 */
package app.banner

import android.util.Log
import app.pdf.common.convert.ConvertToPdfActivity
import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding
import com.misavan.pdf.reader.reader.baseframe.IBaseLogic
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr
import com.misavan.pdf.reader.shell.annotation.common.PagesTransformImp
import com.pelrevex.admob.SysOpenAdMgr
import kotlinx.coroutines.CompletableJob
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/**
 * Single-argument callback that performs one of several actions on [target], selected by [kind].
 */
class ActionFunction(val target: Any?, val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> PolymorphicSerializer.e(target as PolymorphicSerializer<*>, input as ClassSerialDescriptorBuilder)
            1 -> {
                val enabled = input as Boolean
                // Only a true argument starts the conversion; false does nothing.
                if (enabled) {
                    (target as ConvertToPdfActivity).startConversion("ppt-to-pdf")
                }
                Unit
            }
            2 -> {
                val e = input as Exception
                // The exception is logged first and then forwarded to the target function; Unit is
                // returned whatever that function gives back.
                Log.e("DocumentConversionMgr", "\u8f6c\u6362\u5931\u8d25", e)
                (target as Function1<Any?, Any?>).invoke(e)
                Unit
            }
            3 -> {
                val enabled = input as Boolean
                SysOpenAdMgr.handleResult(target as SysOpenAdMgr, enabled)
            }
            4 -> {
                val logic = input as IBaseLogic?
                if (logic is PagesMgr) {
                    logic.applyTransform(target as PagesTransformImp)
                }
                Unit
            }
            5 -> {
                (target as CompletableJob).cancel(null)
                Unit
            }
            else -> {
                val upgraded = input as Boolean
                // Only a true argument changes the visibility; false leaves the layout as it was.
                if (upgraded) {
                    val layoutUpgrade = (target as PdfToolbarLayoutBinding).layoutUpgrade
                    layoutUpgrade.visibility = 8
                }
                Unit
            }
        }
    }
}
