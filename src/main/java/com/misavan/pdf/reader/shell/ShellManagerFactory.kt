/*
 * Puts tool screens into the host activity's main container and routes tool codes to them.
 * showToolBar and openTool add a ToolBarFragment only when none is attached, so it sits alongside
 * other fragments. The convert, protect and compress screens instead replace the container's
 * content, reusing a fragment the activity already holds when findFragment finds one. openTool
 * maps each known code to one of these screens, to a toolbar tab through switchTab, or to printing
 * after a permission check. Every method reads mActivity with !!, so a host activity must be set
 * first.
 */
package com.misavan.pdf.reader.shell

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.instancemanager.AbsInstance
import com.misavan.pdf.reader.datacenter.DataStates
import com.misavan.pdf.reader.shell.convert.ConvertEndFragment
import com.misavan.pdf.reader.shell.convert.ConvertFragment
import com.misavan.pdf.reader.shell.toolbar.BottomBarContract.BottomTab
import com.misavan.pdf.reader.shell.compress.CompressFragment
import com.misavan.pdf.reader.shell.convert2pic.Convert2PicPreviewFragment
import com.misavan.pdf.reader.shell.encryptfile.EncryptPDFFileFragment
import com.misavan.pdf.reader.shell.print.PdfPrintDocumentAdapter
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.pelveno.tool.util.ToastUtils

/**
 * A single shared instance through sInstance, made by the first getInstance after disposeInternal
 * clears it.
 */
class ShellManagerFactory : AbsInstance() {
    override fun disposeInternal() {
        // Clears the DataStates observers registered under key 7 together with the shared
        // instance.
        DataStates.getInstance().clearObservers(7)
        sInstance = null
    }

    fun showToolBar(filepath: String) {
        var fragment: Fragment? = mActivity!!.findFragment(ToolBarFragment::class.java)
        // A fragment that is found but not added is replaced by a new one, which carries the file
        // path under "arg_file_path".
        if (fragment == null || !fragment.isAdded) {
            fragment = ToolBarFragment()
            val bundle = Bundle()
            bundle.putString("arg_file_path", filepath)
            fragment.setArguments(bundle)
            val beginTransaction: FragmentTransaction? =
                mActivity!!.supportFragmentManager.beginTransaction()
            // add keeps whatever fragment already fills the container, and because commit is
            // asynchronous the toolbar is attached only when the transaction runs.
            beginTransaction!!.add(R.id.main_container_view, fragment, "ToolBarFragment")
            beginTransaction.commit()
        }
    }

    fun showConvert() {
        var fragment: Fragment? = mActivity!!.findFragment(ConvertFragment::class.java)
        // An existing ConvertFragment is reused whether or not it is currently added.
        if (fragment == null) {
            fragment = Fragment.instantiate(mActivity!!, ConvertFragment::class.java.name)
        }

        mActivity!!.replaceFragment(R.id.main_container_view, fragment)
    }

    fun showConvertEnd(filepath: String) {
        // This is always a fresh fragment, which carries the path under "filepath".
        val fragment: Fragment = ConvertEndFragment()
        val bundle = Bundle()
        bundle.putString("filepath", filepath)
        fragment.setArguments(bundle)

        mActivity!!.replaceFragment(R.id.main_container_view, fragment)
    }

    fun openTool(toolCode: String?) {
        // Null or empty codes return before the toolbar is touched.
        if (TextUtils.isEmpty(toolCode)) {
            return
        }
        var toolBarFragment: ToolBarFragment? = mActivity!!.findFragment(ToolBarFragment::class.java)
        if (toolBarFragment == null || !toolBarFragment.isAdded) {
            // A toolbar is created only when none is attached, so every switchTab call below has a
            // target.
            toolBarFragment = ToolBarFragment()
            val beginTransaction: FragmentTransaction? =
                mActivity!!.supportFragmentManager.beginTransaction()
            beginTransaction!!.add(
                R.id.main_container_view,
                toolBarFragment,
                "ToolBarFragment"
            )
            beginTransaction.commit()
        }


        if (toolCode != null) {
            // Each code maps to one action, some tab switches pass a second number to switchTab,
            // and any code not listed does nothing.
            when (toolCode) {
                "pdf.convert" -> showConvert()
                "pdf.pro.pdfEdit" -> toolBarFragment.switchTab(BottomTab.TAB_EDIT, 1029)
                "pdf.pro.pdfFill" -> toolBarFragment.switchTab(BottomTab.TAB_FILL_SIGN)
                "pdf.pro.pdfSign" -> toolBarFragment.switchTab(BottomTab.TAB_FILL_SIGN, 263)
                "pdf.pro.pdfAddText" -> toolBarFragment.switchTab(BottomTab.TAB_EDIT, 1556)
                "pdf.print" -> {
                    val activity: Context = mActivity!!
                    // Printing is refused when the document's permissions forbid it
                    if (!DocumentMgr.getInstance().permissionMgr!!.hasValidDocument() ||
                        !DocumentMgr.getInstance().permissionMgr!!.canPrint()
                    ) {
                        // The toast uses the application context, and the method returns without
                        // starting a print.
                        ToastUtils.showShort(
                            activity.getApplicationContext(),
                            R.string.print_restriction_tip
                        )
                        return
                    }
                    // The callback given to checkOrDecrypt prints with whatever pwd value it is
                    // called with.
                    DocumentMgr.getInstance().permissionMgr!!.checkOrDecrypt(
                        activity,
                        { pwd -> PdfPrintDocumentAdapter.print(activity, pwd) },
                        4
                    )
                }
                "pdf.annotation" -> toolBarFragment.switchTab(BottomTab.TAB_ANNOTATION)
                "pdf.pro_pdfPic" -> showConvert2PicPreview(null)
                "pdf.pro_pdfPagePics" -> showConvert2PicPreview(false)
                "pdf.pro_pdfLongPic" -> showConvert2PicPreview(true)
                "pdf.protect" -> {
                    var encryptPDFFileFragment: Fragment? =
                        mActivity!!.findFragment(EncryptPDFFileFragment::class.java)
                    // Protect, like compress below, reuses a fragment the activity holds or
                    // creates one by class name, then replaces the container content.
                    if (encryptPDFFileFragment == null) {
                        encryptPDFFileFragment =
                            Fragment.instantiate(mActivity!!, EncryptPDFFileFragment::class.java.name)
                    }
                    mActivity!!.replaceFragment(R.id.main_container_view, encryptPDFFileFragment)
                }
                "pdf.pro.pdfCompress" -> {
                    var compressFragment: Fragment? = mActivity!!.findFragment(CompressFragment::class.java)
                    if (compressFragment == null) {
                        compressFragment = Fragment.instantiate(mActivity!!, CompressFragment::class.java.name)
                    }

                    mActivity!!.replaceFragment(R.id.main_container_view, compressFragment)
                }
                else -> {
                }
            }
        }
    }

    /**
     * A null picMode leaves the fragment's current mode as it is; true or false is set before the
     * transaction.
     */
    fun showConvert2PicPreview(picMode: Boolean?) {
        var fragment: Fragment? = mActivity!!.findFragment(Convert2PicPreviewFragment::class.java)
        if (fragment == null) {
            fragment = Fragment.instantiate(mActivity!!, Convert2PicPreviewFragment::class.java.name)
        }

        if (fragment is Convert2PicPreviewFragment && picMode != null) {
            (fragment as Convert2PicPreviewFragment).setPicMode(picMode)
        }
        val beginTransaction: FragmentTransaction? =
            mActivity!!.supportFragmentManager.beginTransaction()
        // Replaces the container and records the transaction in the back stack under the
        // fragment's simple class name, which is also its tag, so back returns to the previous
        // screen.
        beginTransaction!!.replace(
            R.id.main_container_view,
            fragment,
            fragment.javaClass.simpleName
        )
        beginTransaction.addToBackStack(fragment.javaClass.simpleName)
        beginTransaction.commit()
    }

    companion object {
        /**
         * Volatile, so a write made inside the synchronized block is seen by threads that read it
         * outside the lock.
         */
        @Volatile
        private var sInstance: ShellManagerFactory? = null

        @JvmStatic
        fun getInstance(): ShellManagerFactory? {
            // Made on first use, so the reader's init reaches it; disposeInternal clears it.
            if (sInstance == null) {
                synchronized(ShellManagerFactory::class.java) {
                    // Checked again inside the lock so that two threads which both saw null create
                    // only one instance.
                    if (sInstance == null) sInstance = ShellManagerFactory()
                }
            }
            return sInstance
        }

        @JvmStatic
        fun setInstance(instance: ShellManagerFactory?) {
            sInstance = instance
        }
    }
}
