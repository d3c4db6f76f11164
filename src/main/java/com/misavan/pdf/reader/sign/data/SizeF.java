/*
 * Mutable width and height pair compared by exact float value.
 */
package com.misavan.pdf.reader.sign.data;

public class SizeF {
    public SizeF(float w, float h) {
        width = w;
        height = h;
    }

    public SizeF() {
    }

    public float width;
    public float height;

    public void set(float w, float h) {
        width = w;
        height = h;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SizeF) {
            SizeF size = (SizeF) obj;
            return (width == size.width) && (height == size.height);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal sizes hash alike; (1.5, 2.5) sums to 4.0 and gives 4.
        return (int) (width + height);
    }
}
