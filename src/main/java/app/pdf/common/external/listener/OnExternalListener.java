/*
 * Single-method callback interface; onExternalAction takes no arguments and returns nothing.
 */
package app.pdf.common.external.listener;

public interface OnExternalListener {
    void onExternalAction();
}
