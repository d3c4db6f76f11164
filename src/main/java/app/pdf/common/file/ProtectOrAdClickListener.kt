/*
 * Handles two unrelated clicks chosen by type. Type 0 closes a bottom sheet, reports the clicked
 * view's id to a callback, then opens the reader activity with the item's uri and path and
 * key_func "pdf.protect". Any other type casts its four values and passes them with the view to
 * z1.V.
 */
package app.pdf.common.file

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.pdf.common.db.DataModel
import com.applovin.impl.z1
import com.google.android.material.bottomsheet.BottomSheetDialog

class ProtectOrAdClickListener(
    val type: Int,
    val value1: Any,  // value1 : BottomSheetDialog / z1
    val value2: Any,  // value2 : (Int) -> Unit / com.applovin.impl.sdk.ad.b
    val value3: Any,  // value3 : FragmentActivity / com.applovin.impl.sdk.k
    val value4: Any   // value4 : DataModel / Activity
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // 启动保护
                (value1 as BottomSheetDialog).dismiss()
                val callback = value2 as (Int) -> Unit
                // The callback runs before the activity starts, so the owner is told of the click
                // even if startActivity then throws.
                callback.invoke(view.id)
                val context = value3 as FragmentActivity
                val dataModel = value4 as DataModel
                val intent = Intent().apply {
                    setClassName(context, "com.misavan.pdf.reader.NewPDFReader")
                    putExtra("key_file_uri", dataModel.uri)
                    putExtra("key_file_path", dataModel.path)
                    putExtra("key_func", "pdf.protect")
                }
                context.startActivity(intent)
            }

            else -> {
                // Each value must already be exactly the type cast here; a mismatch throws
                // ClassCastException on click.
                val dialog = value1 as z1
                val adModel = value2 as com.applovin.impl.sdk.ad.b
                val sdkInstance = value3 as com.applovin.impl.sdk.k
                val activity = value4 as Activity
                z1.V(dialog, adModel, sdkInstance, activity, view)
            }
        }
    }
}
