/*
 * Parses InkML from a file or a string with the platform pull parser and rebuilds an Ink. Contexts
 * and brushes go into the ink's definitions, and each trace is finished and added when its end tag
 * arrives. parse walks the events once, keeping the element currently open at each level in a
 * local variable, so a child element is only taken while its parent is open. Any failure other
 * than InkMLException is wrapped in one. The result is kept for getInk only when the whole
 * document parsed.
 */
package com.misavan.pdf.reader.sign.reader;

import android.util.Xml;

import com.misavan.pdf.reader.sign.Ink;
import com.misavan.pdf.reader.sign.InkMLParser;
import com.misavan.pdf.reader.sign.data.InkDefaultValue;
import com.misavan.pdf.reader.sign.exception.InkMLException;
import com.misavan.pdf.reader.sign.inkml.Context;
import com.misavan.pdf.reader.sign.inkml.InkSource;
import com.misavan.pdf.reader.sign.inkml.PDFBrush;
import com.misavan.pdf.reader.sign.inkml.Trace;
import com.misavan.pdf.reader.sign.inkml.TraceFormat;
import com.misavan.pdf.reader.sign.trace.Channel;
import com.misavan.pdf.reader.sign.trace.ChannelProperties;
import com.misavan.pdf.reader.sign.trace.ChannelProperty;
import com.misavan.pdf.reader.sign.trace.TraceDataList;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

/**
 * Reads an InkML document, as Ink.toInkML writes it, back into an Ink.
 */
public class InkMLProcessor implements InkMLParser {

    /**
     * Set only at the end of a successful parse, so a failed parse leaves the previous ink in
     * place; null before the first.
     */
    private Ink mInk;

    public Ink getInk() {
        return mInk;
    }

    @Override
    public void parseInkMLFile(String filePath) throws InkMLException {
        try (InputStream in = new FileInputStream(filePath)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            parse(parser);
        } catch (InkMLException e) {
            // InkMLException passes through unchanged so its own message stays; anything else,
            // such as an unknown channel type or a bad number, becomes a wrapped InkMLException.
            throw e;
        } catch (Exception e) {
            throw new InkMLException("Can't read " + filePath, e);
        }
    }

    @Override
    public void parseInkMLString(String inkMLString) throws InkMLException {
        try (Reader in = new StringReader(inkMLString)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in);
            parse(parser);
        } catch (InkMLException e) {
            throw e;
        } catch (Exception e) {
            throw new InkMLException("Can't read the InkML", e);
        }
    }

    private static String id(XmlPullParser parser) {
        // Looks up the attribute named literally xml:id first, then a plain id attribute; null
        // when neither is present.
        String id = parser.getAttributeValue(null, "xml:id");
        return id != null ? id : parser.getAttributeValue(null, "id");
    }

    private void parse(XmlPullParser parser) throws Exception {
        Ink ink = null;
        Context context = null;
        InkSource inkSource = null;
        PDFBrush brush = null;
        Trace trace = null;
        // Text of the current trace, gathered over all text events between its tags, since the
        // parser may hand it over in pieces.
        StringBuilder points = new StringBuilder();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("ink".equals(name)) {
                    ink = new Ink();
                    ink.setDocID(parser.getAttributeValue(null, "documentID"));
                } else if (ink == null) {
                    // Every element must come inside an ink element; any other element before it
                    // means the input is rejected.
                    throw new InkMLException("Not an InkML document: " + name);
                } else if ("context".equals(name)) {
                    context = new Context();
                    context.setId(id(parser));
                    ink.getDefinitions().addToDirectChildrenMap(context);
                } else if ("inkSource".equals(name) && context != null) {
                    inkSource = new InkSource();
                    inkSource.setId(id(parser));
                    context.setInkSource(inkSource);
                } else if ("traceFormat".equals(name) && inkSource != null) {
                    inkSource.setTraceFormat(new TraceFormat());
                } else if ("channel".equals(name) && inkSource != null && inkSource.getTraceFormat() != null) {
                    Channel channel = new Channel(parser.getAttributeValue(null, "name"),
                            Channel.ChannelType.valueOf(parser.getAttributeValue(null, "type").toUpperCase()));
                    channel.setUnits(parser.getAttributeValue(null, "units"));
                    channel.setMax(parser.getAttributeValue(null, "max"));
                    inkSource.getTraceFormat().addChannel(channel);
                } else if ("channelProperties".equals(name) && inkSource != null) {
                    inkSource.setChannelProperties(new ChannelProperties());
                } else if ("channelProperty".equals(name) && inkSource != null && inkSource.getChannelProperties() != null) {
                    inkSource.getChannelProperties().addChannelProperty(new ChannelProperty(
                            parser.getAttributeValue(null, "channel"), parser.getAttributeValue(null, "name"),
                            Double.parseDouble(parser.getAttributeValue(null, "value")),
                            parser.getAttributeValue(null, "units")));
                } else if ("brush".equals(name)) {
                    brush = new PDFBrush();
                    brush.setId(id(parser));
                    ink.getDefinitions().addToDirectChildrenMap(brush);
                } else if ("brushProperty".equals(name) && brush != null) {
                    brush.setBrushProperty(parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "value"), parser.getAttributeValue(null, "units"));
                } else if ("trace".equals(name)) {
                    trace = new Trace();
                    // Clears text left from the previous trace; every attribute of the trace tag
                    // is kept as written.
                    points.setLength(0);
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        trace.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                }
            } else if (event == XmlPullParser.TEXT && trace != null) {
                points.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                String name = parser.getName();
                if ("trace".equals(name) && trace != null) {
                    // Example: the text 1 2 0.5, 3 4 0.7 gives two points of three floats, with
                    // the force at index 2.
                    trace.setTraceData(points(points.toString()));
                    // The points were stored as the ink creator keeps them: drawing units times
                    // POINT_2_CM.
                    trace.mScaleX = InkDefaultValue.POINT_2_CM;
                    trace.mScaleY = InkDefaultValue.POINT_2_CM;
                    // The trace resolves against the ink's current context and the definitions
                    // read so far, so a context or brush defined after the trace can't be found.
                    trace.resolveAssociatedContext(ink.getCurrentContext(), ink.getDefinitions());
                    ink.addTrace(trace);
                    trace = null;
                } else if ("context".equals(name)) {
                    context = null;
                    // Closing a context also closes its ink source, so source children after it
                    // are dropped.
                    inkSource = null;
                } else if ("brush".equals(name)) {
                    brush = null;
                }
            }
        }
        if (ink == null) {
            // Reached by a document with no elements at all; one whose first element isn't ink has
            // already failed above.
            throw new InkMLException("No ink element");
        }
        mInk = ink;
    }

    /** "x y f, x y f, ...": X at 0, Y at 1, the force at 2 when the points have three values. */
    private static TraceDataList points(String text) {
        TraceDataList list = null;
        for (String point : text.split(",")) {
            String[] parts = point.trim().split("\\s+");
            // Skips pieces with fewer than two numbers, such as a blank piece between two commas.
            if (parts.length < 2) {
                continue;
            }
            if (list == null) {
                // The first usable point fixes the layout: X at 0, Y at 1, and the force at 2 only
                // if that point has more than two values, else -1.
                list = new TraceDataList(Channel.ChannelType.DECIMAL, 0, 1, parts.length > 2 ? 2 : -1);
            }
            Object[] values = new Object[parts.length];
            for (int i = 0; i < parts.length; i++) {
                values[i] = Float.valueOf(parts[i]);
            }
            list.add(values);
        }
        // Text with no usable point gives an empty list, not null.
        return list != null ? list : new TraceDataList();
    }
}
