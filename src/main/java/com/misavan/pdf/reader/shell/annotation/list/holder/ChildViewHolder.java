/*
 * Backs one reply row in the annotation list: the adapter binds an AnnotationBean with setBean,
 * and showMenu opens a popup whose layout is bound back to this holder, so its delete and reply
 * entries call deleteAnnotation or replyAnnotation. Both actions first dismiss the popup that
 * showMenu stored, so setBean must run before either of them.
 */
package com.misavan.pdf.reader.shell.annotation.list.holder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.misavan.pdf.reader.databinding.PdfAnnotationListReplyEditBinding;
import com.misavan.pdf.reader.databinding.PdfAnnotationListReplyItemBinding;
import com.misavan.pdf.reader.shell.annotation.AnnotationUtil;
import com.misavan.pdf.reader.shell.annotation.bean.AnnotationBean;
import com.misavan.pdf.reader.shell.annotation.list.MenuPopup;

public final class ChildViewHolder extends RecyclerView.ViewHolder
{
    private final PdfAnnotationListReplyItemBinding mBinding;
    private final Context                           mContext;
    private       AnnotationBean                    bean;
    private       MenuPopup                         mKPopWindow;

    public ChildViewHolder(PdfAnnotationListReplyItemBinding binding, Context context)
    {
        super(binding.getRoot());
        this.mBinding = binding;
        this.mContext = context;
    }

    public void setBean(AnnotationBean bean)
    {
        this.bean = bean;
    }

    public PdfAnnotationListReplyItemBinding getBinding()
    {
        return mBinding;
    }

    public void deleteAnnotation()
    {
        if (mKPopWindow != null)
        {
            mKPopWindow.dismiss();
        }
        AnnotationUtil.deleteAnnotation(bean);
    }

    public void replyAnnotation()
    {
        if (mKPopWindow != null)
        {
            mKPopWindow.dismiss();
        }
        // mContext must be an Activity, or this cast throws ClassCastException; 2 is passed here,
        // whereas the group holder's editAnnotation passes 1.
        AnnotationUtil.showEditDialog((Activity) (mContext), bean, 2);
    }

    public void showMenu(View v)
    {
        // When checkEditable reports true for the bean's type, no popup is created and mKPopWindow
        // keeps whatever it held before.
        if (AnnotationUtil.checkEditable(bean.getType()))
        {
            return;
        }
        Context context = mContext;
        PdfAnnotationListReplyEditBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                2131558679, null, false, null);
        binding.setChildViewHolder(this);
        mKPopWindow = new MenuPopup(context, binding.getRoot());
        mKPopWindow.showAsDropDown(v);
    }
}
