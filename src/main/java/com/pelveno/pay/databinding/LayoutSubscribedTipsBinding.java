package com.pelveno.pay.databinding;

import android.content.Context;
import android.view.KeyEvent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;
import com.google.mlkit.vision.documentscanner.internal.zzc;
import com.google.mlkit.vision.documentscanner.internal.zzd;
import com.google.mlkit.vision.documentscanner.internal.zzh;

/**
 * Handles an activity result by passing its contents on and attaching listeners to the returned
 * task.
 */
public final class LayoutSubscribedTipsBinding implements ActivityResultCallback {
   public final KeyEvent.Callback layout;

   public LayoutSubscribedTipsBinding(KeyEvent.Callback callback) {
      this.layout = callback;
   }

   @Override
   public void onActivityResult(Object object) {
      ActivityResult result = (ActivityResult) object;
      // layout must be a GmsDocumentScanningDelegateActivity. Any other callback type throws
      // ClassCastException here.
      GmsDocumentScanningDelegateActivity activity = (GmsDocumentScanningDelegateActivity) layout;

      Context applicationContext = activity.getApplicationContext();
      // zzh is built from the application context, not the activity itself.
      zzh resultHandler = new zzh(applicationContext);
      int resultCode = result.f();

      // The success and failure listeners are both built with the activity.
      resultHandler.b(result.a(), resultCode).addOnSuccessListener(new zzc(activity))
             .addOnFailureListener(new zzd(activity));
   }
}
