/*
 * Accepts file names that start with ".ae", case-sensitively. The directory argument is ignored.
 */
package crashlytics.util;

import java.io.File;
import java.io.FilenameFilter;

public final class HiddenAeFileFilter implements FilenameFilter {
    public HiddenAeFileFilter() {
    }

    @Override // java.io.FilenameFilter
    public boolean accept(File file, String filename) {
        return filename.startsWith(".ae");
    }
}
