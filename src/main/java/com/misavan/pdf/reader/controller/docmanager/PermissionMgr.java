/*
 * Answers permission questions about the open PDF document and, when an action lacks permission,
 * asks the user for a password before letting it proceed. The document is held through a
 * SoftReference, so every check returns false once it has been cleared, disposed or reclaimed.
 * checkOrDecrypt ties the checks to the password dialog and the caller's PermissionConfirm.
 */
package com.misavan.pdf.reader.controller.docmanager;

import android.content.Context;
import android.widget.Toast;

import app.pdf.common.exception.PDFException;

import com.misavan.pdf.reader.controller.load.DecryptHandler;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;
import com.pelveno.core.std.PDFDocument;

import java.lang.ref.SoftReference;

/**
 * eg: 权限管理类
 */
public final class PermissionMgr
{

    /**
     * Null until setDocument is called; hasValidDocument guards the accesses to get().
     */
    private SoftReference<PDFDocument> document;

    /**
     * Runs at most once, after a successful password entry, and is then cleared; disposeDocument
     * also clears it.
     */
    private Runnable mSuccessCallBack;

    /**
     * 检查所有权限
     */
    public final boolean checkAllPermissions()
    {
        if (!hasValidDocument())
        {
            return false;
        }
        return document.get().hasAllPermissions() ? true : false;
    }

    /**
     * 判断单个权限
     */
    public final boolean hasPermission(int permission)
    {
        // Codes 4, 8 and 2048 go through the dedicated can methods, and 16, 32, 256, 512 and 1024
        // ask the document directly. 8191 requires all permissions, and any other value gives
        // false.
        if (permission == 4)
        {
            return canPrint();
        }

        if (permission == 8)
        {
            return canModify();
        } else if (permission == 16)
        {
            return !hasValidDocument() || !document.get().hasPermission(permission) ? false : true;
        } else if (permission == 32)
        {
            return !hasValidDocument() || !document.get().hasPermission(permission) ? false : true;
        } else if (permission == 256)
        {
            return !hasValidDocument() || !document.get().hasPermission(permission) ? false : true;
        } else if (permission == 512)
        {
            return !hasValidDocument() || !document.get().hasPermission(permission) ? false : true;
        } else if (permission == 1024)
        {
            return !hasValidDocument() || !document.get().hasPermission(permission) ? false : true;
        } else if (permission == 2048)
        {
            return canFillForms();
        }
        else if (permission == 8191)
        {
            return checkAllPermissions();
        }

        return false;
    }

    public final boolean canFillForms()
    {
        return hasValidDocument() && document.get().hasPermission(2048);
    }

    /**
     * 判断文档是否可以修改
     */
    public final boolean canModify()
    {
        return hasValidDocument() && document.get().hasPermission(8);
    }

    /**
     * 判断文档是否可以打印
     */
    public final boolean canPrint()
    {
        return hasValidDocument() && document.get().hasPermission(4);
    }

    /**
     * 判断文档是否有效
     */
    public final boolean hasValidDocument()
    {
        return document != null && document.get() != null;
    }

    public final void checkOrDecrypt(final Context context, final PermissionConfirm confirm, final int permission)
    {
        // With no document nothing happens: no dialog and no callback. When the permission is
        // already granted, confirm receives null as the password.
        if (!hasValidDocument())
        {
            return ;
        }
        if (!hasPermission(permission))
        {
            DecryptHandler.show(context, new DecryptHandler.DecryptDialogInterface()
            {
                @Override
                public void onConfirm(String password)
                {
                    try
                    {
                        PDFDocument doc = document != null ? document.get() : null;
                        // The permission is checked again after the password is accepted, so a
                        // correct password that still lacks it falls through to the error toast
                        // like a wrong one, and the dialog stays open.
                        if (doc != null && doc.checkPassword(password) && hasPermission(permission))
                        {
                            // Order matters: dismiss the dialog, let the caller proceed with the
                            // password, hand it to DocumentMgr.updateEncryptPwd, then run the
                            // one-shot success callback.
                            DecryptHandler.dismiss();
                            confirm.onConfirmed(password);
                            DocumentMgr.getInstance().updateEncryptPwd(password, true);
                            if (mSuccessCallBack != null){
                                mSuccessCallBack.run();
                                mSuccessCallBack = null;
                            }
                            return;
                        }
                    } catch (PDFException e)
                    {
                        e.printStackTrace();
                    }
                    // Reached on a wrong password, a missing permission, a cleared document or a
                    // PDFException; the toast is posted through HandlerUtil.
                    HandlerUtil.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            //密码错误提示
                            Toast.makeText(context, 2132017919, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onCancel()
                {
                    DecryptHandler.dismiss();
                }
            });
        }
        else
        {
            confirm.onConfirmed(null);
        }
    }

    /**
     * Each call replaces the reference; passing null leaves hasValidDocument false.
     */
    public final void setDocument(PDFDocument document){
        this.document = new SoftReference<>(document);
    }

    /**
     * Clears the soft reference and the pending success callback, so later checks return false and
     * no earlier callback can run.
     */
    public final void disposeDocument(){
        if (document != null){
            document.clear();
        }
        document = null;
        mSuccessCallBack = null;
    }

    public interface PermissionConfirm
    {
        void onConfirmed(String pwd);
    }
}
