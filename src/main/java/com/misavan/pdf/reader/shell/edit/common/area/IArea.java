/*
 * Contract for a source of RotateRectPoints areas, giving either the list for one int type or all
 * of them grouped in a SparseArray.
 */
package com.misavan.pdf.reader.shell.edit.common.area;

import android.util.SparseArray;

import com.misavan.pdf.reader.editor.RotateRectPoints;

import java.util.List;

public interface IArea {  
    List<RotateRectPoints> getRectsByType(int type);
    SparseArray<List<RotateRectPoints>> getAllRects();
}
