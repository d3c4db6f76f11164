package com.misavan.pdf.reader.shell.annotation.widget.adapter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.shell.annotation.AnnotConfig;
import com.misavan.pdf.reader.shell.annotation.bean.SlideBean;
import com.misavan.pdf.reader.shell.annotation.bean.SlideParam;
import com.pelveno.tool.PdfApplication;
import com.pelveno.tool.util.GsonHelper;
import com.pelveno.tool.util.ShareUtil;

/**
 * The colour, stroke width and font size each annotation tool starts with, by the tool's logic
 * type (0 note, 1 ink, 2 highlight, 3 underline, 4 strike-out, 5 typewriter). A tool's choice is
 * kept in the preferences, as the annotation menu keeps it, so it lasts to the next start.
 */
public final class SlideFactory {

    /** The preference each type is kept under; the note keeps none. */
    private static final String[] KEYS = {null, "draw_param", "light_param", "under_param", "delete_param", "type_param"};

    private static SlideFactory sInstance;

    private final SparseArray<SlideParam> mParams = new SparseArray<>();

    public static synchronized SlideFactory getInstance() {
        if (sInstance == null) {
            sInstance = new SlideFactory();
        }
        return sInstance;
    }

    /**
     * The type's parameters as last chosen, else its defaults: a colour of its palette (the first,
     * or for underline and strike-out the blue and the red), the second ink width and 14 pt text.
     */
    public synchronized SlideParam getSlideParam(int type) {
        SlideParam param = mParams.get(type);
        if (param != null) {
            return param;
        }
        String json = type > 0 && type < KEYS.length ? (String) ShareUtil.get("", KEYS[type]) : "";
        if (!TextUtils.isEmpty(json)) {
            param = GsonHelper.getGson().fromJson(json, SlideParam.class);
        } else {
            param = new SlideParam();
            int palette = type == 1 ? R.array.annotation_ink_colors
                    : type == 5 ? R.array.annotation_text_colors : R.array.annotation_markup_colors;
            // Highlight takes the palette's yellow, underline its blue and strike-out its red.
            int first = type == 3 ? 2 : type == 4 ? 3 : 0;
            param.color = PdfApplication.getAppContext().getResources().getIntArray(palette)[first];
            param.weight = AnnotConfig.INK_PDF_STROKES_WIDTH[1];
            param.fontSize = 14f;
        }
        mParams.put(type, param);
        return param;
    }

    /**
     * A colour (change type 4) or width (change type 5) chosen for the type becomes its own and is
     * kept.
     */
    public synchronized void updateParam(int type, SlideBean bean) {
        SlideParam param = getSlideParam(type);
        if (bean.type == 4) {
            param.color = bean.color;
        } else if (bean.type == 5) {
            param.weight = bean.weight;
        }
        if (type > 0 && type < KEYS.length) {
            ShareUtil.putString(GsonHelper.getGson().toJson(param), KEYS[type]);
        }
    }
}
