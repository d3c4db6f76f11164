/*
 * Wraps a stream in a writer of the given encoding and writes InkML text through it, flushing
 * after each call so the stream holds everything written so far. The tag methods put two spaces
 * per nesting level before each tag and end it with a newline. The caller keeps the level by
 * calling incrementTagLevel after a start tag and decrementTagLevel before the matching end tag.
 */
package com.misavan.pdf.reader.sign.write;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Map;

/**
 * Writes InkML text to a stream in the given encoding: whole elements, or tag by tag at the
 * current indent.
 */
public class PDFInkMLWriter {

    private final Writer mWriter;
    private int mTagLevel;

    /**
     * An encoding name the platform doesn't support throws here, before anything is written.
     */
    public PDFInkMLWriter(OutputStream stream, String encoding) throws UnsupportedEncodingException {
        mWriter = new OutputStreamWriter(stream, encoding);
    }

    /** Writes the text and flushes it to the stream; a failed write is rethrown unchecked. */
    public void writeXML(String xml) {
        try {
            mWriter.write(xml);
            mWriter.flush();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void incrementTagLevel() {
        mTagLevel++;
    }

    public void decrementTagLevel() {
        mTagLevel--;
    }

    public void writeStartTag(String name, Map<String, String> attributes) {
        // Example: at level 2, the name trace with one attribute id t1 gives four spaces, then
        // <trace id="t1"> and a newline.
        writeXML(indent() + "<" + name + attributes(attributes) + ">\n");
    }

    public void writeEmptyStartTag(String name, Map<String, String> attributes) {
        writeXML(indent() + "<" + name + attributes(attributes) + " />\n");
    }

    public void writeEndTag(String name) {
        writeXML(indent() + "</" + name + ">\n");
    }

    private String indent() {
        StringBuilder sb = new StringBuilder();
        // A level below zero gives no indent.
        for (int i = 0; i < mTagLevel; i++) {
            sb.append("  ");
        }
        return sb.toString();
    }

    private static String attributes(Map<String, String> attributes) {
        StringBuilder sb = new StringBuilder();
        if (attributes != null) {
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                // Attributes are written in the map's iteration order, with values as given.
                sb.append(' ').append(attribute.getKey()).append("=\"").append(attribute.getValue()).append('"');
            }
        }
        return sb.toString();
    }
}
