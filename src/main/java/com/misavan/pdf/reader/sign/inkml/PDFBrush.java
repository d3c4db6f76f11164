package com.misavan.pdf.reader.sign.inkml;

import com.misavan.pdf.reader.sign.IBrush;
import com.misavan.pdf.reader.sign.write.PDFInkMLWriter;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A brush of the ink definitions, as its named properties; Brush.fromInkML turns it into the
 * brush the painters draw with.
 */
public class PDFBrush implements IBrush {

    private String mId;
    private LinkedHashMap<String, BrushProperty> mProperties = new LinkedHashMap<>();

    @Override
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    @Override
    public String getInkElementType() {
        return "Brush";
    }

    /** The value of a property, or null when the brush doesn't have it. */
    @Override
    public String getBrushProperty(String name) {
        BrushProperty property = mProperties.get(name);
        return property == null ? null : property.value;
    }

    public void setBrushProperty(String name, String value) {
        setBrushProperty(name, value, null);
    }

    @Override
    public void setBrushProperty(String name, String value, String units) {
        mProperties.put(name, new BrushProperty(name, value, units));
    }

    @Override
    public HashMap<String, BrushProperty> getProperties() {
        return mProperties;
    }

    @Override
    public Annotation getAnnotation() {
        return null;
    }

    @Override
    public AnnotationXML getAnnotationXML() {
        return null;
    }

    @Override
    public boolean isDefault() {
        return mProperties.isEmpty();
    }

    @Override
    public PDFBrush clone() {
        PDFBrush brush = new PDFBrush();
        brush.mId = mId;
        brush.mProperties = new LinkedHashMap<>(mProperties);
        return brush;
    }

    /** The properties alone, in the order they were set: two brushes match when these match. */
    public String propertiesToInkML() {
        StringBuilder sb = new StringBuilder();
        for (BrushProperty property : mProperties.values()) {
            sb.append(property.toInkML());
        }
        return sb.toString();
    }

    @Override
    public String toInkML() {
        return "<brush xml:id=\"" + mId + "\">" + propertiesToInkML() + "</brush>";
    }

    @Override
    public void writeXML(PDFInkMLWriter writer) {
        writer.writeXML(toInkML());
    }
}
