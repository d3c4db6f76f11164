package app.pdf.listeners;

import com.misavan.pdf.reader.controller.docmanager.PermissionMgr;
import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu;

/**
 * The text menu's share, once the permission check confirms (kind 0): the selected text goes to
 * the text-share screen.
 */
public final class ItemLongClickListener implements PermissionMgr.PermissionConfirm {
   public final int kind;
   public final NewReaderContextMenu menu;

   public ItemLongClickListener(NewReaderContextMenu menu, int kind) {
      this.kind = kind;
      this.menu = menu;
   }

   @Override
   public final void onConfirmed(String encryptPwd) {
      menu.share(encryptPwd);
   }
}
