package app.pdf.toolbar

import android.view.View
import com.misavan.pdf.reader.NewPDFReader
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.shell.annotation.widget.PDFAnnotationView
import com.misavan.pdf.reader.shell.search.SearchFragment
import com.misavan.pdf.reader.shell.toolbar.BottomBarContract
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import pdf.pro.firebase.FirebaseEvent

/**
 * mode=0: logs the form button click and opens the fill & sign tab.
 * any other mode: logs the search button click and shows the search fragment.
 */
class ToolBarClickListener2(val fragment: ToolBarFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val eventBuilder: FirebaseEvent.EventBuilder
        when (mode) {
            0 -> {
                // Both branches log "event_click" with comp "pdf"; only button_name tells the form
                // and search clicks apart.
                eventBuilder = FirebaseEvent.EventBuilder()
                eventBuilder.putParam("button_name", "pdf_bottom_form")
                eventBuilder.putParam("comp", "pdf")
                // "1" means scroll mode and "0" any other mode. It is read at click time, not when
                // the listener is built.
                eventBuilder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0")
                FirebaseEvent.logEventWithParams("event_click", eventBuilder)
                fragment.switchTab(BottomBarContract.BottomTab.TAB_FILL_SIGN, 0)
            }
            else -> {
                eventBuilder = FirebaseEvent.EventBuilder()
                eventBuilder.putParam("button_name", "pdf_top_search")
                eventBuilder.putParam("comp", "pdf")
                eventBuilder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0")
                FirebaseEvent.logEventWithParams("event_click", eventBuilder)
                val modeMgr = ViewMgrFac.getInstance().getPhoneViewMgr()
                // An annotation being edited is put away first; nothing is done without a phone view
                // manager.
                (modeMgr?.getAnnotationView() as? PDFAnnotationView)?.dismissEditor()
                // The fragment's activity must be a NewPDFReader, or this cast throws.
                val activity = fragment.requireActivity() as NewPDFReader
                val searchFragment = SearchFragment()
                val transaction = activity.getSupportFragmentManager().beginTransaction()
                // The tag string "SearchFragment" is repeated in the call to addToBackStack below;
                // keep the two in step.
                transaction.replace(2131362841, searchFragment, "SearchFragment")
                transaction.addToBackStack("SearchFragment")
                transaction.commit()
            }
        }
    }
}
