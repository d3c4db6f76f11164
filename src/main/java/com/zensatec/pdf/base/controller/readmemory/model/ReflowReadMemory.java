/*
 * Holds a reflow reading position stored in a ReadMemory: page number, CP and font, exported under
 * those same keys.
 */
package com.zensatec.pdf.base.controller.readmemory.model;

import java.io.Serializable;

import serialize.Exported;
import serialize.JsonKey;

public class ReflowReadMemory implements Serializable {
    @Exported
    @JsonKey("pagenum")
    public int pagenum;

    @Exported
    @JsonKey("CP")
    public int CP;

    /**
     * Saved and loaded with the file, but convert2JumpParams does not pass it on.
     */
    @Exported
    @JsonKey("font")
    public float font;


    public ReflowReadMemory(int pageNum, int cp, float font) {
        this.pagenum = pageNum;
        this.CP = cp;
        this.font = font;
    }

    @Override
    public String toString() {
        return "pageNum:" + pagenum + " CP:" + CP + " font:" + font;
    }
}
