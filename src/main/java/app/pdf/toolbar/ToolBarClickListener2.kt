package app.pdf.toolbar

import android.view.View
import com.misavan.pdf.reader.NewPDFReader
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.shell.search.SearchFragment
import com.misavan.pdf.reader.shell.toolbar.BottomBarContract
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import pdf.pro.firebase.FirebaseEvent
import R.UtilityHelpers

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
                eventBuilder = UtilityHelpers.buildFirebaseEvent("button_name", "pdf_bottom_form", "comp", "pdf")
                // "1" means scroll mode and "0" any other mode. It is read at click time, not when
                // the listener is built.
                eventBuilder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0")
                FirebaseEvent.logEventWithParams("event_click", eventBuilder)
                fragment.selectBottomTab(BottomBarContract.BottomTab.TAB_FILL_SIGN)
            }
            else -> {
                eventBuilder = UtilityHelpers.buildFirebaseEvent("button_name", "pdf_top_search", "comp", "pdf")
                eventBuilder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0")
                FirebaseEvent.logEventWithParams("event_click", eventBuilder)
                val modeMgr = ViewMgrFac.getInstance().getPhoneViewMgr()
                // The reset is skipped when there is no phone view manager or it has no annotation
                // view.
                modeMgr?.getAnnotationView()?.let { it.reset() }
                // The result of p() must be a NewPDFReader, or this cast throws.
                val activity = fragment.p() as NewPDFReader
                val searchFragment = SearchFragment()
                val transaction = activity.getSupportFragmentManager().f()
                // The tag string "SearchFragment" is repeated in the call to c below; keep the two
                // in step.
                transaction.j(2131362841, searchFragment, "SearchFragment")
                transaction.c("SearchFragment")
                transaction.d()
            }
        }
    }
}
