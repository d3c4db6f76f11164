/*
 * Contract for rendering an object as InkML text or through a PDFInkMLWriter.
 */
package com.misavan.pdf.reader.sign;

import com.misavan.pdf.reader.sign.write.PDFInkMLWriter;

public interface InkMLSerializer {
  String toInkML();

  void writeXML(PDFInkMLWriter mInkMLWriter);
}
