/*
 * Contract for a disposable point consumer fed coordinates, three more values and a phase code:
 * start, move, finish or TYPE_SHART.
 */
package com.zensatec.pdf.base.sign.data;

import vg.c_2;

public interface IPointProcess extends c_2 {
	
	public static int TYPE_START = 0;
	public static int TYPE_MOVE = 1;
	public static int TYPE_FINISH = 2;
	public static int TYPE_SHART = 3;

	void clear();

	@Override
	void dispose();

	 void process(float x, float y, float s, float c, float h, int type);

}
