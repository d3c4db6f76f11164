/*
 * Holds two adjacent menu ids behind a singleton companion and its static getters.
 */
package com.misavan.pdf.reader.menu;

public interface MenuID {
    Companion COMPANION = Companion.$$INSTANCE;

    final class Companion {
        static final Companion $$INSTANCE = new Companion();
        private static final int ID_FILL_LRG;
        private static final int ID_FILL_DELETE;

        static {
            // ID_FILL_LRG evaluates to -946 and ID_FILL_DELETE to -945. The second is derived from
            // the first, so the two stay consecutive.
            ID_FILL_LRG = -947 + 1;
            ID_FILL_DELETE = ID_FILL_LRG + 1;
        }

        public static int getIdFillDelete() {
            return ID_FILL_DELETE;
        }

        public static int getIdFillLrg() {
            return ID_FILL_LRG;
        }
    }
}
