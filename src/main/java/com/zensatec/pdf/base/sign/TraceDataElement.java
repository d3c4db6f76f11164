/*
 * Declares the trace-data element contract: bind a Context, select a sub-range by min and max
 * strings (which may throw InkMLException), and render as InkML text or through a PDFInkMLWriter.
 */
package com.zensatec.pdf.base.sign;

import com.zensatec.pdf.base.sign.data.Definitions;
import com.zensatec.pdf.base.sign.exception.InkMLException;
import com.zensatec.pdf.base.sign.inkml.Context;
import com.zensatec.pdf.base.sign.write.PDFInkMLWriter;

public interface TraceDataElement extends InkElement {
    void setAssociatedContext(Context context);

    TraceDataElement getSelectedTraceDataByRange(String minStr, String maxStr) throws InkMLException;

    String toInkML(Definitions definitions);

    @Override
    void writeXML(PDFInkMLWriter writer);
}
