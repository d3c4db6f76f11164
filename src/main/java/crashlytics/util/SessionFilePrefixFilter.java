/*
 * Accepts file names that start with "aqs." and ignores the directory. "aqs" alone or "AQS.x" is
 * rejected.
 */
package crashlytics.util;

import java.io.File;
import java.io.FilenameFilter;

public final class SessionFilePrefixFilter implements FilenameFilter {
    public SessionFilePrefixFilter() {
    }

    @Override // java.io.FilenameFilter
    public boolean accept(File file, String filename) {
        return filename.startsWith("aqs.");
    }
}
