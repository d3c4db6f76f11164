package com.pelveno.core.shared.pagecache;

import com.pelveno.core.std.PDFPage;
import com.pelveno.core.std.PDFRenderIntent;

/**
 * The one page service of the process: pages of the attached document and their renders.
 */
public final class PDFPageService extends PDFPageServiceLoad {

        private static final PDFPageService sInstance = new PDFPageService();

        public static PDFPageService getInstance() {
                return sInstance;
        }

        private PDFPageService() {
        }

        /**
         * Loads the page, then renders it; a waiting intent renders on this thread.
         */
        public boolean render(int pageNum, PDFRenderIntent intent) {
                PDFPage page = loadPage(pageNum);
                if (page == null) {
                        return false;
                }
                page.renderImage(intent);
                return true;
        }

        /**
         * Hands the intent to the page as it is; a waiting intent renders on this thread, any
         * other on the IO pool.
         */
        public boolean submitRender(int pageNum, PDFRenderIntent intent) {
                PDFPage page = getPage(pageNum);
                if (page == null) {
                        return false;
                }
                page.renderImage(intent);
                return true;
        }

        public boolean isRendering(int pageNum, PDFRenderIntent intent) {
                PDFPage page = peekPage(pageNum);
                return page != null && intent != null && page.isRendering(intent);
        }

        public boolean isWorking(int pageNum, PDFRenderIntent intent) {
                PDFPage page = peekPage(pageNum);
                return page != null && intent != null && page.isWorking(intent);
        }
}
