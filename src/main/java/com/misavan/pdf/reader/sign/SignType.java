/*
 * Tagged holder for a saved signature that carries either an Ink (TYPE_INK) or a DateSign
 * (TYPE_DATE), chosen by the constructor.
 */
package com.misavan.pdf.reader.sign;

import com.misavan.pdf.reader.sign.data.DateSign;

public final class SignType {

  public static final int TYPE_INK = 1;
  public static final int TYPE_DATE = TYPE_INK + 2;
  public int mType = TYPE_INK;
  public Ink mInk;
  public DateSign mDateSign;

  public SignType(Ink ink) {
    mType = TYPE_INK;
    mInk = ink;
  }

  public SignType(DateSign sign) {
    mType = TYPE_DATE;
    mDateSign = sign;
  }

  /**
   * Anything other than a non-null ink gives an empty ID.
   */
  public String getID() {
    return isInkValid() ? mInk.getDocID() : "";
  }

  public boolean isDateValid() {
    return mType == TYPE_DATE && mDateSign != null;
  }

  public boolean isInkValid() {
    return mType == TYPE_INK && mInk != null;
  }

}
