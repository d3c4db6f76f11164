/*
 * Click listener bound to one fill-menu position: each click calls the menu's onItemClick with
 * that fixed position, regardless of which view was clicked.
 */
package app.ui.fill;

import android.view.View;

import com.misavan.pdf.reader.shell.edit.fill.FillMenu;

public final class FillMenuItemClick implements View.OnClickListener {
    public final FillMenu menu;
    public final int position;

    public FillMenuItemClick(FillMenu menu, int position) {
        this.menu = menu;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.menu.onItemClick(this.position);
    }
}
