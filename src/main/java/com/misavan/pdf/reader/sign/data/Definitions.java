package com.misavan.pdf.reader.sign.data;

import com.misavan.pdf.reader.sign.InkElement;
import com.misavan.pdf.reader.sign.inkml.Context;
import com.misavan.pdf.reader.sign.inkml.PDFBrush;

import java.util.LinkedHashMap;

/**
 * The definitions of an ink: its contexts and brushes by id, which traces name through their
 * contextRef and brushRef.
 */
public class Definitions {

    private final LinkedHashMap<String, InkElement> mElements = new LinkedHashMap<>();

    public void addToDirectChildrenMap(InkElement element) {
        mElements.put(element.getId(), element);
    }

    /** The element of that id; a reference such as "#br1" is looked up without its '#'. */
    public InkElement get(String id) {
        if (id == null) {
            return null;
        }
        return mElements.get(id.startsWith("#") ? id.substring(1) : id);
    }

    /** The first context defined, or null. */
    public Context getFirstContext() {
        for (InkElement element : mElements.values()) {
            if (element instanceof Context) {
                return (Context) element;
            }
        }
        return null;
    }

    public void setBrushProperty(String brushId, String name, String value) {
        setBrushProperty(brushId, name, value, null);
    }

    /** Changes a property of a defined brush; an unknown id changes nothing. */
    public void setBrushProperty(String brushId, String name, String value, String units) {
        InkElement element = get(brushId);
        if (element instanceof PDFBrush) {
            ((PDFBrush) element).setBrushProperty(name, value, units);
        }
    }

    public Definitions copy() {
        Definitions definitions = new Definitions();
        for (InkElement element : mElements.values()) {
            definitions.addToDirectChildrenMap(element instanceof PDFBrush ? ((PDFBrush) element).clone() : element);
        }
        return definitions;
    }

    public String toInkML() {
        StringBuilder sb = new StringBuilder("<definitions>");
        for (InkElement element : mElements.values()) {
            sb.append(element.toInkML());
        }
        return sb.append("</definitions>").toString();
    }
}
