/*
 * Base dialog that inflates the layout returned by getLayoutResId, binds it with data binding and
 * sets it as the content. initViews runs last, so subclasses can use dataBinding there;
 * dataBinding stays null until onCreate runs.
 */
package app.pdf.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseDialog<T extends ViewDataBinding> extends Dialog {

    public T dataBinding;

    public abstract int getLayoutResId();

    public abstract void initViews();

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View parentView =
                LayoutInflater.from(getContext()).inflate(getLayoutResId(), null);
        dataBinding = DataBindingUtil.bind(parentView);
        setContentView(parentView);
        initViews();
    }
}
