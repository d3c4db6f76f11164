/*
 * Routes view clicks for several screens through one listener: type selects the handler, and arg1
 * to arg3 carry the objects it needs, cast on each click. Type 0 asks for all-files storage
 * access, wrapping the caller's result function and an AlertDialog in a ConversionCallback that
 * reports the result and closes the dialog when access is granted. Type 1 closes a bottom sheet
 * and opens the PDF reader in signing mode for a file, type 2 passes a language choice to
 * PopupManager, and any other type forwards to the toolbar click handler.
 */
package app.pdf.handlers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import app.pdf.common.hasStoragePermission
import app.pdf.common.isActivityAlive
import app.pdf.common.db.DataModel
import app.pdf.common.permission.AllFilePermissionFragment

import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.tool.home.ai.PopupManager

// Implements "SignPopup" clicks, Permission clicks, Language clicks, Toolbar clicks
class ClickDispatcher(
    private val type: Int, 
    private val arg1: Any?, 
    private val arg2: Any?, 
    private val arg3: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // Built before any check, so the same callback serves both the already-granted
                // path and the later result that AllFilePermissionFragment reports.
                val grantedCallback = ConversionCallback(0, arg2 as Function1<*, *>, arg3 as AlertDialog)
                val activityObj = arg1 as Activity
                
                // If the activity is no longer alive the click does nothing, and the callback is
                // never invoked.
                if (activityObj.isActivityAlive()) {
                    if (activityObj.hasStoragePermission()) {
                        // Already Granted
                        grantedCallback.invoke(true)
                    } else {
                        // Request Permission
                        val manager = activityObj.fragmentManager
                        
                        // Removing an earlier helper under the same tag leaves only one fragment
                        // waiting for a result, for example after a second tap.
                        val existing = manager.findFragmentByTag("PermissionHelper")
                        if (existing != null) {
                            manager.beginTransaction().remove(existing).commitAllowingStateLoss()
                        }

                        val fragment = AllFilePermissionFragment()
                        fragment.setCallback(grantedCallback)

                        // The fragment must be attached before startActivityForResult is called on
                        // it below, which is why pending transactions are executed immediately.
                        manager.beginTransaction().add(fragment, "PermissionHelper").commitAllowingStateLoss()
                        manager.executePendingTransactions()

                        val pkg = activityObj.packageName
                        // Intent for "All Files" permission (Android 11+)
                        fun startSystem(action: String) {
                            try {
                                val intent = Intent(action)
                                // The package URI points the settings screen at this app's own
                                // entry.
                                intent.data = Uri.parse("package:$pkg")
                                fragment.startActivityForResult(intent, 1001)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // A failed launch is reported as not granted, so the dialog stays
                                // open.
                                grantedCallback.invoke(false)
                            }
                        }
                        // Below Android 11 nothing is launched after the fragment is added, so
                        // this code never invokes the callback on those versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                             startSystem(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                        }
                    }
                }
            }
            1 -> {
                val dialog = arg1 as BottomSheetDialog
                dialog.dismiss()
                
                val context = arg2 as FragmentActivity
                val data = arg3 as DataModel
                val intent = Intent()
                // The target activity is named by a string, so renaming it is not caught at
                // compile time, and the extra keys must match what that activity reads.
                intent.setClassName(context as Context, "com.misavan.pdf.reader.NewPDFReader")
                intent.putExtra("key_file_uri", data.uri)
                intent.putExtra("key_file_path", data.path)
                intent.putExtra("key_func", "pdf.pro.pdfSign")
                context.startActivity(intent)
            }
            2 -> {
                val manager = arg3 as PopupManager
                val callbackObj = arg1 as PopupManager.PopupCallback
                val userObj = arg2 as PopupManager.Language
                
                PopupManager.selectLanguage(callbackObj, userObj, manager)
            }
            else -> {
                val binding = arg3 as PdfToolbarLayoutBinding
                val fragment = arg1 as ToolBarFragment
                ToolBarFragment.handleToolbarClick(fragment, arg2 as View, binding)
            }
        }
    }

}
