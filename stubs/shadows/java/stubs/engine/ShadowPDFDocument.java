/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.std.PDFDocument, kept by handle in Engine, with Apache PDFBox doing the work. Test class path only.
 */
package stubs.engine;

import com.pelveno.core.NativeHandle;
import com.pelveno.core.std.PDFDocument;

import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@Implements(value = PDFDocument.class, isInAndroidSdk = false)
public class ShadowPDFDocument {

    /** native_open: 0 opened (maybe locked), 1 damaged. */
    @Implementation
    protected static int native_open(String path, NativeHandle doc) {
        Engine.Doc d = new Engine.Doc(new File(path));
        try {
            d.load(null);
        } catch (InvalidPasswordException e) {
            // opened, locked until the password comes
        } catch (IOException e) {
            return 1;
        }
        doc.setMValue(Engine.put(d));
        return 0;
    }

    private static Engine.Doc doc(long handle) {
        return Engine.get(handle, Engine.Doc.class);
    }

    @Implementation
    protected boolean native_needPassword(long handle) {
        Engine.Doc d = doc(handle);
        return d != null && d.pdf == null;
    }

    @Implementation
    protected boolean native_checkPassword(long handle, String password) {
        Engine.Doc d = doc(handle);
        if (d == null) return false;
        try {
            d.load(password);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected int native_close(long handle) {
        Engine.Doc d = doc(handle);
        Engine.remove(handle);
        if (d != null && d.pdf != null) {
            synchronized (d) {
                try {
                    d.pdf.close();
                } catch (IOException e) {
                    return -1;
                } finally {
                    d.pdf = null;
                }
            }
        }
        return 0;
    }

    @Implementation
    protected int native_getPageCount(long handle) {
        Engine.Doc d = doc(handle);
        return d == null || d.pdf == null ? 0 : d.pdf.getNumberOfPages();
    }

    @Implementation
    protected long native_getPage(long handle, int index) {
        Engine.Doc d = doc(handle);
        if (d == null || d.pdf == null || index < 0 || index >= d.pdf.getNumberOfPages()) return 0;
        return Engine.put(new Engine.Page(d, index));
    }

    /** The permission bits of /P; an owner (or an unencrypted file) has them all. */
    @Implementation
    protected int native_getPermissions(long handle) {
        Engine.Doc d = doc(handle);
        if (d == null || d.pdf == null) return 0;
        AccessPermission ap = d.pdf.getCurrentAccessPermission();
        return ap.isOwnerPermission() ? -1 : ap.getPermissionBytes();
    }

    @Implementation
    protected boolean native_isEncrypted(long handle) {
        Engine.Doc d = doc(handle);
        return d != null && (d.pdf == null || d.pdf.isEncrypted());
    }

    /** The form-fill context of a document is the document itself. */
    @Implementation
    protected long native_getFillSignContext(long handle) {
        return doc(handle) != null ? handle : 0;
    }

    @Implementation
    protected String native_getAuthor(long handle) {
        Engine.Doc d = doc(handle);
        return d == null || d.pdf == null ? null : d.pdf.getDocumentInformation().getAuthor();
    }

    /** The document's outline, made empty for a document without one so that entries can be added. */
    @Implementation
    protected long native_getOutlineRoot(long handle) {
        Engine.Doc d = doc(handle);
        if (d == null || d.pdf == null) return 0;
        synchronized (d) {
            PDDocumentCatalog catalog = d.pdf.getDocumentCatalog();
            if (catalog.getDocumentOutline() == null) catalog.setDocumentOutline(new PDDocumentOutline());
            return Engine.outlineHandle(d, catalog.getDocumentOutline());
        }
    }

    /** Saves through a temporary file, so the file the document was read from may be the target. */
    @Implementation
    protected int native_saveTo(long handle, String path, String password) {
        Engine.Doc d = doc(handle);
        if (d == null || d.pdf == null) return -1;
        File target = new File(path);
        File temp = new File(target.getParentFile(), target.getName() + ".saving");
        synchronized (d) {
            try {
                d.secure(password);
                d.pdf.save(temp);
                Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return 0;
            } catch (IOException | RuntimeException e) {
                temp.delete();
                return -1;
            }
        }
    }

    /** Reads the document again from path into the same handle; 0 done, -1 failed. */
    @Implementation
    protected int native_reopen(long handle, String path, String password) {
        Engine.Doc d = doc(handle);
        if (d == null) return -1;
        synchronized (d) {
            File previous = d.file;
            try {
                d.file = new File(path);
                d.load(password == null || password.isEmpty() ? null : password);
                d.annotHandles.clear();
                return 0;
            } catch (IOException e) {
                d.file = previous;
                return -1;
            }
        }
    }

    @Implementation
    protected void native_setCompressLevel(long handle, int level) {
        Engine.Doc d = doc(handle);
        if (d != null) d.compressLevel = level;
    }
}
