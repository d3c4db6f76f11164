/*
 * Holds one process-wide pool for each of six kinds of object used while drawing PDF pages, so
 * callers acquire from and release to these static fields instead of allocating. Each pool's
 * anonymous factory fixes how many released objects it keeps, how a new one is made, and how a
 * released one is reset. Because release cleans objects before keeping them, a reused object has
 * already been reset when acquire hands it out.
 */
package com.pelveno.core.pool;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.pelveno.core.shared.PdfCanvas;
import com.pelveno.core.std.PDFPage;
import com.pelveno.core.std.PDFPageRaster;
import com.pelveno.core.std.PDFPageRender;

/**
 * The pools shared by the reader and the engine wrapper.
 */
public final class PdfSharedObjects {

        /**
         * Up to 32 released rects are kept. setEmpty zeroes all four sides, so a reused rect
         * starts at 0, 0, 0, 0.
         */
        public static final ObjectPool<RectF> rectPool = new ObjectPool<RectF>(new PoolableObjectFactory() {
                @Override
                public int getPoolSize() {
                        return 32;
                }

                @Override
                public Object create() {
                        return new RectF();
                }

                @Override
                public void clean(Object obj) {
                        ((RectF) obj).setEmpty();
                }
        });

        /**
         * reset returns a matrix to identity, so a reused one carries no earlier transform. Up to
         * 16 are kept.
         */
        public static final ObjectPool<Matrix> matrixPool = new ObjectPool<Matrix>(new PoolableObjectFactory() {
                @Override
                public int getPoolSize() {
                        return 16;
                }

                @Override
                public Object create() {
                        return new Matrix();
                }

                @Override
                public void clean(Object obj) {
                        ((Matrix) obj).reset();
                }
        });

        public static final ObjectPool<PdfCanvas> pdfCanvasPool = new ObjectPool<PdfCanvas>(new PoolableObjectFactory() {
                @Override
                public int getPoolSize() {
                        // Kept to 8; canvases released beyond that are dropped and left for the
                        // garbage collector.
                        return 8;
                }

                @Override
                public Object create() {
                        return new PdfCanvas();
                }

                @Override
                public void clean(Object obj) {
                        ((PdfCanvas) obj).reset();
                }
        });

        /**
         * Up to 32 pages are kept, as many as rects, and each is cleared with setEmpty before
         * reuse.
         */
        public static final ObjectPool<PDFPage> pdfPagePool = new ObjectPool<PDFPage>(new PoolableObjectFactory() {
                @Override
                public int getPoolSize() {
                        return 32;
                }

                @Override
                public Object create() {
                        return new PDFPage();
                }

                @Override
                public void clean(Object obj) {
                        ((PDFPage) obj).setEmpty();
                }
        });

        /**
         * Render and raster objects are reset the same way as canvases and are also kept to 8
         * each.
         */
        public static final ObjectPool<PDFPageRender> pdfPageRenderPool = new ObjectPool<PDFPageRender>(new PoolableObjectFactory() {
                @Override
                public int getPoolSize() {
                        return 8;
                }

                @Override
                public Object create() {
                        return new PDFPageRender();
                }

                @Override
                public void clean(Object obj) {
                        ((PDFPageRender) obj).reset();
                }
        });

        public static final ObjectPool<PDFPageRaster> pdfPageRasterPool = new ObjectPool<PDFPageRaster>(new PoolableObjectFactory() {
                @Override
                public int getPoolSize() {
                        return 8;
                }

                @Override
                public Object create() {
                        return new PDFPageRaster();
                }

                @Override
                public void clean(Object obj) {
                        ((PDFPageRaster) obj).reset();
                }
        });

        /**
         * Private constructor: only the static pools are used, never an instance.
         */
        private PdfSharedObjects() {
        }
}
