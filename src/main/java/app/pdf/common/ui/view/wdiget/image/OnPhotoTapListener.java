/*
 * Empty interface; CHImageView's matching setter accepts it but ignores it.
 */
package app.pdf.common.ui.view.wdiget.image;

public interface OnPhotoTapListener {
}
