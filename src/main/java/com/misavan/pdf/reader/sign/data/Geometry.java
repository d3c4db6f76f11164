/*
 * Stateless 2D helpers on float coordinates that relate points, circles and line segments. Only
 * isIntersectLine calls another helper, reading the sign of getParalArea; the private constructor
 * blocks instances.
 */
package com.misavan.pdf.reader.sign.data;

public final class Geometry {

    private Geometry() {
    }

    /**
     * 计算点到直线的垂点
     *
     * @param c 直线上一点c的x坐标
     * @param d 直线上一点c的y坐标
     * @param a 直线上另一点a的x坐标
     * @param b 直线上另一点a的y坐标
     * @param e 点e的x坐标
     * @param f 点e的y坐标
     * @return 垂点坐标
     */
    public static float[] getDot(float c, float d, float a, float b, float e, float f) {
        float dx = c - a;
        float dy = d - b;
        // Vertical and horizontal lines return directly, so no later step divides by dx = 0;
        // coincident points take the first branch and give (c, f).
        if (0 == dx) {
            return new float[]{c, f};
        } else if (0 == dy) {
            return new float[]{e, d};
        }

        float dx2 = dx * dx;
        float dy2 = dy * dy;
        // Projects (e,f) onto the line: for line (0,0)-(2,2) and point (2,0), px = 8 / 8 = 1 and y
        // = 1.
        float px = (dx2 * e + dx * dy * (f - b) + dy2 * a) / (dx2 + dy2);

        return new float[]{px, (px - a) * (dy / dx) + b};
    }

    /**
     * Twice the signed area of the triangle (c,f), (a,b), (d,e); the sign tells the side of (d,e)
     * against that line, and 0 means collinear.
     */
    public static float getParalArea(float d, float e, float a, float b, float c, float f) {
        return (b - f) * (d - c) - (a - c) * (e - f);
    }

    public static float getPointDistance(float a, float b, float c, float d) {
        float dx = a - c;
        float dy = b - d;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static boolean isInCircle(float a, float b, float c, float d, float size) {
        float ax = c - a;
        float ay = d - b;
        // Squared distances skip the square root; the boundary counts, e.g. (3,4) against (0,0)
        // with size 5 gives 25 <= 25.
        float distance = ax * ax + ay * ay;
        return distance <= size * size;
    }

    public static boolean isInLineAB(float x0, float y0, float x1, float y1, float x, float y) {
        boolean result = false;

        // Checks only one axis range: x when x0 != x1, otherwise y; equal endpoints always give
        // false.
        if (x0 != x1) {
            if (x0 < x1) {
                if (x >= x0 && x <= x1) {
                    result = true;
                }
            } else {
                if (x >= x1 && x <= x0) {
                    result = true;
                }
            }
        } else {
            //x相同,判断y
            if (y0 < y1) {
                if (y >= y0 && y <= y1) {
                    result = true;
                }
            } else if (y1 < y0) {
                if (y >= y1 && y <= y0) {
                    result = true;
                }
            }

        }
        return result;
    }

    /**
     * 判断直线与圆的位置关系
     */
    public static boolean isIntersectCircle(float x0, float y0, float x1, float y1, float x, float y, float size) {

        float fenZi = Math.abs(x0 * y1 + (x * (y0 - y1) - y * (x0 - x1)) - y0 * x1);
        float fenMu = (float) Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
        // Distance to the infinite line: for line (0,0)-(4,0) and point (2,3), 12 / 4 = 3.
        // Coincident endpoints make fenMu 0, so the result is false.
        float distance = fenZi / fenMu;
        return distance < size;
    }

    /**
     * 判断线段P1P2与线段Q1Q2是否相交
     */
    public static boolean isIntersectLine(float x0, float y0, float x1, float y1, float x, float y, float x2, float y2) {

        // Only strict crossings count: touching or collinear segments give a zero product and
        // return false.
        float f1 = getParalArea(x, y, x0, y0, x1, y1);//直线p1p2与q1 点的关系
        float f2 = getParalArea(x2, y2, x0, y0, x1, y1);//直线p1p2 与q2点的关系

        float f3 = getParalArea(x, y, x2, y2, x0, y0);//直线q1q2与p1 点的关系
        float f4 = getParalArea(x, y, x2, y2, x1, y1);//直线q1q2与p2 点的关系

        //f1*f2<0 在直线两边  f3*f4<0 在直线的两边 否则在线上
        if (f1 * f2 < 0 && f3 * f4 < 0) {
            return true;
        } else {
            return false;
        }
    }
}
