/*
 * Gson-mapped color, weight and font size, using the serialized names shown. Color and weight
 * default to -1 and font size to 0. toString omits fontSize and always prints isSharpFont=false.
 */
package com.misavan.pdf.reader.shell.annotation.bean;

import com.google.gson.annotations.SerializedName;

public final class SlideParam {
    @SerializedName("SlideParam_color")
    public int color;
    @SerializedName("SlideParam_weight")
    public float weight;
    @SerializedName("SlideParam_fontSize")
    public float fontSize;

    public SlideParam(){
        color=-1;
        weight=-1;
    }
    public String toString(){
        return "SlideParam{color="+color
                +", weight="+weight
                +", isSharpFont="+false+"}";
    }
}
