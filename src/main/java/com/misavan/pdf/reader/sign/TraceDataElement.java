package com.misavan.pdf.reader.sign;

import com.misavan.pdf.reader.sign.data.Definitions;
import com.misavan.pdf.reader.sign.exception.InkMLException;
import com.misavan.pdf.reader.sign.inkml.Context;
import com.misavan.pdf.reader.sign.write.PDFInkMLWriter;

/**
 * 连接 trace 和 data 
 * 表示 Ink 中的轨迹数据 Represents trace data within an ink document
 */
public interface TraceDataElement extends InkElement {

  /**
   * Returns the trace data that falls within the given tick and distance boundaries. Throws
   * InkMLException when the selection fails.
   */
  public TraceDataElement getSelectedTraceDataByRange(
          String tickBoundary, String distanceBoundary) throws InkMLException;
  public void setAssociatedContext(Context context);
  public String toInkML(Definitions definitions);
  @Override
  public void writeXML(PDFInkMLWriter wr);
}
