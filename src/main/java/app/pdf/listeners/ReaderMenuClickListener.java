/*
 * Click handler for reader context-menu items, chosen by kind. Kind 0 logs a share-click analytics
 * event, hides the menu, asks the permission manager to check or decrypt with an
 * ItemLongClickListener as the follow-up, then clears the selection. Any other kind selects the
 * highlight item and dismisses the menu.
 */
package app.pdf.listeners;

import android.view.View;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu;
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;

import pdf.pro.firebase.FirebaseEvent;

public final class ReaderMenuClickListener implements View.OnClickListener {
   public final int kind;
   public final NewReaderContextMenu menu;

   public ReaderMenuClickListener(NewReaderContextMenu menu, int kind) {
      this.kind = kind;
      this.menu = menu;
   }

   @Override
   public final void onClick(View view) {
      NewReaderContextMenu menu = this.menu;
      switch (kind) {
         case 0:
            FirebaseEvent.EventBuilder eventBuilder = new FirebaseEvent.EventBuilder();
            eventBuilder.putParam("button_name", "reader_submenu_share");
            eventBuilder.putParam("comp", "pdf");
            eventBuilder.putParam("mode", ReadModeStateMgr.getInstance().isScrollMode() ? "1" : "0");
            FirebaseEvent.logEventWithParams("event_click", eventBuilder);
            menu.hideMenu();
            // The context comes from the menu's anchor view. clearSelection runs as soon as
            // checkOrDecrypt returns, whether or not the follow-up has run by then.
            DocumentMgr.getInstance().getPermissionMgr().checkOrDecrypt(menu.getAnchorView().getContext(), new ItemLongClickListener(menu, 0), 8);
            menu.clearSelection();
            break;
         default:
            menu.selectMenuItem(NewReaderContextMenu.ITEM_HIGHLIGHT);
            menu.dismiss();
      }
   }
}
