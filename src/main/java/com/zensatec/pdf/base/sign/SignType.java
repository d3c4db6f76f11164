/*
 * Holds either an Ink or a DateSign, with mType recording which constructor ran. Each validity
 * check needs both the matching type and a non-null payload.
 */
package com.zensatec.pdf.base.sign;

import com.zensatec.pdf.base.sign.data.DateSign;

/**
 * @description: 签名类型
 */
public final class SignType {
    public static final int TYPE_INK = 0x01;
    public static final int TYPE_DATE = 0x03;
    public Ink mInk = null;
    public DateSign mDateSign = null;
    public int mType = SignType.TYPE_INK;
    public SignType(final Ink ink) {
            mType = SignType.TYPE_INK;
            mInk = ink;
    }
    public SignType(final DateSign dateSign) {
        mType = SignType.TYPE_DATE;
        mDateSign = dateSign;
    }

    /**
     * Returns the ink's document id, or an empty string for date signs or a null ink.
     */
    public String getID() {
        if (isInkValid()) {
            return mInk.getDocID();
        } else {
            return "";
        }
    }
    public boolean isDateValid() {
        return mType == TYPE_DATE && mDateSign != null;
    }
    public boolean isInkValid() {
        return mType == TYPE_INK && mInk != null;
    }
  }
