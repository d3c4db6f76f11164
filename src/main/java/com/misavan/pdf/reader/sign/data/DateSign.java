package com.misavan.pdf.reader.sign.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DateSign {
    @Expose
    @SerializedName("id")
    public String id;
    // 时间戳
    @Expose
    @SerializedName("time")
    public long time;
    // 文本
    @Expose
    @SerializedName("text")
    public String text;

    /**
     * The rectangle is stored as four separate edges.
     */
    @Expose
    @SerializedName("rect_left")
    public float rect_left;
    @Expose
    @SerializedName("rect_bottom")
    public float rect_bottom;

    @Expose
    @SerializedName("rect_right")
    public float rect_right;

    @Expose
    @SerializedName("rect_top")
    public float rect_top;


}
