package com.pelveno.pay;

import com.brinedor.purchase.ProxPurchase;

public final class ProductQueryListener
    implements ProxPurchase.OnQueryProductDetailsListener {

   public ProductQueryListener(IAPActivity activity) {
       this.activity = activity;
   }

   @Override
   public final void a() {
       // The prices are shown again with the details that arrived, on the UI thread.
       activity.runOnUiThread(activity::initSkuView);
   }

   public final IAPActivity activity;

}
