package app.pdf.common.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.pdf.common.KtExtensionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AllFilePermissionFragment extends Fragment {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Function1<? super Boolean, Unit> mCallback;

    public final void setCallback(Function1<? super Boolean, Unit> conversionCallback) {
        this.mCallback = conversionCallback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch posts removeSelf to the main thread. The callback runs only
        // for request code 1001 while the activity is alive.
        if (!KtExtensionKt.isActivityAlive(getActivity())) {
            this.mHandler.post(this::removeSelf);
        } else if (requestCode != 1001) {
            this.mHandler.post(this::removeSelf);
        } else {
            Function1<? super Boolean, Unit> function1 = this.mCallback;
            if (function1 != null) {
                Activity activity = getActivity();
                // Reports whether storage permission is held. A null activity reports false.
                function1.invoke(Boolean.valueOf(activity != null && KtExtensionKt.hasStoragePermission(activity)));
            }
            this.mHandler.post(this::removeSelf);
        }
    }

    /** Takes this headless fragment off its activity once the result is handed on (while the activity is alive). */
    private void removeSelf() {
        Activity owner = getActivity();
        if (KtExtensionKt.isActivityAlive(owner)) {
            android.app.FragmentManager manager = owner.getFragmentManager();
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
    }
}
