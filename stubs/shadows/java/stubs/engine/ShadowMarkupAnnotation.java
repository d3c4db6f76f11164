/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.annot.MarkupAnnotation, kept by handle in Engine, with Apache PDFBox
 * doing the work: a reply is an annotation of the same page whose /IRT names its parent. Test
 * class path only.
 */
package stubs.engine;

import com.pelveno.core.annot.MarkupAnnotation;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Implements(value = MarkupAnnotation.class, isInAndroidSdk = false)
public class ShadowMarkupAnnotation extends ShadowPDFAnnotation {

    /** An empty string for a date the annotation does not give, as the engine answers. */
    @Implementation
    protected String native_getModificationDate(long handle) {
        String date = dict(handle) == null ? null : dict(handle).getString(COSName.M);
        return date == null ? "" : date;
    }

    @Implementation
    protected void native_setModificationDate(long handle, String date) {
        Engine.Annot a = Engine.annot(handle);
        if (a == null) return;
        synchronized (a.page.doc) {
            a.annot.getCOSObject().setString(COSName.M, date);
        }
    }

    /** The replies on the annotation's page, in the page's order. */
    @Implementation
    protected long[] native_getReply(long pageHandle, long handle) {
        Engine.Annot a = Engine.annot(handle);
        if (a == null) return null;
        List<Long> replies = new ArrayList<>();
        synchronized (a.page.doc) {
            try {
                for (PDAnnotation other : a.page.pd().getAnnotations()) {
                    if (other.getCOSObject().getDictionaryObject(COSName.IRT) == a.annot.getCOSObject()) {
                        replies.add(Engine.annotHandle(a.page, other));
                    }
                }
            } catch (IOException e) {
                return null;
            }
        }
        long[] result = new long[replies.size()];
        for (int i = 0; i < result.length; i++) result[i] = replies.get(i);
        return result;
    }

    @Implementation
    protected void native_addReply(long pageHandle, long handle, long replyHandle) {
        Engine.Annot a = Engine.annot(handle);
        Engine.Annot reply = Engine.annot(replyHandle);
        if (a == null || reply == null) return;
        synchronized (a.page.doc) {
            reply.annot.getCOSObject().setItem(COSName.IRT, a.annot.getCOSObject());
        }
    }
}
