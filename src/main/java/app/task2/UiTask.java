/*
 * Wraps one deferred action per instance, chosen by the kind given to the constructor, and runs it
 * when invoke is called. The target is stored as an Object and cast to a different type in each
 * case. A kind and target that do not match therefore throw ClassCastException at invoke time, not
 * at construction. Some cases return a computed value, and the others perform a side effect and
 * return Unit.
 */
package app.task2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.room.Room;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.google.firebase.ai.type.GenerateContentResponse;
import com.google.firebase.ai.type.LiveSession;
import com.pelveno.tool.convert.image2pdf.Image2PdfActivity;
import com.pelveno.tool.home.BaseFragment;
import com.pelveno.tool.home.recent.TabRecentFragment;
import com.pelveno.tool.util.ToastUtils;
import com.widget.LoadingDialog;

import io.ktor.http.Url;
import io.ktor.http.content.OutgoingContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import pdf.sign.protect.R;

public final class UiTask implements Function0 {
    public final int type;
    public final Object target;

    public UiTask(Object target, int kind) {
        this.type = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return ((BaseFragment) target).getLoadingDialog();
            case 1:
                return Url.e((Url) target);
            case 2:
                // The path is read first so the document can be saved back to the same place. The
                // encrypt flag is cleared next, and only after that is the success toast shown
                // through the view's context.
                String sourceFilePath = DocumentMgr.getInstance().getSourceFilePath();
                DocumentMgr.getInstance().saveAs(sourceFilePath, "", false);
                DocumentMgr.getInstance().setEncryptFile(false);
                ToastUtils.showLong(((View) target).getContext(), R.string.decrypt_success);
                return Unit.INSTANCE;
            case 3:
                return GenerateContentResponse.b((GenerateContentResponse) target);
            case 4:
                return LiveSession.c((LiveSession) target);
            case 5:
                return Image2PdfActivity.createLazyValue((Image2PdfActivity) target);
            case 6:
                TabRecentFragment tabRecentFragment = (TabRecentFragment) target;
                Room.F(tabRecentFragment.x0(), "pdf.pro.pdfEdit");
                return Unit.INSTANCE;
            default:
                // Any kind outside 0 to 6 reaches this branch, so the target must then be a
                // ReadChannelContent.
                return ((OutgoingContent.ReadChannelContent) (OutgoingContent) target).d();
        }
    }
}
