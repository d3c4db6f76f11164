/*
 * Contract for a brush in the ink model: named properties read and written by name with a type,
 * annotation access in object and XML form, a default flag, cloning, and InkML output both through
 * a writer and as a string.
 */
package com.misavan.pdf.reader.sign;

import com.misavan.pdf.reader.sign.exception.InkMLException;
import com.misavan.pdf.reader.sign.inkml.Annotation;
import com.misavan.pdf.reader.sign.inkml.AnnotationXML;
import com.misavan.pdf.reader.sign.inkml.BrushProperty;
import com.misavan.pdf.reader.sign.write.PDFInkMLWriter;

import java.util.HashMap;

public interface IBrush extends ContextElement, Cloneable {
    String getBrushProperty(String name) 
        throws InkMLException;
    
	Annotation getAnnotation();
	AnnotationXML getAnnotationXML();
    
    void setBrushProperty(String name, String value, String type);
    HashMap<String, BrushProperty> getProperties();

    boolean isDefault();

    IBrush clone();

    @Override
    void writeXML(PDFInkMLWriter writer);

    @Override
    String toInkML();
}
