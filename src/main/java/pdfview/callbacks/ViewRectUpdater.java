/*
 * Runnable that pushes the current display width and height from PDFENV into the shared
 * ViewRectService instance each time it runs.
 */
package pdfview.callbacks;

import com.misavan.pdf.reader.reader.ViewRectService;
import com.pelveno.tool.util.PDFENV;

public final class ViewRectUpdater implements Runnable {
    public ViewRectUpdater() {
    }

    @Override // java.lang.Runnable
    public void run() {
        ViewRectService.getInstance().setScreenSize(PDFENV.getDisplayWidth(), PDFENV.getDisplayHeight());
    }
}
