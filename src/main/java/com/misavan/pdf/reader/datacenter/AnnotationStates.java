/*
 * Stores one colour per annotation kind in the private preferences file annotation_states, keyed
 * by the enum constant's name, and falls back to that constant's default colour. Preferences are
 * reached through the activity held by the base instance, so while there is none, each read
 * returns the default and each write is dropped.
 */
package com.misavan.pdf.reader.datacenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;

/**
 * The colour last used for each annotation kind, kept so the next annotation of that kind starts
 * with it.
 */
public final class AnnotationStates extends AbsInstance {

    public enum AnnotationStatesType {
        Highlight(0xFFFFEB3B),
        Underline(0xFF2196F3),
        StrikeOut(0xFFF44336),
        Square(0xFFF44336),
        Circle(0xFFF44336),
        Line(0xFFF44336),
        ArrowLine(0xFFF44336),
        Check(0xFF4CAF50),
        Cross(0xFFF44336);

        final int defaultColor;

        AnnotationStatesType(int defaultColor) {
            this.defaultColor = defaultColor;
        }
    }

    private static final AnnotationStates sInstance = new AnnotationStates();

    public static AnnotationStates getInstance() {
        return sInstance;
    }

    public static AnnotationStates instance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        return mActivity == null ? null : mActivity.getSharedPreferences("annotation_states", Context.MODE_PRIVATE);
    }

    public int getColor(AnnotationStatesType type) {
        SharedPreferences prefs = prefs();
        // Renaming an enum constant orphans its stored colour, since the key is the constant's
        // name.
        return prefs == null ? type.defaultColor : prefs.getInt(type.name(), type.defaultColor);
    }

    /** A null type (a kind without a stored state) is ignored. */
    public void setState(AnnotationStatesType type, int color) {
        SharedPreferences prefs = prefs();
        if (type != null && prefs != null) {
            // apply returns before the value reaches disk, but later reads in this process already
            // see it.
            prefs.edit().putInt(type.name(), color).apply();
        }
    }

    @Override
    public void disposeInternal() {
    }
}
