/*
 * A Runnable that shows the context menu when the kind is 0 and hides it for any other kind,
 * through static helpers that take the menu.
 */
package app.pdf.listeners;

import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu;

public final class MenuRunnable implements Runnable {
   public final int kind;
   public final NewReaderContextMenu menu;

   public MenuRunnable(NewReaderContextMenu menu, int kind) {
      this.kind = kind;
      this.menu = menu;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0:
            NewReaderContextMenu.showDelayed(menu);
            break;
         default:
            NewReaderContextMenu.hideDelayed(menu);
      }
   }
}
