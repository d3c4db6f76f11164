/*
 * Empty marker type, passed to IMenu.showMenu along with a view rect.
 */
package com.misavan.pdf.reader.reader.controller.menu;

public interface OnMenuClickListener {
}
