package com.misavan.pdf.reader.sign;

import com.misavan.pdf.reader.sign.exception.InkMLException;

/**
 * An interface which defines functions to parse InkML data.
 */
public interface InkMLParser {
    /** Parses an InkML file from an absolute file path. */
    void parseInkMLFile(String filePath) throws InkMLException;

    /**
     * Parses InkML from an InkML string.
     */
    void parseInkMLString(String inkMLString) throws InkMLException;

}
