/*
 * Runnable whose run body only reads one static field of the broadcast receiver class.
 */
package app.jobs;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class ReadAlarmRunnable implements Runnable {
    @Override
    public final void run() {
        int receiverFlag = AlarmManagerSchedulerBroadcastReceiver.a;
    }
}
