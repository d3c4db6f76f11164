/*
 * Holds one preview page bitmap together with its render state, and clears it, stopping a running
 * render first when needed.
 */
package com.misavan.pdf.reader.reader.render.singlepagenew.pv;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.shared.pagecache.PDFPageServiceLoad;
import com.pelveno.core.std.IRenderStop;
import com.pelveno.core.std.PDFPage;
import com.pelveno.core.std.PDFRenderIntent;

public final class SglPVInfo
{
    public int    pagenum;         // the page number which the bitmap is rendered for
    public float  pageWidth;

    public final Rect       bitmapRect = new Rect();
    public Bitmap 			 bitmap;
    public int              bitmapWidth;
    public int              bitmapHight;
    public float 		compress;

    public PDFRenderIntent renderKey;
    public boolean         isHasContent;

    public boolean         isNightMode; // is Night Mode already
    public boolean         isRendering; // if it is rendering

   
    /**
     * If a render is running and the page service still reports it, reset is deferred to the stop
     * callback passed to stopRendering. If the service no longer reports it, reset runs at once.
     * isRecycleBitmap is passed on to reset.
     */
    public final void stopAndReset(final boolean isRecycleBitmap)
	{
		if (isRendering)
		{
			final IRenderStop stopCallback = new IRenderStop()
                {
					@Override
					public void onStop()
					{
						reset(isRecycleBitmap);
					}
				};

				if (renderKey != null && PDFPageService.getInstance().isRendering(pagenum, renderKey))
				{
					PDFPageServiceLoad load = PDFPageService.getInstance();
					PDFPage page = load.getPage(pagenum);
					if (page != null)
					{
						page.stopRendering(renderKey, stopCallback);
					}
				}
				else
				{
					stopCallback.onStop();
				}
				
			}
		else
		{
		 reset(isRecycleBitmap);
		}
   }

    /**
     * Clears the page and render fields; the bitmap is recycled and dropped only when
     * isRecycleBitmap is true, and is otherwise left in place.
     */
    public final void reset(final boolean isRecycleBitmap)
	{
		pagenum = 0;
		pageWidth = 0;
		bitmapRect.setEmpty();
		compress = 0;
		renderKey = null;
		isHasContent = false;
		isNightMode = false;
		isRendering = false;
		if (isRecycleBitmap && bitmap != null)
		{
			bitmap.recycle();
			bitmap = null;
		}
	 }

    @Override
    public final String toString() 
	{
		return String.valueOf(pagenum);
	}
}
