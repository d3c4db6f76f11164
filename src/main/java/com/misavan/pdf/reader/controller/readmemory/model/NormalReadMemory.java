/*
 * Plain reading-position record for normal mode, holding the page number, zoom scale and x/y
 * offset. It is both Gson- and Java-serializable. ReadMemory wraps it and turns it into page jump
 * parameters for both normal and single-page modes.
 */
package com.misavan.pdf.reader.controller.readmemory.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NormalReadMemory implements Serializable {
    @Expose
    @SerializedName("pagenum")
    public int pagenum;
    @Expose
    @SerializedName("scale")
    public float scale;
    @Expose
    @SerializedName("offsetx")
    public float offsetx;
    @Expose
    @SerializedName("offsety")
    public float offsety;

    public NormalReadMemory(
            int pagenum,
            float scale,
            float offsetX,
            float offsetY) {
        this.pagenum = pagenum;
        this.scale = scale;
        offsetx = offsetX;
        offsety = offsetY;
    }

    @Override
    public String toString() {
        // The result starts with a space; for example (3, 1.5f, 0f, 20f) gives " pagenum:3
        // scale:1.5 offsetx:0.0 offsety:20.0".
        return " pagenum:" + pagenum + " scale:" + scale + " offsetx:"
                + offsetx + " offsety:" + offsety;
    }
}
