package com.zensatec.pdf.base.sign.data;

/**
 * Attribute names used on traces. Each value is the name exactly as written, case included, so
 * changing a string changes the attribute it refers to.
 */
public class TraceConstant {
  /**
   * Trace attribute referencing the brush used when rendering the trace.
   */
  public static final String ATTRIBUTE_BRUSHREF = "brushRef";

  /**
   * Trace attribute referencing the context of the trace.
   */

  public static final String ATTRIBUTE_CONTEXTREF = "contextRef";

  /**
   * Trace attribute marking the trace as a continuation of another trace.
   */

  public static final String ATTRIBUTE_CONTINUATION = "continuation";


  /**
   * Trace attribute holding the duration of the trace.
   */
  public static final String ATTRIBUTE_DURATION = "duration";

  /**
   * Trace attribute referencing a prior trace.
   */
  public static final String ATTRIBUTE_PRIORREF = "priorRef";

  /**
   * Trace attribute holding the time offset of the trace.
   */
  public static final String ATTRIBUTE_TIMEOFFSET = "timeOffset";

  /**
   * Trace attribute holding the type of the trace.
   */

  public static final String ATTRIBUTE_TYPE = "type";
}
