/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.annot.PDFAnnotation (as far as a tap on a page needs them), kept by handle in Engine, with Apache PDFBox doing the work. Test class path only.
 */
package stubs.engine;

import com.pelveno.core.annot.PDFAnnotation;

import org.apache.pdfbox.cos.COSName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = PDFAnnotation.class, isInAndroidSdk = false)
public class ShadowPDFAnnotation {

    /** The subtype name; a FreeText made by the typewriter tool answers FreeTextTypewriter. */
    @Implementation
    protected static String native_getType(long handle) {
        Engine.Annot a = Engine.get(handle, Engine.Annot.class);
        if (a == null) return null;
        String subtype = a.annot.getSubtype();
        if ("FreeText".equals(subtype)
                && "FreeTextTypeWriter".equals(a.annot.getCOSObject().getNameAsString(COSName.IT))) {
            return "FreeTextTypewriter";
        }
        return subtype;
    }
}
