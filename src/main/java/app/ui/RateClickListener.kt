/*
 * Handles the rate dialog's button by dismissing that dialog and then taking one of two paths,
 * chosen by a Ref.BooleanRef shared with RatingChangeListener. When the flag is true, a feedback
 * bottom sheet is built and shown. When it is false, the Play Store opens. RatingChangeListener
 * sets the flag on each rating change, so its value at click time decides the path. The optional
 * callback runs afterwards on either path.
 */
package app.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewbinding.ViewBindings
import app.dialog.DialogShowListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.tool.gpRate.RateHelper
import kotlin.jvm.internal.Ref
import app.pdf.common.isActivityAlive

class RateClickListener(
    private val dialog: BottomSheetDialog,
    private val flag: Ref.BooleanRef,
    private val activity: Activity,
    private val rateHelper: RateHelper,
    private val callback: (() -> Unit)?
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
        if (flag.element) {
            // If the activity is already finishing or gone, no feedback sheet is built, but the
            // callback below still runs.
            if (activity.isActivityAlive) {
                val context = activity
                val cancelDialog =
                    BottomSheetDialog(context, 2132082987)
                val inflater = LayoutInflater.from(context)
                val mView = inflater.inflate(2131558565, null, false)
                // Views are bound by hand; the first missing one is reported by its resource name
                val btnSend = ViewBindings.findChildViewById<View>(mView, 2131362066) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + mView.resources.getResourceName(2131362066))
                // This view and the next are looked up only to confirm that they exist in the
                // layout; their results are discarded.
                ViewBindings.findChildViewById<View>(mView, 2131362226) as EditText?
                    ?: throw NullPointerException("Missing required view with ID: " + mView.resources.getResourceName(2131362226))
                ViewBindings.findChildViewById<View>(mView, 2131362227) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + mView.resources.getResourceName(2131362227))
                val root = mView as LinearLayout
                val btnCancel = ViewBindings.findChildViewById<View>(mView, 2131363111) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + mView.resources.getResourceName(2131363111))
                // This ActionClickListener comes from the pay package, not app.listener, and code
                // 11 selects its action on the new sheet.
                btnSend.setOnClickListener(com.pelveno.pay.common.ActionClickListener(cancelDialog, 11))
                btnCancel.setOnClickListener {
                    Toast.makeText(context, "Feedback successful!", Toast.LENGTH_LONG).show()
                    cancelDialog.dismiss()
                }
                cancelDialog.setContentView(root)
                val dialogContext = cancelDialog.context
                // The show listener gets the sheet's own themed context, not the activity.
                cancelDialog.setOnShowListener(DialogShowListener(dialogContext, 1))
                cancelDialog.show()
            }
        } else {
            rateHelper.openPlayStore()
        }
        // Runs after both paths, including when the feedback sheet was skipped.
        callback?.invoke()
    }
}
