/*
 * Hit-tests a rectangular selection box against a list of TraceAdapter strokes. hit returns the
 * index of the first stroke that is hit, or -1; hitEx returns every hit index. The PointF
 * overloads forward to the float versions with unit hScale and vScale. For each stroke the box is
 * mapped into the adapter's scale and a brush size is derived. A square brush uses a round radius,
 * checked by hitPoint for a single point or hitLine for more points, while any other brush shape
 * goes to hitRect. Both paths combine the isIntersectLine tolerance tests with Geometry segment
 * intersection.
 */
package com.zensatec.pdf.base.sign;

import android.graphics.PointF;

import com.zensatec.pdf.base.sign.adapter.TraceAdapter;
import com.zensatec.pdf.base.sign.braush.Brush;
import com.zensatec.pdf.base.sign.data.Geometry;
import com.zensatec.pdf.base.sign.data.RectF;
import com.zensatec.pdf.base.sign.trace.TraceDataList;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 绘制击中查找类，用以查找某一区域内击中的对象
 */
public class HitService {

	/**
	 * Returned by hit when nothing is hit; hitEx starts from it and records only indices >= 0.
	 */
	public static final int DEFAULT_NO_COLLISION_SIGN = -1;

	// 是否和折线有交叉点
	private static boolean hitLine(TraceDataList arrPoints, float x0, float y0, float x1, float y1, float hScale, float vScale, float tolerance) {
		arrPoints.getXYChannleType();
		int xChannel = arrPoints.getXIndex();
		int yChannel = arrPoints.getYIndex();
		Iterator<Object[]> it = arrPoints.iterator();
		Object[] points = it.next();
		float x2 = ((Float) points[xChannel]) * hScale;
		float y2 = ((Float) points[yChannel]) * vScale;
		while (it.hasNext()) {
			Object[] pt = it.next();
			float x3 = ((Float) pt[xChannel]) * hScale;
			float y3 = ((Float) pt[yChannel]) * vScale;
			if (isIntersectLine(x2, y2, x3, y3, x0, y0, tolerance) || Geometry.isIntersectLine(x2, y2, x3, y3, x0, y0, x1, y1)) {
				return true;
			}
			x2 = x3;
			y2 = y3;
		}
		return false;
	}

	// 是否在圆周内
	private static boolean hitPoint(TraceDataList arrPoints, float x0, float y0, float x1, float y1, float hScale, float vScale, float radius) {
		int xChannel = arrPoints.getXIndex();
		int yChannel = arrPoints.getYIndex();
		arrPoints.getXYChannleType();
		Object[] points = arrPoints.get(0);
		float x2 = ((Float) points[xChannel]) * hScale;
		float y2 = ((Float) points[yChannel]) * vScale;
		if (Geometry.isInCircle(x0, y0, x2, y2, radius) || Geometry.isInCircle(x1, y1, x2, y2, radius) || Geometry.isIntersectCircle(x0, y0, x1, y1, x2, y2, radius)) {
			return true;
		}
		return false;
	}

	// 笔刷结点为矩形时，判断命中框是否落在以轨迹点为中心、笔刷宽高为尺寸的矩形内或与折线相交
	private static boolean hitRect(TraceDataList arrPoints, float x0, float y0, float x1, float y1, float brushW, float brushH, float hScale, float vScale, float tolerance) {
		arrPoints.getXYChannleType();
		int xChannel = arrPoints.getXIndex();
		int yChannel = arrPoints.getYIndex();
		java.util.Iterator<Object[]> it = arrPoints.iterator();
		if (!it.hasNext()) return false;
		Object[] points = it.next();
		float x2 = 0f;
		float y2 = 0f;
		RectF rectF = RectF.obtain();
		float w = brushW / 2f;
		float h = brushH / 2f;
		x2 = ((Float) points[xChannel]) * hScale;
		y2 = ((Float) points[yChannel]) * vScale;
		// The rectangle is centred on the first point with half-extents w and h; for example a 4x2
		// brush at (10,10) gives (8,9)-(12,11). Only the first point gets this corner test, and
		// later points are checked by the segment tests in the loop.
		rectF.set(x2 - w, y2 - h, x2 + w, y2 + h);
		if (rectF.contains(x0, y0) || rectF.contains(x1, y1)) {
			// Each return path recycles the pooled rectangle obtained above.
			rectF.recycle();
			return true;
		} else {
			while (it.hasNext()) {
				Object[] pt = (Object[]) it.next();
				float x3 = ((Float) pt[xChannel]) * hScale;
				float y3 = ((Float) pt[yChannel]) * vScale;
				if (isIntersectLine(x2, y2, x3, y3, x0, y0, w, h, tolerance) || Geometry.isIntersectLine(x2, y2, x3, y3, x0, y0, x1, y1)) {
					rectF.recycle();
					return true;
				}
				x2 = x3;
				y2 = y3;
			}
		}
		rectF.recycle();
		return false;
	}

	/**
	 * A zero-length segment never hits. Otherwise the point C returned by Geometry.getDot for
	 * (x0,y0) must lie within e of (x0,y0), and isInLineAB must place C on the segment itself.
	 */
	private static boolean isIntersectLine(float x1, float y1, float x2, float y2, float x0, float y0, float e) {
		boolean bResult = false;
		if (x1 == x2 && y1 == y2) return bResult;
		float[] C = Geometry.getDot(x1, y1, x2, y2, x0, y0);
		float x = C[0];
		float y = C[1];
		bResult = Geometry.getPointDistance(x0, y0, x, y) <= e;
		if (bResult) {
			bResult = Geometry.isInLineAB(x1, y1, x2, y2, x, y);
		}
		return bResult;
	}

	/**
	 * 从指定列表中命中测试后得到击中对象的索引值.
	 * 
	 * @param customtrList
	 *            自定义数据类型列表
	 * @param topLeft
	 *            命中框的左上角
	 * @param bottomRight
	 *            命中框的右下角
	 * @param e 更新像素的容错范围
	 * @return 被击中对象在列表中的索引，-1表示没有击中任何对象
	 */
	public int hit(ArrayList<TraceAdapter> customtrList, PointF topLeft, PointF bottomRight, float e) {
		// Unit scale factors mean the trace points are compared without extra scaling.
		return hit(customtrList, topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, 1.0f, 1.0f, e);
	}

	/**
	 * 从指定列表中命中测试后得到相交对象的所有索引值集合.
	 * 
	 * @param customtrList
	 *            自定义数据类型列表
	 * @param topLeft
	 *            命中框的左上角
	 * @param bottomRight
	 *            命中框的右下角
	 * @param e 更新像素的容错范围
	 * @return 被击中对象在列表中的索引集合，0个元素表示没有击中任何对象
	 */
	public ArrayList<Integer> hitEx(ArrayList<TraceAdapter> customtrList, PointF topLeft, PointF bottomRight, float e) {
		return hitEx(customtrList, topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, 1.0f, 1.0f, e);
	}

	/**
	 * 从指定列表中命中测试后得到击中对象的索引值.
	 * 
	 * @param customtrList
	 *            自定义数据类型列表
	 * @param xMin
	 *            命中框的左边界
	 * @param yMin
	 *            命中框的上边界
	 * @param xMax
	 *            命中框的右边界
	 * @param yMax
	 *            命中框的下边界
	 * @param hScale
	 * @param vScale
	 * @param e 更新像素的容错范围
	 * @return 被击中对象在列表中的索引，-1表示没有击中任何对象
	 */
	public static int hit(ArrayList<TraceAdapter> customtrList, float xMin, float yMin, float xMax, float yMax, float hScale, float vScale, float e) {
		// The index stays DEFAULT_NO_COLLISION_SIGN until a stroke hits; the loop then stops, so
		// the lowest hitting index is returned.
		int index = DEFAULT_NO_COLLISION_SIGN;

		int lSize = customtrList.size();

		for (int i = 0; i < lSize; i++) {// 遍历所有对象
			// 被命中的数据项的初始值
			TraceAdapter ctr = customtrList.get(i);
			/*
			 * 根据缩放比例计算被命中选区的实际坐标
			 */
			float left = xMin * ctr.getScaleX();
			float top = yMin * ctr.getScaleY();
			float right = xMax * ctr.getScaleX();
			float bottom = yMax * ctr.getScaleY();

			TraceDataList itemList = ctr.getTraceData();// 某一笔迹数据项对象
			Brush brush = ctr.getBrush();// 笔刷

			float w;
			float h;

			// At a scale of exactly 1 the brush size is divided by 26.458334, and at any other
			// scale it is used as stored. For example, width 10 at scale 1 gives w ≈ 0.378.
			if (ctr.getScaleX() != 1) {
				w = brush.getWidth();
			} else {
				w = brush.getWidth() / 26.458334F;
			}
			if (ctr.getScaleY() != 1) {
				h = brush.getHeight();
			} else {
				h = brush.getHeight() / 26.458334F;
			}
			// Equal width and height take the round-tip path; any other pair goes to hitRect.
			if (w == h) {// 结点是点（矩形）或方
				// 结点为园时的半径
				float v = (w + h) / 4;
				// The radius is the tolerance multiplied by the larger adapter scale, plus half
				// the brush width. For example, w = h = 4, scales 2 and 1, and e = 3 give v = 2
				// and r = 8.
				float r = Math.max(ctr.getScaleX(), ctr.getScaleY()) * e + v;

				// Single-point traces use the circle test and longer ones the segment test; an
				// empty trace matches neither branch and is never hit.
				if ((itemList.size() == 1 && hitPoint(itemList, left, top, right, bottom, hScale, vScale, r)) || itemList.size() > 1 && hitLine(itemList, left, top, right, bottom, hScale, vScale, r)) {
					index = i;
				}
			} else {// 结点是矩形
				// Only the scaled tolerance is passed here, because hitRect adds half the brush
				// width and height itself.
				if (hitRect(itemList, left, top, right, bottom, w, h, hScale, vScale, Math.max(ctr.getScaleX(), ctr.getScaleY()) * e))
					index = i;
			}
			if (index >= 0) {
				break;// 已经找到，立即退出循环
			}
		}
		return index;
	}

	/**
	 * 从指定列表中命中测试后得到相交对象的所有索引值集合.
	 * 
	 * @param customtrList
	 *            自定义数据类型列表
	 * @param xMin
	 *            命中框的左边界
	 * @param yMin
	 *            命中框的上边界
	 * @param xMax
	 *            命中框的右边界
	 * @param yMax
	 *            命中框的下边界
	 * @param hScale
	 * @param vScale
	 * @param e 更新像素的容错范围
	 * @return 被击中对象在列表中的索引集合，0个元素表示没有击中任何对象
	 */
	public static ArrayList<Integer> hitEx(ArrayList<TraceAdapter> customtrList, float xMin, float yMin, float xMax, float yMax, float hScale, float vScale, float e) {
		// Applies the same per-stroke test as hit, but scans the whole list instead of stopping at
		// the first hit.
		ArrayList<Integer> indexList = new ArrayList<Integer>();// 为所有获取到的相交对象的索引值创建一个容器

		int index = DEFAULT_NO_COLLISION_SIGN;

		int lSize = customtrList.size();

		for (int i = 0; i < lSize; i++) {// 遍历所有对象
			// 被命中的数据项的初始值
			TraceAdapter ctr = customtrList.get(i);
			/*
			 * 根据缩放比例计算被命中选区的实际坐标
			 */
			float left = xMin * ctr.getScaleX();
			float top = yMin * ctr.getScaleY();
			float right = xMax * ctr.getScaleX();
			float bottom = yMax * ctr.getScaleY();

			TraceDataList itemList = ctr.getTraceData();// 某一笔迹数据项对象
			Brush brush = ctr.getBrush();// 笔刷

			float w;
			float h;

			if (ctr.getScaleX() != 1) {
				w = brush.getWidth();
			} else {
				w = brush.getWidth() / 26.458334F;
			}
			if (ctr.getScaleY() != 1) {
				h = brush.getHeight();
			} else {
				h = brush.getHeight() / 26.458334F;
			}
			if (w == h) {// 结点是点（矩形）或方
				// 结点为园时的半径
				float v = (w + h) / 4;
				float r = Math.max(ctr.getScaleX(), ctr.getScaleY()) * e + v;

				if ((itemList.size() == 1 && hitPoint(itemList, left, top, right, bottom, hScale, vScale, r)) || itemList.size() > 1 && hitLine(itemList, left, top, right, bottom, hScale, vScale, r)) {
					index = i;
				}
			} else {// 结点是矩形
				if (hitRect(itemList, left, top, right, bottom, w, h, hScale, vScale, Math.max(ctr.getScaleX(), ctr.getScaleY()) * e))
					index = i;
			}
			if (index >= 0) {// 找到相交对象
				// indexList为空或者不包含相交对象的索引值，加入
				if (indexList.isEmpty()) {
					indexList.add(index);
				} else if (!indexList.contains(index)) {
					indexList.add(index);
				}
			}
		}

		return indexList;
	}

	/**
	 * 判断点(x0,y0) 在直线边或矩形两个直角点确定范围内，
	 * 已知线段两个端点(x1,y1)(x2,y2),两端点所确定的矩形两端点为(x1-w,y1-h)，(x1+w,y1+h).
	 * 两端点确定的矩形两端点为(x2-w,y2-h)，(x2+w,y2+h)
	 * 
	 */
	private static boolean isIntersectLine(float x1, float y1, float x2, float y2, float x0, float y0,
			float w, float h, float e) {
		// A zero-length segment never hits.
		if (x1 == x2 && y1 == y2) return false;
		float[] C = Geometry.getDot(x1, y1, x2, y2, x0, y0);
		float x = C[0];
		float y = C[1];
		if (Geometry.getPointDistance(x0, y0, x, y) > e) { // 垂足与点间距离过大
			return false;
		}
		boolean isInLine = Geometry.isInLineAB(x1, y1, x2, y2, x, y);
		// When C falls outside the segment, a point near either end can still hit. The
		// half-extents grow by e/2 and the point is tested against rectangles centred on (x1,y1)
		// and then (x2,y2); for example w = 2 and e = 2 give a half-width of 3.
		if (!isInLine) { // 没有落在线端上，比较是否落在矩形范围内
			RectF rectF = RectF.obtain();
			w = w + e / 2.0f;
			h = h + e / 2.0f;
			rectF.set(x1 - w, y1 - h, x1 + w, y1 + h);
			isInLine = rectF.contains(x0, y0);
			if (!isInLine) {
				rectF.set(x2 - w, y2 - h, x2 + w, y2 + h);
				isInLine = rectF.contains(x0, y0);
			}
			rectF.recycle();
		}
		return isInLine;
	}
}
