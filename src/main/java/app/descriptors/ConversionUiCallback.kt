/*
 * Routes one argument to a UI or lifecycle action chosen by kind, with target as the object acted
 * on. Several kinds just forward target and argument to a static helper on the target's class.
 * Others post work to the UI thread, show compression progress, cancel a coroutine job when it
 * receives a throwable, or close a save dialog on success. Because every branch casts both values,
 * the kind must match the types given at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.descriptors

import android.content.Context
import android.util.Log
import app.pdf.common.convert.ConversionProgress
import app.pdf.common.convert.ConvertToPdfActivity
import com.misavan.pdf.reader.databinding.CompressDialogBinding
import com.misavan.pdf.reader.shell.compress.CompressDialog
import com.misavan.pdf.reader.shell.convert.ConvertMiddDialog
import com.misavan.pdf.reader.shell.save.SaveDialogB
import com.misavan.pdf.reader.shell.sign.SignMainActivity
import com.google.firebase.datastorage.JavaDataStorage
import com.tools.DocumentToolsActivity
import com.tools.ErrorToastRunnable
import kotlinx.coroutines.Job
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.ObjectSerializer

class ConversionUiCallback(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> ObjectSerializer.a(target as ObjectSerializer<*>, p1 as ClassSerialDescriptorBuilder)
        // Wraps the activity and the progress value in a runnable and posts it to the UI thread.
        1 -> (target as ConvertToPdfActivity).runOnUiThread(androidx.room.a(1, target, p1 as ConversionProgress))
        2 -> (p1 as Int).let { i ->
            val dialog = target as CompressDialog
            // The binding may be null, and then neither the text nor the bar changes; a value of
            // 42 shows as 42% and moves the bar to 42.
            val dataBinding = dialog.dataBinding as CompressDialogBinding?
            if (dataBinding != null) {
                dataBinding.tvStatusProcess?.text = "$i%"
            }
            val dataBinding1 = dialog.dataBinding as CompressDialogBinding?
            dataBinding1?.progressBar?.progress = i
        }
        3 -> ConvertMiddDialog.dismissIfConfirmed(target as ConvertMiddDialog, p1 as Boolean)
        4 -> SignMainActivity.onClearSignRequested(target as SignMainActivity, p1 as Boolean)
        5 -> (p1 as Context).let { context ->
            JavaDataStorage.a(target as JavaDataStorage, context) }
        6 -> (target as DocumentToolsActivity).runOnUiThread(ErrorToastRunnable(target, p1 as Exception))
        7 -> (p1 as Throwable).let { throwable ->
            (target as Job).cancel(null)
        }
        else -> Unit.also {
            // The flag is logged first; only a true result dismisses the dialog and then reports
            // the save as successful.
            Log.d("SaveDialogB", "subsed:" + (p1 as Boolean))
            if (p1 as Boolean) {
                (target as SaveDialogB).dismiss()
                target.notifySaveSuccess()
            }
        }
    }
}
