/*
 * One Runnable class carries an int kind tag and two untyped slots. When run, it picks a branch by
 * the tag, casts the slots to the types that branch needs and forwards them to a call elsewhere.
 * The constructor only stores the three values, so a kind that doesn't match its objects fails
 * later, with a ClassCastException inside run. Most branches only forward; the multi-image share
 * and the save-as branch hold the only local logic.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.ViewTransition;

import app.pdf.common.convert.UiTaskRunnable;

import com.ixbeto.alldocumentreader.manageui.CustomButton;
import com.applovin.impl.adview.g;
import com.applovin.impl.l8;
import com.applovin.impl.n7;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.t2;
import com.applovin.impl.w1_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.shell.convert2pic.GenerateAndShareTools;
import com.misavan.pdf.reader.shell.encryptfile.EncryptPDFFileFragment;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;
import com.pelveno.tool.home.ai.AiChatActivity;
import com.pelveno.tool.util.ShareMgr;
import com.brinedor.purchase.ProxPurchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.CollectionsKt;

public final class TaskDispatchRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 11 have explicit cases; every other value, negative
     * ones included, falls to the RolloutsStateSubscriber default.
     */
    public final int kind;
    /**
     * Receiver or first operand for the chosen branch; its runtime type must match the cast in
     * that branch, and for kind 11 it holds a String path rather than a receiver.
     */
    public final Object target;
    public final Object argument;

    public TaskDispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                ProxPurchase.runWithCounter((ProxPurchase) target, (AtomicInteger) argument);
                return;
            case 1:
                CustomButton.applyDrawable((CustomButton) target, (Drawable) argument);
                return;
            case 2:
                DefaultFirebaseAppCheck.h((DefaultFirebaseAppCheck) target, (TaskCompletionSource) argument);
                return;
            case 3:
                l8.b((l8) target, (String) argument);
                return;
            case 4:
                n7.c((Context) target, (String) argument);
                return;
            case 5:
                // The slots are passed in swapped order: the Uri goes to the helper first and the
                // view second.
                ImageView view = (ImageView) target;
                Uri uri = (Uri) argument;
                ImageViewUtils.d(uri, view);
                return;
            case 6:
                t2.q((AppLovinAdDisplayListener) target, (AppLovinAd) argument);
                return;
            case 7:
                w1_2.e((g) target, (Runnable) argument);
                return;
            case 8:
                int defaultFlag = AiChatActivity.DEFAULT_FLAG;
                ((AiChatActivity) target).handleText((String) argument);
                return;
            case 9:
                ViewTransition.a((ViewTransition) target, (View[]) argument);
                return;
            case 10:
                // Returns without sharing when no Activity is available, because both share paths
                // need one to start an activity.
                Activity activity = ((GenerateAndShareTools) target).getActivity();
                if (activity != null) {
                    ArrayList list = (ArrayList) argument;
                    // A single Uri goes through ShareMgr.shareUri. Any other size, including an
                    // empty list, takes the SEND_MULTIPLE path; an empty list sends an empty
                    // stream list.
                    if (list.size() == 1) {
                        ShareMgr.shareUri((Uri) CollectionsKt.p(list), activity);
                        return;
                    }
                    try {
                        Intent flags = new Intent("android.intent.action.SEND_MULTIPLE");
                        flags.setType("image/*");
                        ArrayList streamUris = new ArrayList<>();
                        // Each element is cast to Uri while it is copied, so a non-Uri element
                        // throws ClassCastException, which the catch below swallows.
                        for (Iterator it = list.iterator(); it.hasNext(); ) {
                            streamUris.add((Uri) it.next());
                        }
                        flags.putParcelableArrayListExtra("android.intent.extra.STREAM", streamUris);
                        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so the receiving app
                        // can read the shared content URIs.
                        flags.addFlags(1);
                        // A null title leaves the chooser with the system's default heading.
                        Intent createChooser = Intent.createChooser(flags, null);
                        activity.startActivity(createChooser);
                        return;
                    } catch (Throwable th) {
                        return;
                    }
                } else {
                    return;
                }
            case 11:
                int defaultIndex = EncryptPDFFileFragment.DEFAULT_INDEX;
                // The document's current source path is read from the DocumentMgr singleton, and a
                // copy is saved to the path held in target.
                String filePath = DocumentMgr.getInstance().getSourceFilePath();
                DocumentMgr.getInstance().saveAs(filePath, (String) target, true);
                // The save call returns first; then a UiTaskRunnable of kind 9 is posted through
                // HandlerUtil with the same path and the fragment, so the follow-up runs as a
                // separate task.
                HandlerUtil.getInstance().post(new UiTaskRunnable(9, (String) target, (EncryptPDFFileFragment) argument));
                return;
            default:
                ((RolloutsStateSubscriber) target).a((RolloutsState) argument);
                return;
        }
    }
}
