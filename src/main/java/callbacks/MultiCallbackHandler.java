/*
 * One callback object that serves several unrelated interfaces, holding three untyped values whose
 * meaning depends on the method called. Each method casts the values to the types it needs, so
 * calling a method whose casts don't match the stored values throws ClassCastException. The Task
 * continuation turns the outcomes of a token task and an ID task into an opened HTTP connection or
 * a failed Task.
 */
package callbacks;

import android.app.Activity;

import com.applovin.impl.d;
import com.applovin.impl.j2;
import com.applovin.impl.l8;
import com.applovin.impl.n;
import com.applovin.impl.p;
import com.applovin.impl.s4;
import com.applovin.impl.sdk.k;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.debug.InternalDebugSecretProvider;
import com.google.firebase.appcheck.debug.internal.DebugAppCheckProvider;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.functions.FirebaseContextProvider;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.Executor;

public final class MultiCallbackHandler implements ComponentFactory, s4.b, d.b, SuccessContinuation, Continuation {
   public final Object first;
   public final Object second;
    public final Object third;

   public MultiCallbackHandler(Object first, Object second, Object third) {
      this.first = first;
      this.second = second;
      this.third = third;
   }

    @Override
    public void a(Activity activity) {
      k sdk = (k)third;
      MaxDebuggerAdUnitDetailActivity detailActivity = (MaxDebuggerAdUnitDetailActivity)activity;
      p.c((n)first, (j2)second, sdk, detailActivity);
   }

   @Override
   public void a(boolean success, Object first, Object second) {
      // The parameters named first and second shadow the fields. The fields are therefore read
      // through this, while the parameters are the two strings forwarded with the success flag.
      String firstValue = (String)first;
      String secondValue = (String)second;
      l8.d((l8)this.first, (AppLovinPostbackListener)this.second, (String)third, success, firstValue, secondValue);
   }

   @Override
   public Object d(ComponentContainer container) {
      // Executors are looked up by the qualifiers in first, second and third, in that order, so
      // the constructor's argument order decides which executor fills each provider slot.
      return new DebugAppCheckProvider(container.a(FirebaseApp.class), container.c(InternalDebugSecretProvider.class), (Executor)container.f((Qualified)first), (Executor)container.f((Qualified)second), (Executor)container.f((Qualified)third));
   }

   @Override
   public Task then(Object object) {
      // The incoming success value is ignored; only the two stored tasks and the context provider
      // are forwarded.
      return FirebaseContextProvider.b((Task)first, (FirebaseContextProvider)second, (Task)third);
   }

   @Override
   public Object then(Task task) {
      ConfigRealtimeHttpClient client = (ConfigRealtimeHttpClient)first;
      Task tokenTask = (Task)second;
      Task result;
      // The token task is checked before the ID task, so when both failed, the error reports the
      // token failure. The task's own exception is kept as the cause.
      if (!tokenTask.isSuccessful()) {
         result = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for config update listener connection.",
                 tokenTask.getException()));
      } else {
         Task idTask = (Task)third;
         if (!idTask.isSuccessful()) {
            result = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for config update listener connection.",
                    idTask.getException()));
         } else {
            HttpURLConnection connection;
            try {
               // An IOException while opening or preparing the connection returns a failed Task at
               // once instead of the connection.
               connection = (HttpURLConnection)client.f().openConnection();
               String token = ((InstallationTokenResult)tokenTask.getResult()).a();
               client.m(connection, (String)idTask.getResult(), token);
            } catch (IOException e) {
               return Tasks.forException(new FirebaseRemoteConfigClientException("Failed to open HTTP stream connection",
                       e));
            }
            result = Tasks.forResult(connection);
         }
      }
      return result;
   }
}
