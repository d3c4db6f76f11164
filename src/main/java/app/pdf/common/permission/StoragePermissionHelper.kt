package app.pdf.common.permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.pdf.common.hasStoragePermission
import app.pdf.common.isActivityAlive
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import androidx.viewbinding.ViewBindings
import app.pdf.common.databinding.DialogStoragePermissionBinding

/**
 * Entry points for getting file storage access before file work.
 */
object StoragePermissionHelper {
    /**
     * Runs the callback at once if storage permission is held,
     * otherwise asks for the permission first.
     */
    @JvmStatic
    fun requestStoragePermission(activity: Activity, callback: () -> Unit) {
        // The callback runs at most once. A denial drops it silently.
        if (hasStoragePermission(activity)) {
            // Permission already granted, call callback immediately
            callback()
        } else {
            // Ask for permission, then call callback after permission granted
            requestStoragePermissionWithDialog(activity) { granted ->
                if (granted) callback()
            }
        }
    }


    /**
     * Show permission dialog and request permission
     * @param activity Activity context
     * @param callback Receives whether the permission was granted
     */
    @SuppressLint("NewApi")
    @JvmStatic
    fun requestStoragePermissionWithDialog(activity: Activity?, callback: (Boolean) -> Unit ) {
        // A null or finished activity returns without calling the callback.
        if (activity == null) return

        if (!activity.isActivityAlive) {

            return
        }

        // On Android 11+ access is all-files access, granted in system settings. The callback
        // fires at once when it is already held, else with the settings screen's outcome.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            if (hasStoragePermission(activity)) {
                callback(true)
                return
            }

            // Inflate dialog layout
            val dialogView = LayoutInflater.from(activity).inflate(2131558505, null, false)
            // The exception names the missing resource so a broken layout fails loudly.
            fun missingView(id: Int): NullPointerException =
                NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(id))
            // Every view of the layout must be present
            val cardPermission = ViewBindings.findChildViewById<View>(dialogView, 2131361916) as CardView? ?: throw missingView(2131361916)
            val txtPermission = ViewBindings.findChildViewById<View>(dialogView, 2131361917) as TextView? ?: throw missingView(2131361917)
            val bExitDialog = ViewBindings.findChildViewById<View>(dialogView, 2131362067) as CardView? ?: throw missingView(2131362067)
            // These views are only checked for presence.
            ViewBindings.findChildViewById<View>(dialogView, 2131362086) as CardView? ?: throw missingView(2131362086)
            val bPermissionGrant = ViewBindings.findChildViewById<View>(dialogView, 2131362092) as LinearLayoutCompat? ?: throw missingView(2131362092)
            ViewBindings.findChildViewById<View>(dialogView, 2131362851) as ImageView? ?: throw missingView(2131362851)
            ViewBindings.findChildViewById<View>(dialogView, 2131363169) as TextView? ?: throw missingView(2131363169)
            ViewBindings.findChildViewById<View>(dialogView, 2131363170) as TextView? ?: throw missingView(2131363170)
            val layout = ViewBindings.findChildViewById<View>(dialogView, 2131363194) as LinearLayout? ?: throw missingView(2131363194)
            val permissionDialogBinding = DialogStoragePermissionBinding(
                dialogView as ConstraintLayout, cardPermission, txtPermission,
                bExitDialog, bPermissionGrant, layout
            )
            // Build dialog
            val builder = AlertDialog.Builder(activity)
            // The root view of the binding is used as the dialog content.
            builder.setView(permissionDialogBinding.root)
            // Remove default dialog background for a transparent effect
            val dialog = builder.create()
            // A transparent window leaves only the layout's own card visible.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Set up button handlers
            val clickAction = View.OnClickListener {
                // The settings screen is opened through a headless fragment, whose result reports
                // whether access is now held; the dialog closes only once it is. The "package:"
                // URI opens this app's settings entry.
                val fragment = AllFilePermissionFragment()
                fragment.setCallback { allowed ->
                    callback(allowed)
                    if (allowed) dialog.dismiss()
                }
                activity.fragmentManager.beginTransaction().add(fragment, "all_file_permission").commitNowAllowingStateLoss()
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:" + activity.packageName)
                fragment.startActivityForResult(intent, 1001)
            }
            // All four views lead to the same settings screen.
            layout.setOnClickListener(clickAction)
            cardPermission.setOnClickListener(clickAction)
            txtPermission.setOnClickListener(clickAction)
            bPermissionGrant.setOnClickListener(clickAction)
            bExitDialog.setOnClickListener(View.OnClickListener { dialog.dismiss() })

            // The dialog closes only through its buttons.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)

            // Show dialog
            dialog.show()
        } else {
            // Use Dexter to request storage permission
            Dexter.withContext(activity)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        // A plain denial that is not permanent invokes no callback.
                        if (report != null && report.areAllPermissionsGranted()) {
                            callback(true)
                        } else if (report != null && report.isAnyPermissionPermanentlyDenied) {
                            callback(false)
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken?) {
                        // Continuing at once shows the system prompt again with no rationale
                        // screen.
                        token?.continuePermissionRequest()
                    }

                })
                .withErrorListener(PermissionRequestErrorListener {
                    // Request errors report the permission as not granted.
                    callback.invoke(false)
                })
                .check()
        }
    }
}
