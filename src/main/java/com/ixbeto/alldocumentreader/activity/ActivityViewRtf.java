package com.ixbeto.alldocumentreader.activity;

import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** Shows an RTF document's text: its control words and hidden groups dropped, its paragraphs kept. */
public class ActivityViewRtf extends ActivityViewFiles {
    /** Groups that hold no text of the document. */
    private static final List<String> SKIPPED_GROUPS = Arrays.asList("fonttbl", "colortbl", "stylesheet", "info", "pict");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so it replaces the listener that the base class installed.
        binding.toolbar.btnPremium.setOnClickListener(new ActivityViewRtf$4(this));
    }

    @Override
    CharSequence readText(File file) throws IOException {
        return rtfToText(FilesKt.readText(file, Charsets.ISO_8859_1));
    }

    static String rtfToText(String rtf) {
        StringBuilder out = new StringBuilder();
        // Each { pushes the skip state in force before it, and the matching } restores that state,
        // so skipping ends with the group that started it.
        Deque<Boolean> groups = new ArrayDeque<>();
        boolean skipping = false;
        int i = 0;
        while (i < rtf.length()) {
            char c = rtf.charAt(i++);
            if (c == '{') {
                groups.push(skipping);
                // {\* ...} is a destination that a reader may ignore.
                skipping |= rtf.startsWith("\\*", i);
            } else if (c == '}') {
                // An unmatched } leaves the state unchanged instead of failing on an empty stack.
                skipping = groups.isEmpty() ? skipping : groups.pop();
            } else if (c == '\r' || c == '\n') {
                // Raw line breaks in RTF are not text; paragraphs come only from \par, \line or a
                // backslash before a line break.
                continue;
            } else if (c != '\\') {
                if (!skipping) {
                    out.append(c);
                }
            } else if (i < rtf.length()) {
                char next = rtf.charAt(i);
                if (next == '\\' || next == '{' || next == '}') {
                    i++;
                    if (!skipping) {
                        out.append(next);
                    }
                } else if (next == '\'' && i + 3 <= rtf.length()) {
                    // Example: \'e9 parses to 233, stored as the byte -23, which windows-1252
                    // decodes to é. A non-hex pair throws NumberFormatException, which the catch
                    // in ActivityViewFiles turns into the failure message.
                    byte code = (byte) Integer.parseInt(rtf.substring(i + 1, i + 3), 16);
                    i += 3;
                    if (!skipping) {
                        out.append(new String(new byte[] {code}, Charset.forName("windows-1252")));
                    }
                } else if (!Character.isLetter(next)) {
                    // A control symbol such as \~ or \- is consumed and dropped; only a backslash
                    // before a line break produces a break.
                    i++;
                    if (!skipping && (next == '\r' || next == '\n')) {
                        out.append('\n');
                    }
                } else {
                    int start = i;
                    while (i < rtf.length() && Character.isLetter(rtf.charAt(i))) {
                        i++;
                    }
                    String word = rtf.substring(start, i);
                    int paramStart = i;
                    if (i < rtf.length() && rtf.charAt(i) == '-') {
                        i++;
                    }
                    while (i < rtf.length() && Character.isDigit(rtf.charAt(i))) {
                        i++;
                    }
                    String param = rtf.substring(paramStart, i);
                    // A single space after a control word is its delimiter, not text.
                    if (i < rtf.length() && rtf.charAt(i) == ' ') {
                        i++;
                    }
                    // Only switches skipping on; the { that opened the group has already saved the
                    // earlier state, so its } switches skipping back off.
                    if (SKIPPED_GROUPS.contains(word)) {
                        skipping = true;
                    } else if (!skipping && (word.equals("par") || word.equals("line"))) {
                        out.append('\n');
                    } else if (!skipping && word.equals("tab")) {
                        out.append('\t');
                    } else if (word.equals("u") && !param.isEmpty()) {
                        if (!skipping) {
                            out.append((char) Integer.parseInt(param));
                        }
                        // The plain-text stand-in that follows \\uN is dropped.
                        if (rtf.startsWith("\\'", i)) {
                            i += 4;
                        } else if (i < rtf.length() && rtf.charAt(i) != '\\' && rtf.charAt(i) != '{' && rtf.charAt(i) != '}') {
                            i++;
                        }
                    }
                }
            }
        }
        // Trimming removes the line breaks that leading or trailing \par words leave at either
        // end.
        return out.toString().trim();
    }
}
