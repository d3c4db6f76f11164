/*
 * Stateless static 2D helpers for points, lines, segments and circles; the private constructor
 * blocks instances.
 */
package com.zensatec.pdf.base.sign.data;

import com.google.android.gms.internal.mlkit_vision_document_scanner.q1_2;

public final class Geometry {
	public static float[] getDot(float lX, float lY, float lX1, float lY1,
			float pX, float pY) {
		// 该函数返回直线AB上离P最近的点O
		float lk, dx, dy;
		dx = lX - lX1;
		dy = lY - lY1;
		float [] dot = new float[2];
		// Vertical line: the nearest point keeps the line's x and P's y; the horizontal case below
		// mirrors this.
		if (0 == dx) {
			dot[0] = lX;
			dot[1] = pY;
		} else if (0 == dy) {
			dot[0] = pX;
			dot[1] = lY;
		} else {
			lk = dy / dx;
			// Projects P onto the line, using the squared direction length as denominator; for the
			// line through (0,0) and (1,1) with P at (2,0) this gives x = 1.
			dot[0] = dy * dy * lX1 + (pX * (dx * dx) + dx * dy * (pY - lY1));
			dot[0] = dot[0] / (dx * dx + dy * dy);
			dot[1] = q1_2.a(dot[0], lX1, lk, lY1);
		}
		return dot;
	}

	public static float getPointDistance(float x0, float y0, float x1, float y1) {
		float x = x0 - x1;
		float y = y0 - y1;
		return (float) (Math.sqrt(x * x + y * y));
	}
	
	private Geometry(){
		
	}

	public static float getParalArea(float x0, float y0, float x1, float y1,
			float x2, float y2) {
		// Cross product of the vectors from point 2 to points 0 and 1; its sign tells which side
		// of that line point 0 lies on, and it is zero when the points are collinear.
		return (x0 - x2) * (y1 - y2) - (y0 - y2) * (x1 - x2);
	}

	/**
	 * 判断两条线段是否相交
	 */
	public static boolean isIntersectLine(float x0, float y0, float x1,
			float y1, float x2, float y2, float x3, float y3) {
		// True only when each segment's endpoints lie strictly on opposite sides of the other's
		// line; touching or collinear cases give a zero product and return false.
		if ((getParalArea(x2, y2, x0, y0, x1, y1) * getParalArea(x3, y3, x0, y0, x1, y1) < 0)
				&& (getParalArea(x2, y2, x3, y3, x0, y0) * getParalArea(x2, y2, x3, y3, x1, y1) < 0)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isInCircle(float px, float py, float centerX,
			float centerY, float radius) {
		float dx = centerX - px;
		float dy = centerY - py;
		return (dx * dx + dy * dy) <= radius * radius;
	}

	public static boolean isInLineAB(float x0, float y0, float x1, float y1,
			float px, float py) {
		// Checks only the coordinate range, on x or on y for vertical lines; P's distance from the
		// line is not checked, and equal endpoints return false.
		if (x0 != x1) {
			if ((x0 < x1 && px >= x0 && px <= x1)
					|| (x1 < x0 && px >= x1 && px <= x0)) {
				return true;
			} else {
				return false;
			}
		} else {
			if ((y0 < y1 && py >= y0 && py <= y1)
					|| (y1 < y0 && py >= y1 && py <= y0)) {
				return true;
			} else {
				return false;
			}
		}
	}

	public static boolean isIntersectCircle(float x0, float y0, float x1,
			float y1, float centerX, float centerY, float radius) {
		float dx = x0 - x1;
		float dy = y0 - y1;
		// 圆心到直线的距离
		float x = (Math.abs(x0 * y1 + (centerX * dy - centerY * dx) - y0 * x1) / (float) Math
				.sqrt(dx * dx + dy * dy));
		return x < radius;
	}
}
