/*
 * Shows a floating menu over the PDF view with three actions: sign, edit image and edit text. The
 * constructor inflates the layout once, wires its buttons and wraps it in a non-focusable
 * PopupWindow. Callers set the anchor with setPointData, and optionally the touch with
 * setMotionEvent, before showMenu. showMenu logs a show event, places the popup through
 * computePosition and animates it in. Each button logs a click event, switches the toolbar tab and
 * animates the popup out; the text-edit action also replays the stored touch to the current
 * annotation logic after 500 ms.
 */
package com.misavan.pdf.reader.controller.menu

import com.misavan.pdf.reader.R
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.PopupWindow
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.menu.AbsContextMenu
import com.misavan.pdf.reader.menu.MenuPanel
import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.shell.annotation.AnnotationController
import com.misavan.pdf.reader.shell.toolbar.BottomBarContract.BottomTab
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.misavan.pdf.reader.utils.HapticUtil
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.pelveno.core.common.imageloader.utils.HandlerUtil
import com.pelveno.tool.util.DisplayUtil
import pdf.pro.firebase.FirebaseEvent

class NewEmptyMenu(parent: PDFRenderView) : AbsContextMenu(parent) {

    /**
     * onDestroy sets this and popupWindow to null, so every use goes through safe calls and
     * becomes a no-op after destruction.
     */
    private var menuView: View? = null
    private var popupWindow: PopupWindow? = null
    /**
     * The anchor for placement; it stays at (0,0) until setPointData is called.
     */
    private var pointData: Point = Point()
    /**
     * Held only for the text-edit action; when it is null, annotateAtTouch does nothing.
     */
    private var motionEvent: MotionEvent? = null

    init {
        val parentView = getParentView()
        val inflater = LayoutInflater.from(parentView.context)
        menuView = inflater.inflate(R.layout.view_menu_new_empty, null)
        // Measuring with UNSPECIFIED specs gives the layout's natural size before anything is
        // shown.
        menuView?.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        menuView?.let { view ->
            view.findViewById<View>(R.id.menuEmptyImgEdit)?.setOnClickListener {
                // Item ids are 1 for sign, 2 for image edit and 3 for text edit, matching the
                // branches in onMenuItemClick; each click dispatches first and then starts the
                // dismiss animation.
                onMenuItemClick(2)
                animateDismiss()
            }
            view.findViewById<View>(R.id.menuEmptySign)?.setOnClickListener {
                onMenuItemClick(1)
                animateDismiss()
            }
            view.findViewById<View>(R.id.menuEmptyTextEdit)?.setOnClickListener {
                onMenuItemClick(3)
                animateDismiss()
            }
        }

        popupWindow = PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = true
            // Not focusable, so focus stays with the document view, while touches outside the
            // popup are still allowed to close it.
            isFocusable = false
            elevation = 10f
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateMenu(builder: MenuPanel.MenuBuilder?) {
        // No custom menu creation needed as we use the inflated view directly
    }

    override fun onMenuItemClick(itemId: Int) {
        val activity = ViewMgrFac.getInstance().getActivity()
        // With no ToolBarFragment found, the click is dropped without logging anything.
        val toolBarFragment = activity.findFragmentByClass(ToolBarFragment::class.java) ?: return
        // The "mode" parameter is "1" in scroll mode and "0" otherwise, and every branch computes
        // it the same way.
        var str = "0"
        if (itemId == 1) {
            val bundle = FirebaseEvent.EventBuilder().apply { putParam("button_name", "empty_menu_sign"); putParam("comp", "pdf") }
            val mode = ReadModeStateMgr.getInstance()
            if (mode.isScrollMode()) {
                str = "1"
            }
            bundle.putParam("mode", str)
            FirebaseEvent.logEventWithParams("event_click", bundle)
            toolBarFragment.switchTab(BottomTab.TAB_FILL_SIGN, 263)
            
            // Each branch returns right after switching, so a click causes only one tab switch.
            return
        }
        if (itemId == 2) {
            val bundle = FirebaseEvent.EventBuilder().apply { putParam("button_name", "empty_menu_edit_img"); putParam("comp", "pdf") }
            val mode = ReadModeStateMgr.getInstance()
            if (mode.isScrollMode()) {
                str = "1"
            }
            bundle.putParam("mode", str)
            FirebaseEvent.logEventWithParams("event_click", bundle)
            toolBarFragment.switchTab(BottomTab.TAB_EDIT, 277)
            
            return
        }
        if (itemId == 3) {
            val bundle = FirebaseEvent.EventBuilder().apply { putParam("button_name", "empty_menu_edit_text"); putParam("comp", "pdf") }
            val mode = ReadModeStateMgr.getInstance()
            if (mode.isScrollMode()) {
                str = "1"
            }
            bundle.putParam("mode", str)
            FirebaseEvent.logEventWithParams("event_click", bundle)
            toolBarFragment.switchTab(BottomTab.TAB_ANNOTATION, 770)
            // The touch is replayed 500 ms later, so it reaches whichever annotation logic is
            // current once the earlier switchTab call has run.
            HandlerUtil.getInstance().postDelayed({
                annotateAtTouch(this)
            }, 500L)
        }
    }

    /**
     * rect is never read, and point must be non-null because of the !! below; the method fills
     * point in place and always returns true.
     */
    override fun computePosition(rect: Rect?, point: Point?): Boolean {
        val rootX = pointData.x
        val parentView = getParentView()
        
        point!!.x = rootX
        
        menuView?.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val menuHeight = menuView?.measuredHeight ?: 0
        val menuWidth = menuView?.measuredWidth ?: 0
        
        val y = pointData.y
        val displayMetrics = parentView.context.resources.displayMetrics
        // Show above the touch point on the lower half of the screen, below it otherwise
        if (y > displayMetrics.heightPixels / 2) {
            // For example, with a screen 2000 px tall, y=1500, a menu 300 px high and 20dp equal
            // to 60 px, the menu goes above the touch at 1500-300-60=1140.
            val gap = DisplayUtil.dpToPx(parentView.context, 20).toInt()
            point.y = (pointData.y - menuHeight) - gap
        } else {
            val gap = DisplayUtil.dpToPx(parentView.context, 20).toInt()
            point.y = pointData.y + gap
        }
        val screenWidth = displayMetrics.widthPixels
        val minX = DisplayUtil.dpToPx(parentView.context, 10f).toInt()
        val maxX = screenWidth - menuWidth - DisplayUtil.dpToPx(parentView.context, 10f).toInt()
        // This keeps a 10dp margin on both sides. With a width of 1080, a menu 400 px wide and
        // 10dp equal to 30 px, maxX is 650, so x=900 clamps to 650. If the menu is too wide to fit
        // between the margins, it is centred instead.
        if (maxX > minX) {
            point.x = point.x.coerceIn(minX, maxX)
        } else {
            point.x = (screenWidth / 2) - (menuWidth / 2)
        }
        return true
    }

    override fun showMenu(): Boolean {
        val logger = FirebaseEvent.EventBuilder().apply { putParam("button_name", "empty_menu"); putParam("comp", "pdf") }
        logger.putParam("page_show", "1")
        val mode = ReadModeStateMgr.getInstance()
        logger.putParam("mode", if (mode.isScrollMode()) "1" else "0")
        FirebaseEvent.logEventWithParams("event_show", logger)
        val point = Point()
        // The null rect is fine here because computePosition ignores it.
        computePosition(null, point)
        
        // The menu starts transparent and at 80% scale before it is shown, so the first frame
        // matches the start of the enter animation.
        menuView?.alpha = 0f
        menuView?.scaleX = 0.8f
        menuView?.scaleY = 0.8f
        
        // With NO_GRAVITY, the computed x and y are used directly as window coordinates.
        popupWindow?.showAtLocation(getParentView(), Gravity.NO_GRAVITY, point.x, point.y)
        
        HapticUtil.vibrate()
        menuView?.animate()
            ?.alpha(1f)
            ?.scaleX(1f)
            ?.scaleY(1f)
            ?.setDuration(200)
            ?.setInterpolator(DecelerateInterpolator())
            ?.start()

        return true
    }

    /**
     * The popup is dismissed only when the 150 ms shrink-and-fade animation ends, not right away.
     */
    fun animateDismiss() {
        menuView?.animate()
            ?.alpha(0f)
            ?.scaleX(0.8f)
            ?.scaleY(0.8f)
            ?.setDuration(150)
            ?.setInterpolator(AccelerateInterpolator())
            ?.withEndAction { dismissPopup(this) }
            ?.start()
    }

    override fun onDestroy() {
        // The popup is dismissed at once; when the animation's end action fires later, popupWindow
        // is already null, so that second dismiss does nothing.
        animateDismiss()
        dismissPopup(this)
        menuView = null
        popupWindow = null
    }

    companion object {
        fun annotateAtTouch(menu: NewEmptyMenu) {
            // The stored touch is sent as a down event to the annotation logic that is current at
            // the moment this runs.
            val currentLogic = AnnotationController.getInstance().getCurrentLogic()
            menu.motionEvent?.let { currentLogic.onDown(it) }
        }

        fun dismissPopup(menu: NewEmptyMenu) {
            menu.popupWindow?.dismiss()
        }
    }

    fun setMotionEvent(event: MotionEvent?) {
        motionEvent = event
    }

    fun setPointData(point: Point) {
        pointData = point
    }
}
