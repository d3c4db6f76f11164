/*
 * Handles a dialog button click according to the kind fixed at construction, casting the shared
 * target to whatever type that kind expects.
 */
package app.dialog2;

import android.content.DialogInterface;

import com.applovin.impl.p3;
import com.misavan.pdf.reader.controller.load.PDFOpenFile;

import kotlin.jvm.functions.Function0;

public final class ResetDialogListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object target;

   public ResetDialogListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Kind 0 treats the target as a PDFOpenFile, and kind 1 forwards the dialog and button. Any
      // other kind dismisses the dialog first and then invokes the target as a Function0.
      switch (kind) {
         case 0:
            PDFOpenFile.finishIfActive((PDFOpenFile) target);
            break;
         case 1:
            p3.e((p3) target, dialog, which);
            break;
         default:
            dialog.dismiss();
            ((Function0)target).invoke();
      }
   }
}
