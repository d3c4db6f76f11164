/*
 * Routes one callback object to one of four actions, picked by the integer variant. It can pass a
 * sign-in result and a File to PdfConversionManager, show the encrypt fragment in a reader
 * activity, pass an ad reward flag to RewardInterstitialAdMgr, or launch the reader activity for a
 * DataModel. target and argument are stored untyped and cast only when invoke runs, so a variant
 * paired with the wrong objects fails with ClassCastException at call time, not at construction.
 */
package app.pdf.common.convert

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.pdf.common.db.DataModel
import app.pdf.common.ui.base.BaseFragmentActivity
import com.misavan.pdf.reader.NewPDFReader
import com.misavan.pdf.reader.shell.encryptfile.EncryptPDFFileFragment
import com.misavan.pdf.reader.shell.toolbar.titlebar.TitleBarVM
import com.google.firebase.auth.AuthResult
import com.pelrevex.admob.RewardInterstitialAdMgr
import com.pelveno.tool.HomeRootActivity
import java.io.File

/**
 * Shared callback: [variant] selects what is done with [target] and [argument]
 * (0 = sign-in result, 1 = open the encrypt screen, 2 = ad result, else = open the PDF reader).
 */
class ConversionStepCallback(
    val variant: Int,
    val target: Any?,
    val argument: Any?
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val argument = this.argument
        val target = this.target
        // Any variant other than 0, 1 or 2 falls to the reader-launch branch, so variant 3 and
        // variant -1 both open the reader.
        return when (variant) {
            0 -> {
                // A non-File argument or a non-AuthResult value throws here; otherwise whatever
                // onAuthResult returns becomes this call's result.
                val file = argument as File
                val result = value as AuthResult
                PdfConversionManager.onAuthResult(target as PdfConversionManager, file, result)
            }
            1 -> {
                // The value is cast but never tested, so a non-Boolean throws, while true and
                // false both go on to show the screen.
                value as Boolean
                val activity: BaseFragmentActivity = argument as NewPDFReader
                target as TitleBarVM
                // The activity's lookup is tried first, and a new fragment is instantiated by
                // class name only when that lookup returns null.
                var fragment: Fragment? = activity.findFragment(EncryptPDFFileFragment::class.java)
                if (fragment == null) {
                    fragment = Fragment.instantiate(activity, EncryptPDFFileFragment::class.java.name)
                }
                activity.showFragment(2131362841, fragment!!)
                Unit
            }
            2 -> {
                val booleanValue = value as Boolean
                // The reward flag and the caller's (Boolean) -> Unit are handed to the manager,
                // and its return value is passed back.
                RewardInterstitialAdMgr.onRewardResult(
                    target as RewardInterstitialAdMgr,
                    argument as (Boolean) -> Unit,
                    booleanValue
                )
            }
            else -> {
                value as Boolean
                val baseContext = (target as HomeRootActivity).baseContext
                val model = argument as DataModel
                val intent = Intent()
                intent.setClassName(baseContext, "com.misavan.pdf.reader.NewPDFReader")
                intent.putExtra("key_file_uri", model.uri)
                intent.putExtra("key_file_path", model.path)
                intent.putExtra("key_func", "")
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                // context that is not an Activity, and an activity's baseContext is typically not
                // one.
                if (baseContext !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                baseContext.startActivity(intent)
                Unit
            }
        }
    }
}
