/*
 * Draw-window size listener that resyncs the given PDFRenderView through the static
 * PDFRenderView.syncWindowSize each time it is notified.
 */
package pdfview.callbacks;

import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.controller.drawwindow.OnDrawWinSizeChangedListener;

public final class RenderViewSizeListener implements OnDrawWinSizeChangedListener {
    public final PDFRenderView renderView;

    public RenderViewSizeListener(PDFRenderView renderView) {
        this.renderView = renderView;
    }

    @Override // com.misavan.pdf.reader.reader.controller.drawwindow.OnDrawWinSizeChangedListener
    public void onSizeChanged(int status, RectF oldSize, RectF newSize) {
        // The status and both rectangles are not passed on; only the view reference is used.
        PDFRenderView.syncWindowSize(this.renderView);
    }
}
