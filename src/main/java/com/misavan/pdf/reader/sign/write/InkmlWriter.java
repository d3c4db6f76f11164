/*
 * Serializes one Ink to InkML XML through PDFInkMLWriter, in either the ink's general form or its
 * PDF-signing form. Output goes to a given stream or to a file opened at construction.
 */
package com.misavan.pdf.reader.sign.write;

import com.misavan.pdf.reader.sign.Ink;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class InkmlWriter {

	private OutputStream mWriter;
	private Ink mInk;

	public InkmlWriter(OutputStream writer, Ink ink) {
		mWriter = writer;
		mInk = ink;
	}

	/**
	 * If the file cannot be opened, the exception is swallowed and mWriter stays null, so write()
	 * then returns false.
	 */
	public InkmlWriter(String filePath, Ink ink) {
		try {
			mWriter = new FileOutputStream(filePath);
		} catch (FileNotFoundException e) {
		}
		mInk = ink;
	}

	/**
	 * Writes mInk.toInkML() as UTF8 to mWriter. The result is true if the XML was written, false otherwise.
	 */
	public boolean write() {
		if (mWriter == null) {
			return false;
		}
		try {
			PDFInkMLWriter pdfInkMLWriter = new PDFInkMLWriter(
					mWriter, "UTF8");
			pdfInkMLWriter.writeXML(mInk.toInkML());
			return true;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same as write() but emits toInkMLForPDFSign(), and returns true once writeXML returns.
	 */
	public boolean writeForPDFSign() {
		try {
			PDFInkMLWriter pdfInkMLWriter = new PDFInkMLWriter(
					mWriter, "UTF8");
			pdfInkMLWriter.writeXML(mInk.toInkMLForPDFSign());
			return true;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return false;
	}
}
