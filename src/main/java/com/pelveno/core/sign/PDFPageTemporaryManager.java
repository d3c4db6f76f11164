package com.pelveno.core.sign;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects placed on one page that are not in the document yet (the signatures), in the order
 * they were placed.
 */
public class PDFPageTemporaryManager {

        protected final List<PDFSign> mSigns = new ArrayList<PDFSign>();

        public List<PDFSign> getSigns() {
                return mSigns;
        }
}
