/*
 * Saved reading position tagged with a read mode, holding either normal-mode or reflow-mode data.
 * convert2JumpParams turns it into the matching JumpParams through each type's Builder. NORMAL and
 * SINGLE_PAGE read mNormalMemoryData, while REFLOW reads mReflowMemoryData. The JSON keys come
 * from the SerializedName values.
 */
package com.misavan.pdf.reader.controller.readmemory.model;

import com.misavan.pdf.reader.reader.controller.readparams.JumpParams;
import com.misavan.pdf.reader.reader.controller.readparams.PageJumpParams;
import com.misavan.pdf.reader.reader.controller.readparams.ReflowJumpParams;
import com.misavan.pdf.reader.reader.controller.readparams.SinglePageJumpParams;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReadMemory {
    public static final int NORMAL = 0;
    public static final int REFLOW = 1;
    public static final int SINGLE_PAGE = 2;

    /**
     * Defaults to 0, and nothing in this class assigns it.
     */
    @Expose
    @SerializedName("saveTime")
    public long mSaveTime = 0;

    /**
     * Chooses which data field convert2JumpParams reads; it is expected to be NORMAL, REFLOW or
     * SINGLE_PAGE.
     */
    @Expose
    @SerializedName("mode")
    public int mReadMode;

    @Expose
    @SerializedName("normalData")
    public NormalReadMemory mNormalMemoryData;

    @Expose
    @SerializedName("reflowData")
    public ReflowReadMemory mReflowMemoryData;

    /**
     * Leaves both data fields null, so the caller must assign the matching one before calling
     * convert2JumpParams for modes 0 to 2.
     */
    public ReadMemory(int mode) {
        mReadMode = mode;
    }

    public ReadMemory(final NormalReadMemory normalReadMemory) {
        this(normalReadMemory, NORMAL);
    }

    /**
     * Passing SINGLE_PAGE here stores a single-page position, because that mode reads the same
     * normal data.
     */
    public ReadMemory(final NormalReadMemory normalReadMemory, int mode) {
        mReadMode = mode;
        mNormalMemoryData = normalReadMemory;
    }

    public ReadMemory(final ReflowReadMemory reflowReadMemory) {
        mReadMode = REFLOW;
        mReflowMemoryData = reflowReadMemory;
    }

    /**
     * The case labels 0, 1 and 2 are the values of NORMAL, REFLOW and SINGLE_PAGE. Any other mode
     * returns null, and a null data field for the chosen mode throws NullPointerException.
     */
    public JumpParams convert2JumpParams() {
        JumpParams jumpParams = null;
        switch (mReadMode) {
            case 0: {
                NormalReadMemory normalReadMemory = mNormalMemoryData;
                PageJumpParams.Builder builder = new PageJumpParams.Builder();
                builder.setScale(normalReadMemory.scale);
                builder.setOffsetX(normalReadMemory.offsetx);
                builder.setOffsetY(normalReadMemory.offsety);
                builder.setPageNum(normalReadMemory.pagenum);
                jumpParams = builder.build();
                break;
            }
            case 1: {
                ReflowReadMemory reflowReadMemory = mReflowMemoryData;
                ReflowJumpParams.Builder builder = new ReflowJumpParams.Builder();
                builder.setCp(reflowReadMemory.CP);
                builder.setPageNum(reflowReadMemory.pagenum);
                jumpParams = builder.build();
                break;
            }
            // Single-page jumps reuse the normal data's page, scale and offsets, which are handed
            // to the builder with mode 1.
            case 2: {
                SinglePageJumpParams.Builder builder = new SinglePageJumpParams.Builder();
                builder.setMode(1);
                builder.setPageNum(mNormalMemoryData.pagenum);
                NormalReadMemory normalReadMemory = mNormalMemoryData;
                builder.setScaleAndOffset(normalReadMemory.scale, normalReadMemory.offsetx,
                        normalReadMemory.offsety);
                jumpParams = builder.build();
                break;
            }
            default:
                break;
        }
        return jumpParams;
    }
}
