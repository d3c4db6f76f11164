/*
 * Turns an inflated save dialog view into a SaveDialogBBinding. A static id table tells the
 * library's mapBindings which view goes in which array slot, and the private constructor casts
 * each slot into its base-class field. No variables are bound, so the dirty flag only records
 * whether a rebind is pending, and a rebind just clears it.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SaveDialogBBindingImpl extends SaveDialogBBinding {
  /**
   * Keyed by view id, with the array slot as the value; slot 0 is left out because the constructor
   * reads it as the root rrlLayout.
   */
  private static final SparseIntArray sViewsWithIds;
  
  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(2131363200, 1);
    sViewsWithIds.put(2131361982, 2);
    sViewsWithIds.put(2131362240, 3);
    sViewsWithIds.put(2131363211, 4);
    sViewsWithIds.put(2131363273, 5);
    sViewsWithIds.put(2131363303, 6);
    sViewsWithIds.put(2131363212, 7);
    sViewsWithIds.put(2131362897, 8);
    sViewsWithIds.put(2131363289, 9);
    sViewsWithIds.put(2131362898, 10);
  }
  
  private long mDirtyFlags = -1L;
  
  public SaveDialogBBindingImpl(DataBindingComponent component, View view) {
    // The array has eleven slots: the root at 0 plus the ten listed ids at 1 to 10.
    this(component, view, mapBindings(component, view, 11, null, sViewsWithIds));
  }
  
  // Views are mapped once and then handed to the base constructor.
  private SaveDialogBBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // For example, the first listed id lands in slot 1 and becomes titleBar.
    super(component, view, (TextView)bindings[2], (View)bindings[3], (TextView)bindings[8], (TextView)bindings[10], (ConstraintLayout)bindings[0], (TextView)bindings[1], (LinearLayout)bindings[4], (LinearLayout)bindings[7], (TextView)bindings[5], (TextView)bindings[9], (TextView)bindings[6]);
    this.rrlLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings() {
    synchronized (this) {
      // With nothing to bind, executing only marks the binding clean.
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
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
      return false;
  }
}
