/*
 * Moves preview-bitmap render callbacks onto the thread that created the service and passes them
 * to a single OnPvInfoListener. The renderer receives a RenderState for each SglPVInfo, and its
 * callbacks become Handler messages whose code selects the listener method and its flags.
 */
package com.misavan.pdf.reader.reader.render.singlepagenew.pv;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

import com.pelveno.core.std.IRenderState;

public final class LoadPVInfoService
{
	private boolean 		isFirstLoadPVBitmap = true;
    private OnPvInfoListener listener;
     /**
      * The no-argument Handler binds to the creating thread's Looper, so listener calls run on
      * that thread. Code 0 is an area update, and codes 1 to 4 encode status and refresh.
      */
     private final Handler notifyHandler = new Handler()
     {
    	  @Override
		  public void handleMessage(Message msg)
		   {
			   switch (msg.what)
			   {
			   case 0:
				   final PVUpdateCache cache = (PVUpdateCache) msg.obj;
				   if (listener != null && cache != null)
				   {
					   listener.onPvBitmapUpdated(cache.bitmap, cache.updateRect);
				   }
				   break;
	       
			   case 1: // status, refresh
			   case 2: // status, no refresh
			   case 3: // no status, refresh
			   case 4: // no status, no refresh
               
					final SglPVInfo bitmapInfo = (SglPVInfo) msg.obj;
					boolean status = msg.what == 1 || msg.what == 2;
					boolean isRefresh = msg.what == 1 || msg.what == 3;

					if (listener != null)
						listener.onPvInfoReady(bitmapInfo,status,isRefresh);
            
					break;
	       
             }
           }

      };
		
	/**
	 * Drops every queued message, so work queued earlier produces no further listener calls.
	 */
	public final void cancelNotifications()
	{
		  notifyHandler.removeCallbacksAndMessages(null);
	}

	public final void setListener(OnPvInfoListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Clears the listener only if it is still the given manager, so a listener set later is kept.
	 */
	public final void detachListener(SglPVInfoMgr pvMgr)
	{
		if (listener == pvMgr) 
		{
			listener = null;
		}
	}
	
	public final class RenderState implements IRenderState
	{
		private final SglPVInfo bitmap;
		private final boolean refreshView;
		private final PVUpdateCache updatecache;
		
		public RenderState(SglPVInfo bitmap)
		{
			this.bitmap = bitmap;
			this.refreshView = false;
			this.updatecache = new PVUpdateCache();
			this.updatecache.bitmap = bitmap;
		}
		
		@Override
		public final void onRenderFinished(boolean status)
		{
			if (isFirstLoadPVBitmap) isFirstLoadPVBitmap = false;

			int what;
			if (status)
			{
				// Example: status true with refreshView false gives 2, which the handler reports
				// as status true and isRefresh false.
				what = refreshView ? 1:2 ;
			}
			else
			{
				what = refreshView ? 3:4 ;
			}
			Message.obtain(notifyHandler, what, bitmap).sendToTarget();
		}

		@Override
		public final void onAreaUpdated(float l, float t, float r, float b)
		{
			// Area updates are posted only when refreshView is set.
			if (!refreshView) return ;
			updatecache.updateRect.set(l, t, r, b);
			Message.obtain(notifyHandler, 0, updatecache).sendToTarget();
		}
	}
		
	public interface OnPvInfoListener
	{
		/** Called when rendering of the preview bitmap has finished. */
		  void onPvInfoReady(final SglPVInfo info, final boolean status, final boolean isRefresh);

		/** Called when a part of the preview bitmap has been rendered. */
		  void onPvBitmapUpdated(final SglPVInfo info, final RectF updatedRect);
	 }
		
	public static final class PVUpdateCache
	{
		public final RectF updateRect = new RectF();
		public SglPVInfo bitmap;
		@Override
		public final String toString() { return bitmap.pagenum + ":" + updateRect; }
	}
}
