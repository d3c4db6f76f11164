package com.pelveno.core.sign;

import java.util.ArrayList;
import java.util.List;

/**
 * The signatures placed on one page.
 */
public class PDFSignManager {

        private final List<PDFSign> mSigns = new ArrayList<PDFSign>();

        public List<PDFSign> getSigns() {
                return mSigns;
        }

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
}
