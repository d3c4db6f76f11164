/*
 * Data holder for a dated text item: id, text, time value and rectangle edges, each field carrying
 * two annotations, one with a matching key string.
 */
package com.zensatec.pdf.base.sign.data;

import ud.a_2;
import ud.c_2;

public class DateSign {
    @a_2
    @c_2(value = "id")
    public String id;
    @a_2
    @c_2(value = "text")
    public String text;
    @a_2
    @c_2(value = "time")
    public long time;
    @a_2
    @c_2(value = "rect_left")
    public float rect_left;
    @a_2
    @c_2(value = "rect_top")
    public float rect_top;
    @a_2
    @c_2(value = "rect_right")
    public float rect_right;
    @a_2
    @c_2(value = "rect_bottom")
    public float rect_bottom;
}
