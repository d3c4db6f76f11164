/*
 * Wraps one HomeRootActivity action as a no-argument function: 0 starts ConvertToPdfActivity by
 * class name, 1 finishes the activity, and any other code inflates and returns the home root
 * binding.
 */
package app.listener

import android.content.Intent
import android.view.LayoutInflater
import com.pelveno.tool.HomeRootActivity
import pdf.sign.protect.databinding.ActivityHomeRootBinding

class HomeRootInvoker(private val activity: HomeRootActivity, private val action: Int) : () -> Any {
    override fun invoke(): Any = when (action) {
        0 -> activity.startActivity(Intent().setClassName(activity, "app.pdf.common.convert.ConvertToPdfActivity"))
        1 -> activity.finish()
        else -> ActivityHomeRootBinding.inflate(LayoutInflater.from(activity))
    }
}
