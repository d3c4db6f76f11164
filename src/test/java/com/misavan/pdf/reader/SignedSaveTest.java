/*
 * Signs a one-page PDF in the sign tool and commits the signature with a tap away from it. It adds
 * a check mark above the signature with a tool picked by view id, then closes and saves as a paid
 * user. It reopens the same path and looks for dark pixels where both the signature and the mark
 * were. The paid flag is set by reflection and reset in a finally block.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.View;

import com.brinedor.purchase.ProxPurchase;
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.shell.sign.BottomSheetSignContentView;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/** Job 4: a document signed and marked, then saved, shows the signature and the mark when reopened. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignedSaveTest {

    @Test
    public void savedDocumentReopensWithTheSignatureAndTheMark() throws Exception {
        String path = Reader.makePdf(1, null);
        NewPDFReader reader = Reader.start(path, "pdf.pro.pdfSign").get();
        assertTrue(Reader.await(Reader::loaded));
        Reader.find(Reader.dialog().getWindow().getDecorView(), BottomSheetSignContentView.class)
                .findViewById(R.id.newSignText).performClick();
        Reader.signOnPad(reader, true);
        // The signature's page rect is copied before the commit tap removes it from the manager;
        // after reopening, it is mapped through the new view.
        RectF sign = new RectF(DocumentMgr.getInstance().getPdfDocument().getPageSignManagers().obtain(0).getSigns().get(0).getRect());
        View view = Reader.view();
        Reader.tap(view, 20, view.getHeight() - 20);

        // a check mark a little above the signature's left
        RectF check = new RectF(sign.left, sign.top - 50, sign.left + 20, sign.top - 30);
        reader.findViewById(523).performClick();
        RectF onView = viewRect(check);
        Reader.tap(view, onView.centerX(), onView.centerY());
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view), onView) > 10));

        // closing asks to save; a paid user's save writes the file and leaves
        setPaid(true);
        try {
            reader.findFragment(ToolBarFragment.class).getBinding().pdfClose.performClick();
            Reader.dialog().findViewById(R.id.toPremium).performClick();
            assertTrue(Reader.await(reader::isFinishing));
        } finally {
            setPaid(false);
        }

        // The future from start is not needed; loading is awaited below, and viewRect then maps
        // through the reopened view's PagesMgr.
        Reader.start(path);
        assertTrue(Reader.await(Reader::loaded));
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(Reader.view()), viewRect(sign)) > 20
                && Reader.darkPixels(Reader.draw(Reader.view()), viewRect(check)) > 10));
    }

    /** A paid user, so that the save dialog's premium button saves at once. Test code only. */
    private static void setPaid(boolean paid) throws Exception {
        // A private field of the purchase singleton, made accessible and set by reflection.
        Field purchased = ProxPurchase.class.getDeclaredField("purchased");
        purchased.setAccessible(true);
        purchased.setBoolean(ProxPurchase.getInstance(), paid);
    }

    private static RectF viewRect(RectF pageRect) {
        return ((PagesMgr) Reader.view().getBaseLogic()).mapRectToView(pageRect, 1);
    }
}
