/*
 * Holds the page number, scale and x/y offsets of a normal or single-page reading position, stored
 * in a ReadMemory and exported under lowercase keys.
 */
package com.zensatec.pdf.base.controller.readmemory.model;

import java.io.Serializable;

import serialize.Exported;
import serialize.JsonKey;

public class NormalReadMemory implements Serializable {

    @Exported
    @JsonKey("pagenum")
    public int pagenum;
    @Exported
    @JsonKey("scale")
    public float scale;
    @Exported
    @JsonKey("offsetx")
    public float offsetx;
    @Exported
    @JsonKey("offsety")
    public float offsety;

    /**
     * ReadMemory.convert2JumpParams copies all four values unchanged into the jump params.
     */
    public NormalReadMemory(int pageNum, float scale, float offsetX, float offsetY) {
        this.pagenum = pageNum;
        this.scale = scale;
        this.offsetx = offsetX;
        this.offsety = offsetY;
    }

    @Override
    public String toString() {
        return " pagenum:" + pagenum
                + " scale:" + scale
                + " offsetx:" + offsetx
                + " offsety:" + offsety;
    }
}
