/*
 * Orders either custom attributes or files, depending on sortKind. Kind 0 compares attributes by
 * their b() value; any other kind sorts files by name in reverse.
 */
package crashlytics.util;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.File;
import java.util.Comparator;

public final class AttributeOrFileComparator implements Comparator {
    /**
     * Both arguments must have the type this kind casts to.
     */
    public final int sortKind;

    public AttributeOrFileComparator(int sortKind) {
        this.sortKind = sortKind;
    }

    @Override // java.util.Comparator
    public final int compare(Object arg0, Object arg1) {
        switch (this.sortKind) {
            case 0:
                return ((CrashlyticsReport.CustomAttribute) arg0).b().compareTo(((CrashlyticsReport.CustomAttribute) arg1).b());
            default:
                // The arguments are swapped, so names sort descending: "b" comes before "a".
                return ((File) arg1).getName().compareTo(((File) arg0).getName());
        }
    }
}
