/*
 * Runs one deferred action chosen by a kind fixed at construction, letting a single Runnable class
 * carry many different calls. Each run call casts the stored target to the type its branch expects
 * and performs one call on it; a mismatched target throws ClassCastException. Kinds 0 through 18
 * have their own cases, and any other value treats the target as a Function0 and invokes it.
 */
package app.callbacks2;

import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDialog;

import com.ixbeto.alldocumentreader.activity.ActivityViewFiles;
import com.applovin.impl.a2_2;
import com.applovin.impl.f4;
import com.applovin.impl.l8;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.o8;
import com.applovin.impl.p3;
import com.applovin.impl.sdk.l;
import com.applovin.impl.w1_2;
import com.applovin.impl.x1;
import com.misavan.pdf.reader.databinding.PdfAskDateDialogBinding;
import com.misavan.pdf.reader.shell.imgpreview.picturemenu.PictureMenuController;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.storage.StorageTask;
import com.pelveno.tool.util.SoftKeyboardUtil;

import kotlin.jvm.functions.Function0;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the single branch that run executes; it is fixed for the object's lifetime.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ActivityViewFiles.onPostedRun((ActivityViewFiles) this.target);
                return;
            case 1:
                a2_2.G((a2_2) this.target);
                return;
            // commit writes the preferences synchronously on whatever thread runs this, and its
            // boolean success result is dropped.
            case 2:
                ((SharedPreferences.Editor) this.target).commit();
                return;
            case 3:
                f4.a((f4) this.target);
                return;
            case 4:
                l8.c((l8) this.target);
                return;
            case 5:
                MaxAdViewImpl.o((MaxAdViewImpl) this.target);
                return;
            case 6:
                o8.f((WebView) this.target);
                return;
            case 7:
                ((p3) this.target).h();
                return;
            case 8:
                com.applovin.impl.sdk.d.d((com.applovin.impl.sdk.d) this.target);
                return;
            case 9:
                l.b((l) this.target);
                return;
            case 10:
                com.applovin.impl.sdk.network.b.d((com.applovin.impl.sdk.network.b) this.target);
                return;
            case 11:
                w1_2.i((w1_2) this.target);
                return;
            case 12:
                x1.E((x1) this.target);
                return;
            case 13:
                PictureMenuController.onPostedRun((PictureMenuController) this.target);
                return;
            case 14:
                int bottomAppBarValue = BottomAppBar.a_3;
                ((View) this.target).requestLayout();
                return;
            case 15:
                // getClass serves only to throw a NullPointerException at once when the target is
                // null.
                StorageTask storageTask = (StorageTask) this.target;
                storageTask.getClass();
                // The finally block makes e() run after k() whether k() returns normally or
                // throws.
                try {
                    storageTask.k();
                    return;
                } finally {
                    storageTask.e();
                }
            case 16:
                // Focus is requested both ways before the keyboard is shown, so the keyboard opens
                // for the date input; requestFocusFromTouch also covers touch mode, where plain
                // requestFocus can be refused.
                PdfAskDateDialogBinding pdfAskDateDialogBinding = (PdfAskDateDialogBinding) this.target;
                pdfAskDateDialogBinding.dateInput.requestFocus();
                View view = pdfAskDateDialogBinding.dateInput;
                view.requestFocusFromTouch();
                SoftKeyboardUtil.showKeyboard(view);
                return;
            case 17:
                FirebaseInstallations.b((FirebaseInstallations) this.target);
                return;
            case 18:
                ((AppCompatDialog) this.target).show();
                return;
            default:
                int toolBarValue = ToolBarFragment.flags;
                ((Function0) this.target).invoke();
                return;
        }
    }
}
