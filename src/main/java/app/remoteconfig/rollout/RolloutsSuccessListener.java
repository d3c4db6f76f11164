/*
 * Success listener that, once its task succeeds, calls RolloutsStateSubscriptionsHandler.a with
 * the handler, the stored task and the subscriber. The success value itself is never read.
 */
package app.remoteconfig.rollout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class RolloutsSuccessListener implements OnSuccessListener {
    public final RolloutsStateSubscriptionsHandler handler;
    public final Task task;
    public final RolloutsStateSubscriber subscriber;

    public RolloutsSuccessListener(RolloutsStateSubscriptionsHandler handler, Task task, RolloutsStateSubscriber subscriber) {
        this.handler = handler;
        this.task = task;
        this.subscriber = subscriber;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        // Passes the stored task rather than the result, so the handler reads the outcome from the
        // task object itself.
        RolloutsStateSubscriptionsHandler.a(this.handler, this.task, this.subscriber);
    }
}
