package com.misavan.pdf.reader.sign.inkml;

/**
 * One named property of a brush (color, width, tip, ...), with its units where it has any.
 */
public class BrushProperty {

    public final String name;
    public final String value;
    public final String units;

    public BrushProperty(String name, String value, String units) {
        this.name = name;
        this.value = value;
        this.units = units;
    }

    public String toInkML() {
        StringBuilder sb = new StringBuilder("<brushProperty name=\"").append(name)
                .append("\" value=\"").append(value).append('"');
        if (units != null) {
            sb.append(" units=\"").append(units).append('"');
        }
        return sb.append(" />").toString();
    }
}
