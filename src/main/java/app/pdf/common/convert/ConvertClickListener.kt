/*
 * Handles clicks on two controls of ConvertToPdfActivity: mode 0 triggers back navigation, and any
 * other mode asks officeDelegate for the excel_to_pdf feature with a ConvertActionCallback.
 */
package app.pdf.common.convert

import android.view.View
import com.pelveno.tool.PdfApplication.Companion.officeDelegate

class ConvertClickListener(
    private val activity: ConvertToPdfActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> officeDelegate.requestFeature(activity, "excel_to_pdf", ConvertActionCallback(activity, 0))
        }
    }
}
