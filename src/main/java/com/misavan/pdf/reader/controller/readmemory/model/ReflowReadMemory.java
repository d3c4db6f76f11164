/*
 * Gson- and Java-serializable reading position for reflow mode: a page number, a CP value and a
 * font scale, wrapped by ReadMemory when the mode is REFLOW.
 */
package com.misavan.pdf.reader.controller.readmemory.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReflowReadMemory implements Serializable {
    @Expose
    @SerializedName("pagenum")
    public int pagenum;
    @Expose
    @SerializedName("CP")
    public int CP;
    @Expose
    @SerializedName("font")
    public float font;

    public ReflowReadMemory(int reflowPageNum, int cp, float fontScal) {
        pagenum = reflowPageNum;
        CP = cp;
        font = fontScal;
    }

    /**
     * For example (4, 120, 1.25f) prints "pageNum:4 CP:120 font:1.25"; the label's casing differs
     * from the "pagenum" JSON key.
     */
    @Override
    public String toString() {

        return "pageNum:" + pagenum + " CP:" + CP + " font:" + font;
    }
}
