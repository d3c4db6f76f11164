/*
 * Runs once the permission manager confirms access. It first stores the confirmed encryption
 * password with DocumentMgr and then adds a markup annotation through the context menu. Kind 0
 * adds a strike-out; any other kind adds a highlight.
 */
package app.pdf.listeners;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.docmanager.PermissionMgr;
import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu;
import com.misavan.pdf.reader.datacenter.AnnotationStates;
import com.pelveno.core.annot.PDFAnnotation;

public final class AnnotationPermissionConfirm implements PermissionMgr.PermissionConfirm {
   public final int kind;
   public final NewReaderContextMenu menu;

   public AnnotationPermissionConfirm(NewReaderContextMenu menu, int kind) {
      this.kind = kind;
      this.menu = menu;
   }

   @Override
   public final void onConfirmed(String encryptPwd) {
      switch (kind) {
         case 0:
            // Both branches update the password before adding the annotation, and each reads the
            // colour AnnotationStates currently holds for its own annotation type.
            DocumentMgr.getInstance().updateEncryptPwd(encryptPwd, true);
            PDFAnnotation.Type strikeOutType = PDFAnnotation.Type.StrikeOut;
            menu.addMarkupAnnotation(AnnotationStates.getInstance().getColor(AnnotationStates.AnnotationStatesType.StrikeOut), strikeOutType);
            break;
         default:
            DocumentMgr.getInstance().updateEncryptPwd(encryptPwd, true);
            PDFAnnotation.Type highlightType = PDFAnnotation.Type.Highlight;
            menu.addMarkupAnnotation(AnnotationStates.getInstance().getColor(AnnotationStates.AnnotationStatesType.Highlight), highlightType);
      }
   }
}
