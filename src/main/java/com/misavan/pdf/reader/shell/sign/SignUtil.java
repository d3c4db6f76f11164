package com.misavan.pdf.reader.shell.sign;

import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.shell.sign.controller.SignController;
import com.misavan.pdf.reader.shell.sign.render.SignRenderConstants;
import com.misavan.pdf.reader.shell.sign.type.AtomData;
import com.misavan.pdf.reader.shell.sign.type.DateSignManager;
import com.misavan.pdf.reader.shell.sign.type.PDFDateSign;
import com.misavan.pdf.reader.shell.sign.type.PDFInkSign;
import com.misavan.pdf.reader.sign.SignType;
import com.misavan.pdf.reader.sign.data.DateSign;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.sign.PDFSign;
import com.pelveno.core.std.PDFPage;

/**
 * Places a signature (drawn ink or a date) on the page the reader shows.
 */
public final class SignUtil {

    private SignUtil() {
    }

    /**
     * The sign goes to the middle of the current page, as wide as a signature is drawn (its
     * bitmap SignRenderConstants.WIDTH pixels) but within the page, in the proportions of rect,
     * and is selected for moving and resizing. Nothing is placed without a valid sign or rect.
     */
    public static void insertSign(SignType signType, RectF rect) {
        PDFRenderView view = SignController.getInstance().getRenderView();
        if (signType == null || rect == null || rect.width() <= 0 || rect.height() <= 0
                || view == null || view.getReadManager() == null) {
            return;
        }
        int pageNum = view.getReadManager().getCurrentPageNum();
        PDFPage page = PDFPageService.getInstance().getPage(pageNum);
        if (page == null) {
            return;
        }
        float pageWidth = page.getWidth(), pageHeight = page.getHeight();
        float width = Math.min(SignRenderConstants.WIDTH / SignRenderConstants.SIGN_SCALE_BITMAP, pageWidth * 0.8f);
        float scale = Math.min(width / rect.width(), pageHeight * 0.8f / rect.height());
        float w = rect.width() * scale, h = rect.height() * scale;
        RectF signRect = new RectF((pageWidth - w) / 2, (pageHeight - h) / 2, (pageWidth + w) / 2, (pageHeight + h) / 2);
        PDFSign sign;
        if (signType.isInkValid()) {
            sign = new PDFInkSign(signType.mInk, signRect, SignRenderConstants.SIGN_SCALE_BITMAP, 0);
        } else if (signType.isDateValid()) {
            sign = new PDFDateSign(signType.mDateSign.text, signType.mDateSign.id, signRect,
                    SignRenderConstants.SIGN_SCALE_BITMAP, 0);
        } else {
            return;
        }
        sign.setRawData(new AtomData(sign.getRect()));
        page.getPageSignManager().getSigns().add(sign);
        SignController.getInstance().selectSign(pageNum, sign);
    }

    /**
     * The date typed in the date tool's dialog, stored as the date sign and placed; text that is
     * blank once trimmed places nothing.
     */
    public static void insertDateSign(String text) {
        if (text.trim().isEmpty()) {
            return;
        }
        DateSignManager.getInstance().saveDateSign(text, System.currentTimeMillis());
        DateSign dateSign = DateSignManager.getInstance().getDateSign();
        insertSign(new SignType(dateSign), new RectF(dateSign.rect_left, dateSign.rect_top,
                dateSign.rect_right, dateSign.rect_bottom));
    }
}
