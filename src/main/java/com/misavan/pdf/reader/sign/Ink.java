package com.misavan.pdf.reader.sign;

import android.graphics.RectF;

import com.misavan.pdf.reader.sign.adapter.TraceAdapter;
import com.misavan.pdf.reader.sign.data.Definitions;
import com.misavan.pdf.reader.sign.data.SizeF;
import com.misavan.pdf.reader.sign.inkml.Context;
import com.misavan.pdf.reader.sign.inkml.Trace;
import com.misavan.pdf.reader.sign.utils.InkTool;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * An InkML document: definitions (contexts, brushes) and the traces drawn with them. getTraces
 * gives the traces as the painters draw them, built from the traces and their contexts.
 */
public class Ink {

    private String mDocID;
    private Definitions mDefinitions = new Definitions();
    private ArrayList<Trace> mTraceList = new ArrayList<>();
    private final ArrayList<TraceAdapter> mTraces = new ArrayList<>();

    /**
     * The scale that maps rect onto width x height, on each axis; an axis with no extent takes
     * the other's scale, and a rect with none scales 1.
     */
    public static SizeF calScaleXY(RectF rect, float width, float height) {
        float scaleX = rect.width() > 0 ? width / rect.width() : 0;
        float scaleY = rect.height() > 0 ? height / rect.height() : 0;
        if (scaleX == 0) {
            scaleX = scaleY == 0 ? 1 : scaleY;
        }
        if (scaleY == 0) {
            scaleY = scaleX;
        }
        return new SizeF(scaleX, scaleY);
    }

    public String getDocID() {
        return mDocID;
    }

    public void setDocID(String docID) {
        mDocID = docID;
    }

    public Definitions getDefinitions() {
        return mDefinitions;
    }

    /** The context traces fall back on: the first one defined, else a context of defaults. */
    public Context getCurrentContext() {
        Context context = mDefinitions.getFirstContext();
        return context != null ? context : new Context();
    }

    public void addTrace(Trace trace) {
        mTraceList.add(trace);
        if (mTraces.size() == mTraceList.size() - 1) {
            mTraces.add(TraceAdapter.fromInkML(trace, getCurrentContext()));
        }
    }

    public Iterator<Trace> getTraceIterator() throws com.misavan.pdf.reader.sign.exception.InkMLException {
        return mTraceList.iterator();
    }

    public ArrayList<Trace> getTraceDataList() {
        return mTraceList;
    }

    /** Builds the drawn traces anew from the traces. */
    public void buildTraces() {
        mTraces.clear();
        for (Trace trace : mTraceList) {
            mTraces.add(TraceAdapter.fromInkML(trace, getCurrentContext()));
        }
    }

    public ArrayList<TraceAdapter> getTraces() {
        if (mTraces.size() != mTraceList.size()) {
            buildTraces();
        }
        return mTraces;
    }

    public RectF getInkRect() {
        return InkTool.getInkRect(this);
    }

    /** The traces changed in place (size, points): the drawn traces are built again. */
    public void onEdit() {
        mTraces.clear();
    }

    @Override
    public Ink clone() {
        Ink ink = new Ink();
        ink.mDocID = mDocID;
        ink.mDefinitions = mDefinitions.copy();
        for (Trace trace : mTraceList) {
            ink.mTraceList.add(trace.copy());
        }
        return ink;
    }

    public String toInkML() {
        return toInkML(null);
    }

    /** The document as a signature is kept: with its document id. */
    public String toInkMLForPDFSign() {
        return toInkML(mDocID);
    }

    private String toInkML(String docID) {
        StringBuilder sb = new StringBuilder("<ink xmlns=\"http://www.w3.org/2003/InkML\"");
        if (docID != null) {
            sb.append(" documentID=\"").append(docID).append('"');
        }
        sb.append('>').append(mDefinitions.toInkML());
        for (Trace trace : mTraceList) {
            sb.append(trace.toInkML());
        }
        return sb.append("</ink>").toString();
    }
}
