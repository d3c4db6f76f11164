/*
 * Handles clicks on a reader context menu item. Mode 0 hides the menu and, only when ViewMgrFac
 * has an activity, clears the selection and passes the selected text with code 102. Any other mode
 * selects strike-out.
 */
package app.pdf.listeners

import android.view.View
import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.pelveno.tool.PdfApplication.Companion.officeDelegate

class ReaderMenuAltClickListener(val menu: NewReaderContextMenu, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                menu.hideMenu()
                if (ViewMgrFac.getInstance().getActivity() != null) {
                    menu.clearSelection()
                    officeDelegate.openPageAt(
                        ViewMgrFac.getInstance().getActivity(),
                        menu.getSelectedText(),
                        102
                    )
                }
            }
            else -> {
                menu.selectMenuItem(NewReaderContextMenu.ITEM_STRIKE_OUT)
            }
        }
    }
}
