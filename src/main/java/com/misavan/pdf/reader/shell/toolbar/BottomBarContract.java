/*
 * Lists the bottom bar's three tabs (edit, annotation, fill and sign), each holding the int given
 * as its textResId and read through getTextResId. getEntries returns the tabs as an EnumEntries
 * list built once from values(), in declaration order.
 */
package com.misavan.pdf.reader.shell.toolbar;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The toolbar's bottom bar.
 */
public final class BottomBarContract {

    public enum BottomTab {
        TAB_EDIT(2132017968),
        TAB_ANNOTATION(2132017967),
        TAB_FILL_SIGN(2132017969);

        private static final EnumEntries $ENTRIES;
        private final int textResId;

        static {
            $ENTRIES = EnumEntriesKt.enumEntries(values());
        }

        BottomTab(int textResId) {
            this.textResId = textResId;
        }

        public static EnumEntries<BottomTab> getEntries() {
            return $ENTRIES;
        }

        public final int getTextResId() {
            return textResId;
        }
    }

    /**
     * The class only holds the enum and cannot be instantiated.
     */
    private BottomBarContract() {
    }
}
