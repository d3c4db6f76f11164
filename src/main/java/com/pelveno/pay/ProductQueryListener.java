package com.pelveno.pay;

import android.app.Activity;

import com.brinedor.purchase.ProxPurchase;

import com.pelveno.pay.ShowPayDialogTask;

public final class ProductQueryListener
    implements ProxPurchase.OnQueryProductDetailsListener {

   public ProductQueryListener(IAPActivity activity) {
       this.activity = activity;
   }

   @Override
   public final void a() {
       Activity uiActivity = activity;
       // Showing a dialog must happen on the UI thread, so the task is posted with runOnUiThread.
       uiActivity.runOnUiThread(new ShowPayDialogTask(uiActivity, 7));
   }

   public final IAPActivity activity;

}
