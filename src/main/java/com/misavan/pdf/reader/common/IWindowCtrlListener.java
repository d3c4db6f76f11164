/*
 * Entry kept by WindowsMgr, which asks it for its progress bar or dismisses it.
 */
package com.misavan.pdf.reader.common;

import androidx.annotation.NonNull;

public interface IWindowCtrlListener {
   @NonNull
   CircleProgressBar getBar();

   void dismiss();
}
