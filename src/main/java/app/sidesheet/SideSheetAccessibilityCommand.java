/*
 * Accessibility action that ignores its view and arguments, passes the stored side sheet behaviour
 * and position to SideSheetBehavior.s, and always reports success.
 */
package app.sidesheet;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAccessibilityCommand implements AccessibilityViewCommand {
    public final SideSheetBehavior sheetBehavior;
    public final int position;

    public SideSheetAccessibilityCommand(SideSheetBehavior behavior, int position) {
        this.sheetBehavior = behavior;
        this.position = position;
    }

    @Override
    public final boolean perform(View view, CommandArguments requirements) {
        SideSheetBehavior.s(this.sheetBehavior, this.position);
        return true;
    }
}
