/*
 * Carries out a tools-tab action chosen by kind. Kind 0 opens search, and kinds 1 and 3 start a
 * PDF picker with the edit or page-pictures key. Every other kind, 2 included, inflates the tools
 * layout and returns a TabToolsFragmentBinding. That path looks up each required child in turn,
 * nesting each lookup inside the success of the one before. The first id not found ends the chain
 * and is turned into a resource name for the error. Callers taking the binding must cast the
 * returned Object themselves.
 */
package app.pdf.click;

import androidx.viewbinding.ViewBindings;

import com.pelveno.tool.util.AppActions;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.pelveno.tool.home.tools.TabToolsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


import pdf.sign.protect.databinding.TabToolsFragmentBinding;

public final class TabToolsBindingInflater implements Function0 {

    /**
     * Fixed at construction; any value other than 0, 1 or 3 leads to layout inflation rather than
     * an action.
     */
    public final int kind;
    /**
     * Supplies the activity for every branch; requireActivity throws IllegalStateException if the
     * fragment is not attached when invoke runs.
     */
    public final TabToolsFragment fragment;

    public TabToolsBindingInflater(TabToolsFragment tabToolsFragment, int kind) {
        this.kind = kind;
        this.fragment = tabToolsFragment;
    }

    @Override
    public final Object invoke() {

        // The return type is Object so one method can give Unit for the actions and a binding for
        // inflation.
        switch (this.kind) {
            case 0:
                // Opens search; like the picker branches it returns Unit, unlike the inflation
                // branch.
                AppActions.openSearch(this.fragment.requireActivity());
                return Unit.INSTANCE;
            case 1:
                AppActions.pickPdfForTool(this.fragment.requireActivity(), "pdf.pro.pdfEdit");
                return Unit.INSTANCE;
            case 3:
                // Kind 3 has a case while 2 has none, so 2 falls to the inflation branch below.
                AppActions.pickPdfForTool(this.fragment.requireActivity(), "pdf.pro_pdfPagePics");
                return Unit.INSTANCE;
            default:
                // Inflated with a null parent and attachToRoot false, so the root gets no parent
                // layout params and joins no hierarchy. Whoever uses the binding has to attach it.
                View inflate = LayoutInflater.from(this.fragment.requireActivity()).inflate(2131558785, null, false);

                // i tracks the id being looked up so a missing view can be reported
                int i = 2131361904;
                // Each lookup returns null when its id is absent. Later ids are searched only once
                // every earlier one was found, so the error always names the first missing id in
                // this order.
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131361904);
                if (frameLayout != null) {
                    i = 2131362043;
                    // Views are cast straight from the lookup; a view of another type under the id
                    // throws ClassCastException, not the missing-view error.
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(inflate, 2131362043);
                    if (lottieAnimationView != null) {
                        i = 2131362048;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131362048);
                        if (imageView != null) {
                            i = 2131362153;
                            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362153);
                            if (frameLayout2 != null) {
                                // The root is cast only after the first four children are found. A
                                // root that is not a ConstraintLayout throws ClassCastException
                                // here instead of the missing-view error.
                                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                i = 2131362174;
                                FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362174);
                                if (frameLayout3 != null) {
                                    i = 2131362271;
                                    FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362271);
                                    if (frameLayout4 != null) {
                                        i = 2131362324;
                                        FrameLayout frameLayout5 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362324);
                                        if (frameLayout5 != null) {
                                            i = 2131362347;
                                            // The three Flow helpers are looked up as consecutive
                                            // ids; all three must exist, though none of them is
                                            // handed to the binding.
                                            Flow flow = (Flow) ViewBindings.findChildViewById(inflate, 2131362347);
                                            if (flow != null) {
                                                i = 2131362348;
                                                Flow flow2 = (Flow) ViewBindings.findChildViewById(inflate, 2131362348);
                                                if (flow2 != null) {
                                                    i = 2131362349;
                                                    Flow flow3 = (Flow) ViewBindings.findChildViewById(inflate, 2131362349);
                                                    if (flow3 != null) {
                                                        i = 2131362431;
                                                        // Found views are kept in numbered locals in lookup
                                                        // order, which is also the order the binding
                                                        // constructor takes them in.
                                                        FrameLayout frameLayout6 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362431);
                                                        if (frameLayout6 != null) {
                                                            i = 2131362505;
                                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, 2131362505);
                                                            if (imageView2 != null) {
                                                                i = 2131362506;
                                                                // This second Lottie view and the image before it
                                                                // gate construction but are not passed on; removing
                                                                // either from the layout still makes the binding
                                                                // fail.
                                                                LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ViewBindings.findChildViewById(inflate, 2131362506);
                                                                if (lottieAnimationView2 != null) {
                                                                    i = 2131362778;
                                                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, 2131362778);
                                                                    if (imageView3 != null) {
                                                                        i = 2131362803;
                                                                        FrameLayout frameLayout7 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362803);
                                                                        if (frameLayout7 != null) {
                                                                            i = 2131362810;
                                                                            FrameLayout frameLayout8 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362810);
                                                                            if (frameLayout8 != null) {
                                                                                i = 2131362811;
                                                                                FrameLayout frameLayout9 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362811);
                                                                                if (frameLayout9 != null) {
                                                                                    i = 2131362868;
                                                                                    FrameLayout frameLayout10 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362868);
                                                                                    if (frameLayout10 != null) {
                                                                                        i = 2131362961;
                                                                                        FrameLayout frameLayout11 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362961);
                                                                                        if (frameLayout11 != null) {
                                                                                            i = 2131363040;
                                                                                            FrameLayout frameLayout12 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131363040);
                                                                                            if (frameLayout12 != null) {
                                                                                                i = 2131363082;
                                                                                                FrameLayout frameLayout13 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131363082);
                                                                                                if (frameLayout13 != null) {
                                                                                                    i = 2131363142;
                                                                                                    // An inner ConstraintLayout, distinct from the root,
                                                                                                    // is required here as well.
                                                                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, 2131363142);
                                                                                                    if (constraintLayout2 != null) {
                                                                                                        i = 2131363202;
                                                                                                        // The three text views have consecutive ids and are
                                                                                                        // checked in ascending order, so a layout missing
                                                                                                        // all three reports only the first.
                                                                                                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, 2131363202);
                                                                                                        if (appCompatTextView != null) {
                                                                                                            i = 2131363203;
                                                                                                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, 2131363203);
                                                                                                            if (appCompatTextView2 != null) {
                                                                                                                i = 2131363204;
                                                                                                                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, 2131363204);
                                                                                                                if (appCompatTextView3 != null) {
                                                                                                                    i = 2131363221;
                                                                                                                    // The last required view; once it is found the chain
                                                                                                                    // ends in success and the error path below is
                                                                                                                    // skipped.
                                                                                                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131363221);
                                                                                                                    if (linearLayout != null) {
                                                                                                                        // Receives the root followed by sixteen of the
                                                                                                                        // twenty-six views found. The three flows are not
                                                                                                                        // passed, nor are the second image and Lottie views,
                                                                                                                        // the inner ConstraintLayout, the text views or the
                                                                                                                        // LinearLayout; they only gate construction.
                                                                                                                        return new TabToolsFragmentBinding(constraintLayout, frameLayout, lottieAnimationView, imageView, frameLayout2, frameLayout3, frameLayout4, frameLayout5, frameLayout6, imageView3, frameLayout7, frameLayout8, frameLayout9, frameLayout10, frameLayout11, frameLayout12, frameLayout13);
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
                    }
                }
                // Reached only when a lookup returned null, so i holds the missing id;
                // getResourceName throws Resources.NotFoundException if that id has no resource
                // entry.
                String resourceName = inflate.getResources().getResourceName(i);
                // The absence is reported as a NullPointerException carrying the resource name,
                // and no partial binding is ever returned.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
