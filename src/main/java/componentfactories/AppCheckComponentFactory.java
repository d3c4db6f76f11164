/*
 * A dual-purpose callback holding four untyped values. As a Firebase component factory, it builds
 * DefaultFirebaseAppCheck from the container's FirebaseApp, a HeartBeatController provider and
 * four executors looked up by the stored qualifiers. As a consent-form load listener, it reads the
 * same four values as two objects, a FormError and a callback, and forwards them with the loaded
 * form to a static handler.
 */
package componentfactories;

import com.applovin.impl.k0;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.HeartBeatController;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AppCheckComponentFactory implements ComponentFactory, UserMessagingPlatform.OnConsentFormLoadSuccessListener {
   public final Object executorQualifier1;
   public final Object executorQualifier2;
   public final Object executorQualifier3;
   public final Object executorQualifier4;

    public AppCheckComponentFactory(Object qualifier1, Object qualifier2, Object qualifier3, Object qualifier4) {
        executorQualifier1 = qualifier1;
        executorQualifier2 = qualifier2;
        executorQualifier3 = qualifier3;
        executorQualifier4 = qualifier4;
    }

    @Override
    public Object d(ComponentContainer container) {
        return new DefaultFirebaseAppCheck(
                container.a(FirebaseApp.class),
                container.c(HeartBeatController.class),
                (Executor)container.f((Qualified)this.executorQualifier1),
                (Executor)container.f((Qualified)this.executorQualifier2),
                (Executor)container.f((Qualified)this.executorQualifier3),
                (ScheduledExecutorService)container.f((Qualified)this.executorQualifier4));
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
      // In this path the third and fourth fields hold a form error and a callback rather than
      // qualifiers, whatever their names say.
      FormError formError = (FormError)this.executorQualifier3;
      k0 callback = (k0)this.executorQualifier4;
      com.applovin.impl.privacy.cmp.a.g((com.applovin.impl.privacy.cmp.a)this.executorQualifier1, (com.applovin.impl.privacy.cmp.a.a_2)this.executorQualifier2, formError, callback, consentForm);
   }
}
