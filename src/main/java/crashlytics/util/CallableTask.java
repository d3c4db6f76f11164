/*
 * Callable that runs one of three Firebase operations on target, chosen by taskKind. The target
 * must have the type that the chosen kind casts to.
 */
package crashlytics.util;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    public final int taskKind;
    public final Object target;

    public CallableTask(Object target, int taskKind) {
        this.taskKind = taskKind;
        this.target = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kind 0 returns the CrashlyticsCore result; kind 1 returns null after the heartbeat call;
        // every other kind returns the remote config component's c() value.
        switch (this.taskKind) {
            case 0:
                return CrashlyticsCore.b((CrashlyticsCore) this.target);
            case 1:
                DefaultHeartBeatController.d((DefaultHeartBeatController) this.target);
                return null;
            default:
                return ((RemoteConfigComponent) this.target).c();
        }
    }
}
