/*
 * Unit name strings for device units and centimetres and their reciprocals.
 */
package com.zensatec.pdf.base.sign.data;

public class UnitsConstant {
  public static final String DEV = "dev";
  public static final String CM = "cm";
  public static final String DIVIDED_DEV = "1/dev";
  public static final String DIVIDED_CM = "1/cm";

}
