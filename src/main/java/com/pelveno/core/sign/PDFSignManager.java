package com.pelveno.core.sign;

/**
 * The signatures placed on one page.
 */
public class PDFSignManager extends PDFPageTemporaryManager {

        /**
         * The topmost signature whose rect holds the point, or null.
         */
        public PDFSign getSignAtPoint(float x, float y) {
                for (int i = mSigns.size() - 1; i >= 0; i--) {
                        PDFSign sign = mSigns.get(i);
                        if (sign.getRect().contains(x, y)) {
                                return sign;
                        }
                }
                return null;
        }

        /** The topmost signature still on the page whose rect holds the page point, or null. */
        public PDFSign findSign(float x, float y) {
                for (int i = mSigns.size() - 1; i >= 0; i--) {
                        PDFSign sign = mSigns.get(i);
                        if (!sign.isToBeRemoved() && sign.getRect().contains(x, y)) {
                                return sign;
                        }
                }
                return null;
        }
}
