/*
 * Comparator with two orderings chosen by sortKind. Kind 0 orders files by last-modified time; any
 * other kind orders byte arrays by length, then by content.
 */
package crashlytics.util;

import java.io.File;
import java.util.Comparator;

public final class SortKindComparator implements Comparator {
    public final int sortKind;

    public SortKindComparator(int sortKind) {
        this.sortKind = sortKind;
    }

    @Override // java.util.Comparator
    public final int compare(Object arg0, Object arg1) {
        switch (this.sortKind) {
            case 0: {
                // Newest file first
                File file = (File) arg0;
                // The arguments are swapped so larger timestamps come first. Long.compare avoids
                // the overflow that subtracting longs could cause.
                return Long.compare(((File) arg1).lastModified(), file.lastModified());
            }
            default: {
                // Shorter arrays first, then byte by byte
                byte[] first = (byte[]) arg0;
                byte[] second = (byte[]) arg1;
                if (first.length == second.length) {
                    for (int i = 0; i < first.length; i++) {
                        byte left = first[i];
                        byte right = second[i];
                        if (left != right) {
                            // This is a signed byte difference, so 0x80 (-128) sorts before 0x01.
                            // The range is -255 to 255, which cannot overflow int.
                            return left - right;
                        }
                    }
                    return 0;
                }
                // Length decides before content: {9} sorts before {0,0}.
                return first.length - second.length;
            }
        }
    }
}
