/*
 * Holds the saved reading state for one document: the mode it was saved in and that mode's data.
 * NORMAL and SINGLE_PAGE use a NormalReadMemory, and REFLOW uses a ReflowReadMemory. Each
 * constructor fills at most one data field, and convert2JumpParams reads the field its mode needs
 * to rebuild the jump params.
 */
package com.zensatec.pdf.base.controller.readmemory.model;

import builder.ParamsBuilder;

import serialize.Exported;
import serialize.JsonKey;

import jump.JumpParams;
import jump.NormalJumpParams;
import jump.ReflowJumpParams;
import jump.SinglePageJumpParams;

public class ReadMemory {
    public static final int NORMAL = 0;
    public static final int REFLOW = 1;
    public static final int SINGLE_PAGE = 2;
    @Exported
    @JsonKey("saveTime")
    public long mSaveTime = 0;
    @Exported
    @JsonKey("mode")
    public int mReadMode;
    @Exported
    @JsonKey("normalData")
    public NormalReadMemory mNormalMemoryData;
    @Exported
    @JsonKey("reflowData")
    public ReflowReadMemory mReflowMemoryData;

    public ReadMemory(NormalReadMemory memory) {
        this(memory, NORMAL);
    }

    public ReadMemory(ReflowReadMemory reflowReadMemory) {
        this.mReadMode = REFLOW;
        this.mReflowMemoryData = reflowReadMemory;
    }

    public ReadMemory(NormalReadMemory memory, int mode) {
        this.mReadMode = mode;
        this.mNormalMemoryData = memory;
    }

    /**
     * Leaves both data fields null, so convert2JumpParams throws a NullPointerException for modes
     * 0, 1 and 2 unless the matching field is assigned first.
     */
    public ReadMemory(int mode) {
        this.mReadMode = mode;
    }

    public JumpParams convert2JumpParams() {
        JumpParams params;
        // Any other mode value gives null params.
        switch (mReadMode) {
            case NORMAL:
                NormalReadMemory m = mNormalMemoryData;
                ParamsBuilder builder = NormalJumpParams.create();
                NormalJumpParams normalParams = (NormalJumpParams) builder.params;
                normalParams.scale = m.scale;
                normalParams.offsetX = m.offsetx;
                normalParams.offsetY = m.offsety;
                builder.setPage(m.pagenum);
                params = (JumpParams) builder.params;
                break;
            case REFLOW:
                ReflowReadMemory tm = mReflowMemoryData;
                ParamsBuilder reflowBuilder = ReflowJumpParams.create();
                ((ReflowJumpParams) reflowBuilder.params).cp = tm.CP;
                // Only the page number and CP are carried over; the saved font is not.
                reflowBuilder.setPage(tm.pagenum);
                params = (JumpParams) reflowBuilder.params;
                break;
            case SINGLE_PAGE:
                // Single-page mode reads the same NormalReadMemory as NORMAL, and sets
                // singlePageMode to 1 before the page and view values.
                ParamsBuilder builderS = SinglePageJumpParams.create();
                ((SinglePageJumpParams) builderS.params).singlePageMode = 1;
                SinglePageJumpParams singleParams = (SinglePageJumpParams) builderS.setPage(mNormalMemoryData.pagenum);
                NormalReadMemory nm = mNormalMemoryData;
                singleParams.scale = nm.scale;
                singleParams.offsetX = nm.offsetx;
                singleParams.offsetY = nm.offsety;
                params = (JumpParams) builderS.params;
                break;
            default:
                params = null;
                break;
        }
        return params;
    }
}
