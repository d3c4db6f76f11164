/*
 * Backs one top-level row in the annotation list, bound to an AnnotationBean through setBean.
 * Tapping the row can open a bottom-sheet editor, while showMenu inflates a popup whose layout is
 * bound back to this holder, so its entries call editAnnotation, replyAnnotation or
 * deleteAnnotation, each of which first dismisses that popup. The shared AnnotationListVM's
 * isDialog flag blocks the bottom sheet and hides the delete entry.
 */
package com.misavan.pdf.reader.shell.annotation.list.holder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.misavan.pdf.reader.databinding.PdfAnnotationListItemBinding;
import com.misavan.pdf.reader.databinding.PdfAnnotationListTextEditBinding;
import com.misavan.pdf.reader.shell.annotation.AnnotationUtil;
import com.misavan.pdf.reader.shell.annotation.bean.AnnotationBean;
import com.misavan.pdf.reader.shell.annotation.bean.AnnotationDatas;
import com.misavan.pdf.reader.shell.annotation.dialog.AnnotationBottomSheetDialog;
import com.misavan.pdf.reader.shell.annotation.list.AnnotationListVM;
import com.misavan.pdf.reader.shell.annotation.list.MenuPopup;

public final class GroupViewHolder extends RecyclerView.ViewHolder
{
    private final AnnotationListVM              mAnnotationListVM;
    private final PdfAnnotationListItemBinding  mBinding;
    private final Context                       mContext;
    private       AnnotationBean                bean;
    private       MenuPopup                     mKPopWindow;

    public GroupViewHolder(PdfAnnotationListItemBinding binding, AnnotationListVM annotationListVM, Context context)
    {
        super(binding.getRoot());
        this.mBinding = binding;
        this.mContext = context;
        this.mAnnotationListVM = annotationListVM;
    }

    public void setBean(AnnotationBean bean)
    {
        this.bean = bean;
    }

    public PdfAnnotationListItemBinding getBinding()
    {
        return mBinding;
    }

    public void showEditDialog()
    {
        // Runs only when isDialog is false: the list's load task is cancelled and goBack is called
        // before the sheet for this bean is shown.
        if(!mAnnotationListVM.isDialog  ) {
            AnnotationDatas.cancelLoadTask();
            mAnnotationListVM.goBack();
            new AnnotationBottomSheetDialog(mContext, bean).showSheet();
        }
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
        AnnotationUtil.showEditDialog((Activity) (mContext), bean, 2);
    }

    public void showMenu(View v)
    {
        // A true result from checkEditable for the bean's type leaves the row without a menu.
        if (AnnotationUtil.checkEditable(bean.getType()))
        {
            return;
        }

        Context context = mContext;
        PdfAnnotationListTextEditBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                2131558681, null, false, null);
        View                             view = binding.getRoot();

        binding.setGroupViewHolder(this);

        if (mAnnotationListVM.isDialog)
        {
            binding.tvPdfAnnotationDelete.setVisibility(View.GONE);
        }
        // Entries are pruned by type: a Text bean keeps edit and reply, a FreeTextTypewriter bean
        // loses reply, and every other type loses edit; a Highlight, for example, shows reply and,
        // unless isDialog is set, delete.
        switch (bean.getType())
        {
            case Text:

                break;
            case FreeTextTypewriter:
                binding.tvPdfAnnotationReply.setVisibility(View.GONE);
                break;
            default:
                binding.tvPdfAnnotationEdit.setVisibility(View.GONE);
                break;
        }
        mKPopWindow = new MenuPopup(context, view);
        mKPopWindow.showAsDropDown(v);
    }

    public void editAnnotation()
    {
        if (mKPopWindow != null)
        {
            mKPopWindow.dismiss();
        }
        // mContext must be an Activity; 1 is passed here, whereas replyAnnotation passes 2.
        AnnotationUtil.showEditDialog((Activity) (mContext), bean, 1);
    }
}
