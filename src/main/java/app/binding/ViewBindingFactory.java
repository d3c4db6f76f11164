/*
 * Implements a Kotlin Function0 whose invoke() picks one action by the integer kind fixed at
 * construction and applies it to the stored target. The largest branches inflate a layout and
 * check each required child id in a fixed order. They build a binding object only when every check
 * passes, and otherwise throw NullPointerException naming the first id whose lookup returned null.
 * The remaining branches pass the target to a static helper, build a File or an adapter, or
 * dismiss a dialog. Both fields are final and set together, so an instance repeats the same action
 * on the same target every time it is invoked.
 */
package app.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.misavan.pdf.reader.shell.annotation.list.AnnotationInfoEditDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.ai.type.GenerateContentResponse;
import com.google.firebase.ai.type.LiveSession;
import com.google.firebase.sessions.FirebaseSessionsComponent;
import com.pelveno.pay.IAPActivity;
import com.pelveno.pay.RetainUserDialog;
import com.pelveno.pay.databinding.ActivityPayBinding;
import com.pelveno.pay.databinding.ItemIapBinding;
import com.pelveno.pay.databinding.LayoutPayGuideBinding;
import com.pelveno.pay.databinding.LayoutSubscribedTipsBinding;
import com.pelveno.tool.fileList.ActivityFileList;
import com.pelveno.tool.home.files.FileCategoryFragment;
import com.pelveno.tool.home.recent.RecentFilesFragment;
import com.pelveno.tool.home.recent.TabRecentFragment;
import com.pelveno.tool.home.recent.adapter.RecentFilesListAdapter;

import io.ktor.http.Url;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

import kotlinx.io.SourcesKt;

import pdf.sign.protect.databinding.ActivitySelectFileBinding;
import pdf.sign.protect.databinding.TabFileCategroyFragmentBinding;

/**
 * Zero-argument callback whose action on the target is selected by kind.
 */
public final class ViewBindingFactory implements Function0 {
    /**
     * Chooses the branch in invoke(). Values 0 through 11 have their own case, and every other
     * value, negative ones included, falls to the default dialog branch.
     */
    public final int kind;
    /**
     * Each branch casts this to the type it expects, so a target of another type makes invoke()
     * throw ClassCastException. Case 1 expects a List here rather than a single object.
     */
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse of the field order. Neither value is
     * checked, so a mismatched pair only fails later, when invoke() runs the chosen branch.
     */
    public ViewBindingFactory(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Branches that compute a value store it in result and break to the shared return at the end.
     * The layout, lazy-value, Room and dismiss branches return directly instead. Branches with
     * nothing to report return Unit.INSTANCE, so callers get a non-null value from them too.
     */
    @Override
    public final Object invoke() {
        Object result;
        int i = this.kind;
        Object obj = this.target;
        // Branch selection uses only kind, so one instance never switches actions between calls.
        switch (i) {
            case 0:
                result = Url.b((Url) obj);
                break;
            case 1:
                // Only the first element is read and any extra elements are ignored. With the
                // standard list implementations, an empty list makes get(0) throw
                // IndexOutOfBoundsException before the cast to KType happens.
                result = ((KType) ((List) obj).get(0)).e();
                break;
            case 2:
                result = GenerateContentResponse.d((GenerateContentResponse) obj);
                break;
            case 3:
                result = LiveSession.b((LiveSession) obj);
                break;
            case 4: {
                // The relative path string is passed together with the Context. The same File
                // object handed to the companion helper on the next line is the one returned, so
                // the caller receives the exact instance that helper was given.
                File file = SourcesKt.f((Context) obj, "firebaseSessions/sessionDataStore.data");
                FirebaseSessionsComponent.MainModule.Companion.b(file);
                result = file;
                break;
            }
            // Braces give this case its own scope for root, missingId and resourceName, so the
            // later layout cases can reuse those names.
            case 5: {
                int index = IAPActivity.zeroIndex;
                // With a null parent and attachToRoot false, the inflated view stays detached, and
                // the layout_ attributes on its root element are not applied because no parent
                // exists to build layout params from. The root must later be castable to
                // FrameLayout.
                View root = LayoutInflater.from((IAPActivity) obj).inflate(2131558442, null, false);
                // id of the first required view found missing, reported in the exception
                int missingId = 2131362001;
                // Each required id follows the same pattern. The id is written into the tracking
                // variable before its lookup, and the result is then tested for null. When a test
                // fails, control drops out of the nested ifs to a throw that already knows which
                // id failed.
                LinearLayout linearLayout = (LinearLayout) SourcesKt.j(2131362001, root);
                // Breaking out of this block skips the pay-guide throw and lands on the final
                // throw, which reports missingId resolved through root's resources.
                rootViews:
                {
                    if (linearLayout != null) {
                        missingId = 2131362029;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) SourcesKt.j(2131362029, root);
                        if (appCompatImageView != null) {
                            missingId = 2131362032;
                            ImageView imageView = (ImageView) SourcesKt.j(2131362032, root);
                            if (imageView != null) {
                                missingId = 2131362045;
                                View firstItem = SourcesKt.j(2131362045, root);
                                if (firstItem != null) {
                                    // Each of the three item views is passed to
                                    // ItemIapBinding.bind right after its null check, before the
                                    // next id is looked up.
                                    ItemIapBinding firstItemBinding = ItemIapBinding.bind(firstItem);
                                    missingId = 2131362046;
                                    View secondItem = SourcesKt.j(2131362046, root);
                                    if (secondItem != null) {
                                        ItemIapBinding secondItemBinding = ItemIapBinding.bind(secondItem);
                                        missingId = 2131362047;
                                        View thirdItem = SourcesKt.j(2131362047, root);
                                        if (thirdItem != null) {
                                            ItemIapBinding thirdItemBinding = ItemIapBinding.bind(thirdItem);
                                            missingId = 2131362058;
                                            FrameLayout frameLayout = (FrameLayout) SourcesKt.j(2131362058, root);
                                            if (frameLayout != null) {
                                                missingId = 2131362452;
                                                // This child is looked up on root, but its own
                                                // children are looked up on payGuideView. They are
                                                // tracked in the separate guideMissingId, so a
                                                // failure inside the guide is reported with
                                                // payGuideView's resources.
                                                View payGuideView = SourcesKt.j(2131362452, root);
                                                if (payGuideView != null) {
                                                    int guideMissingId = 2131361995;
                                                    if ((LinearLayout) SourcesKt.j(2131361995, payGuideView) != null) {
                                                        guideMissingId = 2131362030;
                                                        AppCompatImageView guideImageView = (AppCompatImageView) SourcesKt.j(2131362030, payGuideView);
                                                        if (guideImageView != null) {
                                                            guideMissingId = 2131362060;
                                                            FrameLayout guideFrameLayout = (FrameLayout) SourcesKt.j(2131362060, payGuideView);
                                                            if (guideFrameLayout != null) {
                                                                // The guide root is cast to FrameLayout only after
                                                                // the first three guide children pass. It is then
                                                                // given twice to the binding constructor, once as
                                                                // the root and once as a view argument.
                                                                FrameLayout guideRoot = (FrameLayout) payGuideView;
                                                                guideMissingId = 2131363296;
                                                                AppCompatTextView guideTextView = (AppCompatTextView) SourcesKt.j(2131363296, payGuideView);
                                                                if (guideTextView != null) {
                                                                    guideMissingId = 2131363297;
                                                                    TextView guideTextView2 = (TextView) SourcesKt.j(2131363297, payGuideView);
                                                                    if (guideTextView2 != null) {
                                                                        guideMissingId = 2131363305;
                                                                        TextView guideTextView3 = (TextView) SourcesKt.j(2131363305, payGuideView);
                                                                        if (guideTextView3 != null) {
                                                                            // The guide binding exists only after every guide
                                                                            // child is non-null. From here, tracking switches
                                                                            // back to missingId for the remaining root-level
                                                                            // ids.
                                                                            LayoutPayGuideBinding payGuideBinding = new LayoutPayGuideBinding(guideRoot, guideImageView, guideFrameLayout, guideRoot, guideTextView, guideTextView2, guideTextView3);
                                                                            missingId = 2131362546;
                                                                            LinearLayout linearLayout2 = (LinearLayout) SourcesKt.j(2131362546, root);
                                                                            // Leaving this block by its break means every
                                                                            // subscribed-tips child passed but a later
                                                                            // root-level id was null. Control then reaches break
                                                                            // rootViews and reports missingId rather than
                                                                            // tipsMissingId.
                                                                            subscribedViews:
                                                                            {
                                                                                if (linearLayout2 != null) {
                                                                                    missingId = 2131362548;
                                                                                    LinearLayout linearLayout3 = (LinearLayout) SourcesKt.j(2131362548, root);
                                                                                    if (linearLayout3 != null) {
                                                                                        missingId = 2131362549;
                                                                                        View subscribedTipsView = SourcesKt.j(2131362549, root);
                                                                                        if (subscribedTipsView != null) {
                                                                                            // Children of the subscribed-tips view are tracked
                                                                                            // in tipsMissingId. A null among them skips the rest
                                                                                            // of the chain and reaches the throw that resolves
                                                                                            // names with subscribedTipsView's resources.
                                                                                            int tipsMissingId = 2131362043;
                                                                                            if ((LottieAnimationView) SourcesKt.j(2131362043, subscribedTipsView) != null) {
                                                                                                // The cast of the tips root to ConstraintLayout runs
                                                                                                // only after its first child is found. For example,
                                                                                                // a tips root of another type with that child
                                                                                                // present throws ClassCastException here, not the
                                                                                                // missing-view exception.
                                                                                                ConstraintLayout tipsRoot = (ConstraintLayout) subscribedTipsView;
                                                                                                tipsMissingId = 2131363195;
                                                                                                if ((AppCompatTextView) SourcesKt.j(2131363195, subscribedTipsView) != null) {
                                                                                                    tipsMissingId = 2131363197;
                                                                                                    if ((LinearLayout) SourcesKt.j(2131363197, subscribedTipsView) != null) {
                                                                                                        // Unlike the earlier checks, tipsMissingId is not
                                                                                                        // updated before this lookup. If it returns null,
                                                                                                        // the if body is skipped and the assignment just
                                                                                                        // after this block sets tipsMissingId to this id
                                                                                                        // before the throw.
                                                                                                        if ((TextView) SourcesKt.j(2131363317, subscribedTipsView) != null) {
                                                                                                            LayoutSubscribedTipsBinding subscribedTipsBinding = new LayoutSubscribedTipsBinding(tipsRoot);
                                                                                                            missingId = 2131362869;
                                                                                                            AppCompatTextView appCompatTextView = (AppCompatTextView) SourcesKt.j(2131362869, root);
                                                                                                            if (appCompatTextView != null) {
                                                                                                                missingId = 2131362957;
                                                                                                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) SourcesKt.j(2131362957, root);
                                                                                                                if (appCompatTextView2 != null) {
                                                                                                                    missingId = 2131363108;
                                                                                                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) SourcesKt.j(2131363108, root);
                                                                                                                    if (appCompatTextView3 != null) {
                                                                                                                        missingId = 2131363109;
                                                                                                                        if ((LinearLayout) SourcesKt.j(2131363109, root) != null) {
                                                                                                                            missingId = 2131363160;
                                                                                                                            AppCompatTextView appCompatTextView4 = (AppCompatTextView) SourcesKt.j(2131363160, root);
                                                                                                                            if (appCompatTextView4 != null) {
                                                                                                                                // The same id already checked inside the tips view
                                                                                                                                // is looked up again, this time on root. missingId
                                                                                                                                // is not set beforehand; instead, the else branch
                                                                                                                                // below assigns it when the result is null, so the
                                                                                                                                // report still names this id.
                                                                                                                                AppCompatTextView appCompatTextView5 = (AppCompatTextView) SourcesKt.j(2131363197, root);
                                                                                                                                if (appCompatTextView5 != null) {
                                                                                                                                    missingId = 2131363295;
                                                                                                                                    AppCompatTextView appCompatTextView6 = (AppCompatTextView) SourcesKt.j(2131363295, root);
                                                                                                                                    if (appCompatTextView6 != null) {
                                                                                                                                        missingId = 2131363304;
                                                                                                                                        TextView textView = (TextView) SourcesKt.j(2131363304, root);
                                                                                                                                        if (textView != null) {
                                                                                                                                            missingId = 2131363310;
                                                                                                                                            AppCompatTextView appCompatTextView7 = (AppCompatTextView) SourcesKt.j(2131363310, root);
                                                                                                                                            if (appCompatTextView7 != null) {
                                                                                                                                                // Every root-level lookup returned non-null, so the
                                                                                                                                                // finished pay binding is returned directly and
                                                                                                                                                // never passes through result. The final cast of
                                                                                                                                                // root to FrameLayout happens only here.
                                                                                                                                                return new ActivityPayBinding((FrameLayout) root, linearLayout, appCompatImageView, imageView, firstItemBinding, secondItemBinding, thirdItemBinding, frameLayout, payGuideBinding, linearLayout2, linearLayout3, subscribedTipsBinding, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, textView, appCompatTextView7);
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    missingId = 2131363197;
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                            // Reached when a root-level id after the tips view
                                                                                                            // was null. missingId already names that id, so the
                                                                                                            // exit through rootViews reports it.
                                                                                                            break subscribedViews;
                                                                                                        }
                                                                                                        // Reached only when the last tips child lookup
                                                                                                        // returned null, so the throw below names that id.
                                                                                                        tipsMissingId = 2131363317;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            // getResourceName returns the full
                                                                                            // package:type/entry form. The message therefore
                                                                                            // carries a readable resource name rather than the
                                                                                            // raw integer.
                                                                                            String resourceName = subscribedTipsView.getResources().getResourceName(tipsMissingId);
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                            // Reached when the guide binding was built but
                                                                            // linearLayout2, linearLayout3 or subscribedTipsView
                                                                            // was null, or through the subscribedViews break. In
                                                                            // every such case missingId names the failing id.
                                                                            break rootViews;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Every null among the pay guide's own children ends
                                                    // here, with guideMissingId naming the first one
                                                    // that failed.
                                                    String resourceName = payGuideView.getResources().getResourceName(guideMissingId);
                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Handles all failures tracked in missingId: any root-level id before the guide,
                // payGuideView itself, and every path routed through break rootViews. For example,
                // if the first item view is null, missingId still holds that item's id from just
                // before its lookup.
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 6:
                // The helper's value goes straight back to the caller. This object keeps no copy,
                // so each invoke() calls the helper again; the same holds for the
                // RecentFilesListAdapter branch below.
                return RetainUserDialog.createLazyValue((RetainUserDialog) obj);
            case 7: {
                int index = ActivityFileList.DEFAULT_INDEX;
                // Uses the same inflate-and-check pattern as the pay branch, but flat, with one
                // tracking variable and no nested bindings. The root must be a RelativeLayout, and
                // that cast runs only after the first two FrameLayout checks pass.
                View root = LayoutInflater.from((ActivityFileList) obj).inflate(2131558447, null, false);
                int missingId = 2131361893;
                FrameLayout frameLayout = (FrameLayout) SourcesKt.j(2131361893, root);
                if (frameLayout != null) {
                    missingId = 2131361964;
                    FrameLayout frameLayout2 = (FrameLayout) SourcesKt.j(2131361964, root);
                    if (frameLayout2 != null) {
                        RelativeLayout relativeLayout = (RelativeLayout) root;
                        missingId = 2131362441;
                        if ((ImageView) SourcesKt.j(2131362441, root) != null) {
                            missingId = 2131362581;
                            AppCompatTextView appCompatTextView = (AppCompatTextView) SourcesKt.j(2131362581, root);
                            if (appCompatTextView != null) {
                                missingId = 2131362912;
                                RecyclerView recyclerView = (RecyclerView) SourcesKt.j(2131362912, root);
                                if (recyclerView != null) {
                                    missingId = 2131362937;
                                    RelativeLayout relativeLayout2 = (RelativeLayout) SourcesKt.j(2131362937, root);
                                    if (relativeLayout2 != null) {
                                        missingId = 2131362972;
                                        FrameLayout frameLayout3 = (FrameLayout) SourcesKt.j(2131362972, root);
                                        if (frameLayout3 != null) {
                                            missingId = 2131362975;
                                            if ((SearchView) SourcesKt.j(2131362975, root) != null) {
                                                missingId = 2131363014;
                                                if ((LinearLayout) SourcesKt.j(2131363014, root) != null) {
                                                    missingId = 2131363138;
                                                    TabLayout tabLayout = (TabLayout) SourcesKt.j(2131363138, root);
                                                    if (tabLayout != null) {
                                                        missingId = 2131363221;
                                                        FrameLayout frameLayout4 = (FrameLayout) SourcesKt.j(2131363221, root);
                                                        if (frameLayout4 != null) {
                                                            missingId = 2131363316;
                                                            TextView textView = (TextView) SourcesKt.j(2131363316, root);
                                                            if (textView != null) {
                                                                // Reached only when all ten lookups returned
                                                                // non-null. Otherwise the nested ifs fall through to
                                                                // the throw below with the id that failed.
                                                                return new ActivitySelectFileBinding(relativeLayout, frameLayout, frameLayout2, appCompatTextView, recyclerView, relativeLayout2, frameLayout3, tabLayout, frameLayout4, textView);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 8: {
                int index = FileCategoryFragment.START_INDEX;
                // The inflater is built from the value x0() returns for the fragment, not from the
                // fragment object itself.
                View root = LayoutInflater.from(((FileCategoryFragment) obj).x0()).inflate(2131558782, null, false);
                int missingId = 2131362039;
                MaterialButton materialButton = (MaterialButton) SourcesKt.j(2131362039, root);
                if (materialButton != null) {
                    // The root is cast after the button check. As a result, a root that is not a
                    // ConstraintLayout throws ClassCastException only when the button lookup
                    // succeeded; otherwise the missing-view exception comes first.
                    ConstraintLayout constraintLayout = (ConstraintLayout) root;
                    missingId = 2131362283;
                    LinearLayout linearLayout = (LinearLayout) SourcesKt.j(2131362283, root);
                    if (linearLayout != null) {
                        missingId = 2131362582;
                        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) SourcesKt.j(2131362582, root);
                        if (circularProgressIndicator != null) {
                            missingId = 2131362849;
                            LinearLayout linearLayout2 = (LinearLayout) SourcesKt.j(2131362849, root);
                            if (linearLayout2 != null) {
                                missingId = 2131362912;
                                // This id is also checked in the file-list branch, but each lookup
                                // uses its own freshly inflated root, so the two branches do not
                                // share views.
                                RecyclerView recyclerView = (RecyclerView) SourcesKt.j(2131362912, root);
                                if (recyclerView != null) {
                                    missingId = 2131363126;
                                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) SourcesKt.j(2131363126, root);
                                    if (swipeRefreshLayout != null) {
                                        return new TabFileCategroyFragmentBinding(constraintLayout, materialButton, linearLayout, circularProgressIndicator, linearLayout2, recyclerView, swipeRefreshLayout);
                                    }
                                }
                            }
                        }
                    }
                }
                // The resource name is resolved through the inflated root's resources, as in the
                // other layout branches.
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 9: {
                RecentFilesFragment recentFilesFragment = (RecentFilesFragment) obj;
                // Each invoke() builds a new adapter from the fragment's x0() value and its view
                // model. Callers that need one shared adapter must keep the returned instance
                // themselves.
                result = new RecentFilesListAdapter(recentFilesFragment.x0(), recentFilesFragment.getViewModel());
                break;
            }
            case 10:
                // The string is passed to Room.F together with the fragment's x0() value. Any
                // return value is discarded, and the branch reports Unit.
                Room.F(((TabRecentFragment) obj).x0(), "pdf.pro.pdfCompress");
                return Unit.INSTANCE;
            case 11:
                return RecentFilesListAdapter.createLazyValue((RecentFilesListAdapter) obj);
            default:
                ((AnnotationInfoEditDialog) obj).dismiss();
                return Unit.INSTANCE;
        }
        // Only cases 0 through 4 and 9 reach this return. Each of those paths assigns result
        // before its break, so the value is always set here.
        return result;
    }
}
