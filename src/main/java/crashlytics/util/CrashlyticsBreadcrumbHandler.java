/*
 * Breadcrumb handler that passes each breadcrumb string, unchanged, to g of the CrashlyticsCore
 * given at construction.
 */
package crashlytics.util;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class CrashlyticsBreadcrumbHandler implements BreadcrumbHandler {
    public final CrashlyticsCore core;

    public CrashlyticsBreadcrumbHandler(CrashlyticsCore core) {
        this.core = core;
    }

    @Override // com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
    public void a(String breadcrumb) {
        this.core.g(breadcrumb);
    }
}
