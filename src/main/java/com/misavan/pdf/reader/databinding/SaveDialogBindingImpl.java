/*
 * Turns an inflated save dialog view into a SaveDialogBinding. A static id table tells the
 * library's mapBindings which view goes in which of eleven array slots, the private constructor
 * casts those slots into the base fields, and setRootTag links the root view to this binding.
 * Because no variables are bound, the dirty flag only tells whether a rebind is pending.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

public final class SaveDialogBindingImpl extends SaveDialogBinding {
  /**
   * Maps view id to array slot; slot 0 is missing because it holds the root, which the constructor
   * uses as rrlLayout.
   */
  private static final SparseIntArray sViewsWithIds;
  
  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(2131362582, 1);
    sViewsWithIds.put(2131361982, 2);
    sViewsWithIds.put(2131363211, 3);
    sViewsWithIds.put(2131363273, 4);
    sViewsWithIds.put(2131363303, 5);
    sViewsWithIds.put(2131363208, 6);
    sViewsWithIds.put(2131361896, 7);
    sViewsWithIds.put(2131363209, 8);
    sViewsWithIds.put(2131363289, 9);
    sViewsWithIds.put(2131362362, 10);
  }
  
  private long mDirtyFlags = -1L;
  
  public SaveDialogBindingImpl(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 11, null, sViewsWithIds));
  }
  
  // Views are mapped once and then handed to the base constructor.
  private SaveDialogBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Slot 1, the first listed id, becomes loadingView, while toAd and toExit come from slots 6
    // and 8.
    super(component, view, (TextView)bindings[7], (TextView)bindings[10], (LottieAnimationView)bindings[1], (ConstraintLayout)bindings[0], (MaterialCardView)bindings[6], (MaterialCardView)bindings[8], (LinearLayoutCompat)bindings[3], (TextView)bindings[4], (TextView)bindings[9], (TextView)bindings[5]);
    this.rrlLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings() {
    synchronized (this) {
      // Nothing is bound, so executing only marks the binding clean.
      this.mDirtyFlags = 0L;
      return;
    } 
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    } 
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a change never asks for a rebind.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
      return false;
  }
}
