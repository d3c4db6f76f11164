/*
 * Routes a view click to one of twenty-two actions, chosen by the integer given at construction
 * and applied to the object stored beside it. Each case casts the target to the class that case
 * expects, so a type paired with a target of the wrong class throws ClassCastException only when
 * the view is clicked. Both fields are final, so one listener instance always runs the same
 * action. Most branches close, dismiss or go back from a screen. The others start a conversion,
 * open payment, or forward the target to a static helper on its own class.
 */
package app.callbacks;

import com.pelveno.pay.PmUtil;
import app.banner.DispatchFunction;
import app.callbacks2.ResultCallbackFunction;
import app.pdf.click.DeferredActionRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.pdf.common.file.fileSelect.FileSelectActivity;

import com.ixbeto.alldocumentreader.activity.ActivityViewFiles;
import com.applovin.impl.r;
import com.misavan.pdf.reader.controller.menu.PicAlphaMenu;
import com.misavan.pdf.reader.shell.compress.CompressFragment;
import com.misavan.pdf.reader.shell.convert.ConvertFragment;
import com.misavan.pdf.reader.shell.convert.ProgressDialog;
import com.misavan.pdf.reader.shell.encryptfile.EncryptPDFFileFragment;
import com.misavan.pdf.reader.shell.save.SaveDialogB;
import com.misavan.pdf.reader.shell.share.TextShareFragment;
import com.misavan.pdf.reader.shell.sign.BottomSheetSignContentView;
import com.misavan.pdf.reader.shell.sign.SignMainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelveno.pay.GlobalPay;
import com.pelveno.pay.IAPActivity;
import com.pelveno.tool.about.AboutActivity;
import com.pelveno.tool.convert.image2pdf.Image2PdfActivity;
import com.pelveno.tool.home.ai.AiChatActivity;
import com.pelveno.tool.home.files.FileCategoryFragment;
import com.pelveno.tool.home.recent.TabRecentFragment;
import com.pelveno.tool.home.recent.TabRecentSignAction;
import com.pelveno.tool.imageEdit.ImageEditActivity;

import java.util.ArrayList;

import app.util.MathKt;

import kotlinx.io.SourcesKt;

/**
 * Shared click listener that runs one of several actions on its target, chosen by type.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 20 have their own case, and any other value,
     * negative ones included, falls to the AboutActivity branch.
     */
    public final int type;
    /**
     * Receiver of the chosen action. Its runtime class must match the type, for example an
     * AlertDialog for type 1 and a FileSelectActivity for type 4.
     */
    public final Object target;

    /**
     * Takes the target first and the type second, and stores the pair without checking that they
     * fit together.
     */
    public ActionClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Each branch returns right after its action, so no case falls through into the next one.
        switch (this.type) {
            case 0:
                int i = ImageEditActivity.DEFAULT_ZERO;
                ((ImageEditActivity) this.target).finish();
                return;
            case 1:
                ((AlertDialog) this.target).dismiss();
                return;
            case 2:
                ((ActivityViewFiles) this.target).onBackPressed();
                return;
            case 3:
                ((PicAlphaMenu) this.target).handleAction(-951);
                return;
            case 4:
                int i4 = FileSelectActivity.DEFAULT_MODE_INDEX;
                // Finishes the picker with RESULT_OK (-1) and an empty string list under the
                // "resultData" extra. The caller therefore receives a success that carries no
                // selected files, not a cancellation.
                ArrayList<String> arrayList = new ArrayList<>();
                Intent intent = new Intent();
                intent.putStringArrayListExtra("resultData", arrayList);
                Activity activity = (FileSelectActivity) this.target;
                activity.setResult(-1, intent);
                activity.finish();
                return;
            case 5:
                com.applovin.impl.mediation.debugger.ui.testmode.a.a((com.applovin.impl.mediation.debugger.ui.testmode.a) this.target, view);
                return;
            case 6:
                r.a((r) this.target, view);
                return;
            case 7:
                CompressFragment.onActionClick((CompressFragment) this.target);
                return;
            case 8:
                int i5 = ConvertFragment.DEFAULT_INDEX;
                // This branch always starts a WORD conversion and offers no other conversion type.
                ConvertFragment.ConversionType conversionType = ConvertFragment.ConversionType.WORD;
                ((ConvertFragment) this.target).startConversion(conversionType);
                return;
            case 9:
                ((ProgressDialog) this.target).dismiss();
                return;
            case 10:
                BottomSheetSignContentView.onDeleteSignClicked((BottomSheetSignContentView) this.target, view);
                return;
            case 11:
                SignMainActivity.onFontColorRedClick((SignMainActivity) this.target, view);
                return;
            case 12:
                ((BottomSheetDialog) this.target).dismiss();
                return;
            case 13:
                int i6 = IAPActivity.zeroIndex;
                ((IAPActivity) this.target).showRetainDialogOrFinish();
                return;
            case 14:
                int i7 = Image2PdfActivity.DEFAULT_INDEX;
                Image2PdfActivity image2PdfActivity = (Image2PdfActivity) this.target;
                // Opens the payment flow tagged "image2pdf_top_icon" for this activity, passing a
                // DispatchFunction of type 6 that is built on the same activity.
                PmUtil.doPay(image2PdfActivity, "image2pdf_top_icon", new DispatchFunction(image2PdfActivity, 6));
                return;
            case 15:
                int i8 = AiChatActivity.DEFAULT_FLAG;
                AiChatActivity aiChatActivity = (AiChatActivity) this.target;
                aiChatActivity.getClass();
                // Only users without a completed purchase are sent to payment under the tag
                // "ai_chat_msg_top". For users who have purchased, the click does nothing.
                if (!GlobalPay.purchase.isPurchased()) {
                    PmUtil.doPay(aiChatActivity, "ai_chat_msg_top", new ResultCallbackFunction(aiChatActivity, 9));
                    return;
                }
                return;
            case 16:
                int i9 = FileCategoryFragment.START_INDEX;
                Fragment fragment = (FileCategoryFragment) this.target;
                SourcesKt.d(fragment.x0(), new DeferredActionRunner(fragment, 13));
                return;
            case 17:
                TabRecentFragment fragment2 = (TabRecentFragment) this.target;
                // Same pattern as case 16, but it passes a TabRecentSignAction of type 1 bound to
                // the recent-files fragment.
                SourcesKt.d(fragment2.x0(), new TabRecentSignAction(fragment2, 1));
                return;
            case 18:
                EncryptPDFFileFragment.toggleOldPasswordVisibility((EncryptPDFFileFragment) this.target);
                return;
            case 19:
                SaveDialogB.dismissAndOpenOffice((SaveDialogB) this.target);
                return;
            case 20:
                int i10 = TextShareFragment.DEFAULT_ZERO;
                ((TextShareFragment) this.target).x0().onBackPressed();
                return;
            default:
                // Reached for every type outside 0 to 20, so an unknown type paired with a target
                // that is not an AboutActivity throws ClassCastException.
                int i11 = AboutActivity.DEFAULT_INDEX;
                ((AboutActivity) this.target).finish();
                return;
        }
    }
}
