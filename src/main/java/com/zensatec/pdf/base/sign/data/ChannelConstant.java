/*
 * String constants naming point channels by single letters, plus the name of a resolution
 * property.
 */
package com.zensatec.pdf.base.sign.data;

public class ChannelConstant {
	public static final String NAME_F = "F";
	public static final String NAME_P = "P";
	public static final String NAME_T = "T";
	public static final String NAME_X = "X";
	public static final String NAME_Y = "Y";
	public static final String PROPERTYNAME_RESOLUTION = "resolution";
}
