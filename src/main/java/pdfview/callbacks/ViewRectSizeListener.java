/*
 * Draw-window size listener that gives the service passed in at construction to
 * ViewRectService.updateRenderRect.
 */
package pdfview.callbacks;

import android.graphics.RectF;

import com.misavan.pdf.reader.reader.ViewRectService;
import com.misavan.pdf.reader.reader.controller.drawwindow.OnDrawWinSizeChangedListener;

public final class ViewRectSizeListener implements OnDrawWinSizeChangedListener {
    public final ViewRectService viewRectService;

    public ViewRectSizeListener(ViewRectService viewRectService) {
        this.viewRectService = viewRectService;
    }

    @Override // com.misavan.pdf.reader.reader.controller.drawwindow.OnDrawWinSizeChangedListener
    public void onSizeChanged(int status, RectF oldSize, RectF newSize) {
        // Only the second callback argument, oldSize, is forwarded. The status and the third
        // argument, newSize, are not used.
        ViewRectService.updateRenderRect(this.viewRectService, oldSize);
    }
}
