/*
 * Builds a closed, filled outline for a stroke whose width changes from point to point. begin
 * stores the path and the starting width. Each move offsets the new point to both sides along the
 * segment's normal: one edge is drawn forward at once with chained quadratic curves, and the
 * opposite edge's points are queued. end walks that queue backwards to trace the opposite edge and
 * close the shape. Recording curves for drawCache needs setCreating to be called before the first
 * move.
 */
package com.misavan.pdf.reader.sign.braush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.misavan.pdf.reader.sign.paint.IPainter;

import java.util.ArrayList;
import java.util.Vector;

public class WritingBrush extends IPainter {

	private Path mPath;
	private float mMoveToX,mMoveToY;
	private boolean mIsBegin;
	private PointF mLastPoint = new PointF();
	private float mLastPointX,mLastPointY,mLastPoint2X,mLastPoint2Y;
	private float mStroke,mLastStroke;
	private float mLastX,mLastY;
	/**
	 * Opposite-edge points in stroke order, queued by move and replayed backwards by end.
	 */
	private Vector<PointF> mClosePoints = new Vector<PointF>(20);
	private ArrayList<CurvePoint> mCurvePointCaches;
	private boolean mIsCreating;
	public WritingBrush()
	{	
	}

	@Override
	public void begin(Path path,float stroke,float brushOffset,float startX,float startY,float maxStroke)
	{
		mIsBegin = true;
		mLastX = startX;
		mLastY = startY;
		mStroke = stroke;
		// This is the distance from the centre line to each edge for the first segment; for
		// example, stroke 2 and maxStroke 3 give 6.
		mLastStroke = mStroke*maxStroke;
		mPath = path;	
		// WINDING fill keeps regions where the outline crosses itself filled.
		mPath.setFillType(Path.FillType.WINDING);
	}	


	public void clear()
	{
		mClosePoints.clear();
		if(mCurvePointCaches!=null)
		{
			mCurvePointCaches.clear();
		}
	}
	@Override
	public void move(float x,float y,float curStroke)
	{
		if(mLastX==x&&mLastY==y)
		{
			return;
		}
		float dx = x-mLastX;
		float dy = y-mLastY;
		float brushOffsetMinDistance = dx*dx+dy*dy;
		// Moves shorter than half the current edge offset are ignored; with mLastStroke 6 the
		// squared limit is 9, so a move under 3 units adds nothing.
		float moveOffsetMinDistance = mLastStroke*mLastStroke/4;
		if(brushOffsetMinDistance<moveOffsetMinDistance)
		{
			return;
		}
		float segmentLength = (float) Math.sqrt(dx*dx+dy*dy);
		// unit normal of the segment
		float prevDx = dx;
		// dx and dy now hold the unit normal (dy, -dx)/length; a segment of (3,4) gives
		// (0.8,-0.6).
		dx = dy/segmentLength;
		dy = -prevDx/segmentLength;

		float curOffsetX = mStroke*curStroke*dx;
		float curOffsetY = mStroke*curStroke*dy;

		float lastOffsetX = mLastStroke*dx;
		float lastOffsetY = mLastStroke*dy;

		float startX = mLastX-lastOffsetX;
		float startY = mLastY-lastOffsetY;

		float endX = mLastX+lastOffsetX;
		float endY = mLastY+lastOffsetY;

		if(mIsBegin)
		{
			mPath.moveTo(endX, endY);	
			// The control point sits behind the start point, twice the offset back along the
			// segment, so this curve forms a rounded cap from one edge to the other.
			float x1 = mLastX+lastOffsetY*2;
			float y1 = mLastY-lastOffsetX*2;
			if(mIsCreating)
			{		
				mMoveToX = endX;
				mMoveToY = endY;
				mCurvePointCaches.add(new CurvePoint(x1,y1,startX,startY));
			}
			mPath.quadTo(x1,y1,startX,startY);
			mLastPointX = startX;
			mLastPointY = startY;
			mIsBegin = false;	
			mClosePoints.addElement(new PointF(endX,endY));
		}else	
		{
			// mLastPoint is still the object queued in mClosePoints, so this in-place update moves
			// the queued point to the midpoint with the new edge point, which smooths the opposite
			// edge.
			mLastPoint.x = (mLastPoint.x + endX) / 2;
			mLastPoint.y = (mLastPoint.y + endY) / 2;
			float midx = (mLastPoint2X + startX) / 2;
			float midy = (mLastPoint2Y + startY) / 2;
			// The curve ends halfway between the pending control point and the new midpoint, and
			// the next call uses midx,midy as its control, so consecutive curves join smoothly.
			float cx = (mLastPointX+midx)/2;
			float cy = (mLastPointY+midy)/2;
			if(mIsCreating)
			{
				mCurvePointCaches.add(new CurvePoint(mLastPointX,mLastPointY,cx,cy));
			}
			mPath.quadTo(mLastPointX,mLastPointY,cx,cy);
			mLastPointX = midx;
			mLastPointY = midy;
		}
		mLastPoint2X = x-curOffsetX;	
		mLastPoint2Y = y-curOffsetY;
		// A new object is created so that the point just queued keeps its averaged position.
		mLastPoint = new PointF(x+curOffsetX,y+curOffsetY);
		mClosePoints.addElement(mLastPoint);
		
		
		mLastX = x;
		mLastY = y;
		// The width given with this point becomes the starting offset for the next segment.
		mLastStroke = mStroke*curStroke;
	}

	@Override
	public void draw(Canvas canvas,Paint paint)
	{	
		// Until a move has produced geometry, the path holds nothing worth drawing.
		if(mIsBegin)
		{
			return;
		}
		canvas.drawPath(mPath, paint);
	}

	public void drawCache()
	{
		mPath.moveTo(mMoveToX,mMoveToY);
		int size = mCurvePointCaches.size();
		for(int i=0;i<size;i++)
		{
			CurvePoint point = mCurvePointCaches.get(i);
			mPath.quadTo(point.x1,point.y1,point.x2,point.y2);
		}
	}

	public int getCacheSize()
	{
		return mCurvePointCaches.size();
	}
	@Override
	public void end(boolean isClosed) 
	{			
		// Finishes the forward edge at the last offset point, then traces the queued points in
		// reverse, using midpoints as curve ends.
		mPath.quadTo(mLastPointX,mLastPointY,mLastPoint2X,mLastPoint2Y);
		float lx = mLastX;
		float ly = mLastY;
		if(mClosePoints.isEmpty())
			return;
		PointF point = null;
		for(int i=mClosePoints.size()-1;i>=0;i--)
		{
			point = mClosePoints.elementAt(i);
			float x2 = (point.x+lx)/2;
			float y2 = (point.y+ly)/2;
			mPath.quadTo(lx,ly,x2,y2);
			lx = point.x;
			ly = point.y;
		}
		// Only when not recording is the queue emptied and the last position reset here.
		if(!mIsCreating)
		{
			mClosePoints.clear();
			mLastPointX = lx;
			mLastPointY = ly;
		}
		mPath.lineTo(point.x, point.y);
	}

	public void setCreating(boolean isCreating)
	{
		mIsCreating = isCreating;
		// Each call starts a fresh, empty cache.
		mCurvePointCaches = new ArrayList<CurvePoint>(20);
	}
	/**
	 * One recorded quadTo segment, with control point (x1,y1) and end point (x2,y2).
	 */
	public class CurvePoint
	{ 
		final float x1,y1,x2,y2;
		public CurvePoint(float x1,float y1,float x2,float y2)
		{
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
		}
	}
}
