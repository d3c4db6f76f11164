/*
 * Empty interface with no methods, so implementing it requires no code.
 */
package app.pdf.common.ui.view.wdiget.image;

public interface OnGestureListener {
}
