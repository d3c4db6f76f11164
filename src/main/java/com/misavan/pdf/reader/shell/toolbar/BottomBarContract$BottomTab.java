package com.misavan.pdf.reader.shell.toolbar;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Bottom bar tabs in declaration order. Each carries the string resource used as its label.
 */
public enum BottomBarContract$BottomTab {
    TAB_EDIT(2132017968),
    TAB_ANNOTATION(2132017967),
    TAB_FILL_SIGN(2132017969);

    private static final EnumEntries $ENTRIES;
    private final int textResId;

    static {
        // Built once from values() so getEntries returns the same list on every call.
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    BottomBarContract$BottomTab(int textResId) {
        this.textResId = textResId;
    }

    public static EnumEntries<BottomBarContract$BottomTab> getEntries() {
        return $ENTRIES;
    }

    public final int getTextResId() {
        return textResId;
    }
}
