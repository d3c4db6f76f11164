/*
 * Implements a parameterless Kotlin function whose invoke runs one of seven branches, selected by
 * the type fixed at construction, against the target stored with it. Two branches inflate a layout
 * with no parent and check its required child IDs in a fixed order. They return a binding object
 * only when every lookup yields a view, and otherwise throw a NullPointerException that names the
 * first missing ID. The other branches dismiss a dialog, hand the target or a value from it to
 * static helpers, return the IO scheduler, or act on a job. Each branch casts the target, so the
 * type and the target's class must match.
 */
package app.pdf.click;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.room.Room;
import androidx.viewpager2.widget.ViewPager2;

import app.pdf.common.databinding.ActivityDocumentToolsBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.pelveno.tool.home.files.TabFilesFragment;
import com.pelveno.tool.home.recent.TabRecentFragment;
import com.pelveno.tool.home.tools.TabToolsFragment;
import com.tools.DocumentToolsActivity;

import io.ktor.client.engine.HttpClientEngineBase;
import io.ktor.client.engine.okhttp.OkHttpEngine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.io.SourcesKt;
import kotlinx.serialization.PolymorphicSerializer;

import pdf.sign.protect.databinding.TabRecentFragmentBinding;

/**
 * Shared Function0 that runs one of several actions on its target, chosen by type.
 * Cases 4 and 5 inflate and bind a layout, throwing if a required view is missing.
 */
public final class LazyBindingAction implements Function0 {
    /**
     * Selects the branch in invoke. Values 1 to 6 have their own cases.
     */
    public final int type;
    /**
     * The object that each branch casts and acts on. For types 4 and 5 it also supplies the
     * context used for inflation.
     */
    public final Object target;

    /**
     * Takes the target first and the type second, and does not check whether the two fit together.
     */
    public LazyBindingAction(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // There is no case 0. Type 0, like any value other than 1 to 6, lands in the default
        // branch and treats the target as a CompletableJob.
        switch (this.type) {
            case 1:
                // Returns whatever the static d helper yields for this serializer. This is the
                // only branch whose result type is not fixed within this method.
                return PolymorphicSerializer.d((PolymorphicSerializer) this.target);
            case 2:
                ((BottomSheetDialog) this.target).dismiss();
                // Unit is returned so that callers expecting a Kotlin () -> Unit get a non-null
                // value.
                return Unit.INSTANCE;
            case 3:
                Room.E(((TabFilesFragment) this.target).x0());
                return Unit.INSTANCE;
            case 4:
                // Inflating with a null parent and attachToRoot false gives a detached view tree,
                // whose root becomes the binding's root. The fragment's x0() result serves as the
                // Context for the inflater.
                View inflate = LayoutInflater.from(((TabRecentFragment) this.target).x0()).inflate(2131558784, null, false);
                // i2 is set to each ID just before its lookup, so on failure it holds the ID that
                // failed. For example, if the lookup for 2131362048 returns null, the first two
                // checks have passed and the exception reports the resource name of 2131362048.
                int i2 = 2131361915;
                ImageView imageView = (ImageView) SourcesKt.j(2131361915, inflate);
                if (imageView != null) {
                    i2 = 2131362043;
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) SourcesKt.j(2131362043, inflate);
                    if (lottieAnimationView != null) {
                        i2 = 2131362048;
                        ImageView imageView2 = (ImageView) SourcesKt.j(2131362048, inflate);
                        if (imageView2 != null) {
                            i2 = 2131362137;
                            // This CollapsingToolbarLayout only has to be present. The binding
                            // keeps no reference to it.
                            if (((CollapsingToolbarLayout) SourcesKt.j(2131362137, inflate)) != null) {
                                i2 = 2131362153;
                                FrameLayout frameLayout = (FrameLayout) SourcesKt.j(2131362153, inflate);
                                if (frameLayout != null) {
                                    // The root is cast to FrameLayout only after five child checks
                                    // pass. A layout whose root is some other type therefore fails
                                    // here with ClassCastException, not with the missing-view
                                    // exception.
                                    FrameLayout frameLayout2 = (FrameLayout) inflate;
                                    i2 = 2131362174;
                                    FrameLayout frameLayout3 = (FrameLayout) SourcesKt.j(2131362174, inflate);
                                    if (frameLayout3 != null) {
                                        i2 = 2131362271;
                                        FrameLayout frameLayout4 = (FrameLayout) SourcesKt.j(2131362271, inflate);
                                        if (frameLayout4 != null) {
                                            i2 = 2131362431;
                                            FrameLayout frameLayout5 = (FrameLayout) SourcesKt.j(2131362431, inflate);
                                            if (frameLayout5 != null) {
                                                i2 = 2131362776;
                                                FrameLayout frameLayout6 = (FrameLayout) SourcesKt.j(2131362776, inflate);
                                                if (frameLayout6 != null) {
                                                    i2 = 2131362778;
                                                    ImageView imageView3 = (ImageView) SourcesKt.j(2131362778, inflate);
                                                    if (imageView3 != null) {
                                                        i2 = 2131362803;
                                                        FrameLayout frameLayout7 = (FrameLayout) SourcesKt.j(2131362803, inflate);
                                                        if (frameLayout7 != null) {
                                                            i2 = 2131362852;
                                                            // A presence-only check like the toolbar one above.
                                                            // The LinearLayout itself is discarded.
                                                            if (((LinearLayout) SourcesKt.j(2131362852, inflate)) != null) {
                                                                i2 = 2131362854;
                                                                FrameLayout frameLayout8 = (FrameLayout) SourcesKt.j(2131362854, inflate);
                                                                if (frameLayout8 != null) {
                                                                    i2 = 2131363040;
                                                                    FrameLayout frameLayout9 = (FrameLayout) SourcesKt.j(2131363040, inflate);
                                                                    if (frameLayout9 != null) {
                                                                        i2 = 2131363082;
                                                                        FrameLayout frameLayout10 = (FrameLayout) SourcesKt.j(2131363082, inflate);
                                                                        if (frameLayout10 != null) {
                                                                            i2 = 2131363138;
                                                                            TabLayout tabLayout = (TabLayout) SourcesKt.j(2131363138, inflate);
                                                                            if (tabLayout != null) {
                                                                                i2 = 2131363221;
                                                                                FrameLayout frameLayout11 = (FrameLayout) SourcesKt.j(2131363221, inflate);
                                                                                if (frameLayout11 != null) {
                                                                                    i2 = 2131363231;
                                                                                    // Kept as a plain View, so any view class is
                                                                                    // accepted for this ID.
                                                                                    View childView = SourcesKt.j(2131363231, inflate);
                                                                                    if (childView != null) {
                                                                                        i2 = 2131363345;
                                                                                        ViewPager2 viewPager2 = (ViewPager2) SourcesKt.j(2131363345, inflate);
                                                                                        if (viewPager2 != null) {
                                                                                            // The root FrameLayout fills two of the nineteen
                                                                                            // constructor arguments: first as the binding root,
                                                                                            // then again as a separate field after frameLayout.
                                                                                            return new TabRecentFragmentBinding(frameLayout2, imageView, lottieAnimationView, imageView2, frameLayout, frameLayout2, frameLayout3, frameLayout4, frameLayout5, frameLayout6, imageView3, frameLayout7, frameLayout8, frameLayout9, frameLayout10, tabLayout, frameLayout11, childView, viewPager2);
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
                // Reached when the nested checks are left at any level. getResourceName turns the
                // ID held in i2 into its resource name, and throws Resources.NotFoundException if
                // that ID is unknown to the resources.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
            case 5:
                int i4 = DocumentToolsActivity.DEFAULT_INDEX;
                // Same pattern for the document tools screen. Here the activity itself is the
                // inflater context, and i5 tracks the ID under check.
                View inflate2 = LayoutInflater.from((DocumentToolsActivity) this.target).inflate(2131558433, null, false);
                int i5 = 2131362053;
                MaterialCardView materialCardView = (MaterialCardView) SourcesKt.j(2131362053, inflate2);
                if (materialCardView != null) {
                    i5 = 2131362244;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) SourcesKt.j(2131362244, inflate2);
                    if (appCompatImageView != null) {
                        i5 = 2131362245;
                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) SourcesKt.j(2131362245, inflate2);
                        if (appCompatImageView2 != null) {
                            i5 = 2131362246;
                            AppCompatImageView appCompatImageView3 = (AppCompatImageView) SourcesKt.j(2131362246, inflate2);
                            if (appCompatImageView3 != null) {
                                i5 = 2131362247;
                                LinearLayout linearLayout = (LinearLayout) SourcesKt.j(2131362247, inflate2);
                                if (linearLayout != null) {
                                    i5 = 2131362308;
                                    LinearLayout linearLayout2 = (LinearLayout) SourcesKt.j(2131362308, inflate2);
                                    if (linearLayout2 != null) {
                                        i5 = 2131362320;
                                        AppCompatTextView appCompatTextView = (AppCompatTextView) SourcesKt.j(2131362320, inflate2);
                                        if (appCompatTextView != null) {
                                            i5 = 2131362400;
                                            // This TextView and the ImageView checked next only
                                            // need to be present. Neither of them goes into the
                                            // binding.
                                            if (((TextView) SourcesKt.j(2131362400, inflate2)) != null) {
                                                i5 = 2131362436;
                                                if (((ImageView) SourcesKt.j(2131362436, inflate2)) != null) {
                                                    i5 = 2131362440;
                                                    ImageView imageView4 = (ImageView) SourcesKt.j(2131362440, inflate2);
                                                    if (imageView4 != null) {
                                                        i5 = 2131362446;
                                                        // Another presence-only ImageView check, and the
                                                        // last child checked before the root cast below.
                                                        if (((ImageView) SourcesKt.j(2131362446, inflate2)) != null) {
                                                            // The root cast comes only after eleven child checks
                                                            // succeed, so a missing earlier child is reported
                                                            // before a wrong root type could be.
                                                            FrameLayout frameLayout12 = (FrameLayout) inflate2;
                                                            i5 = 2131362878;
                                                            CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) SourcesKt.j(2131362878, inflate2);
                                                            if (circularProgressIndicator != null) {
                                                                i5 = 2131362879;
                                                                CircularProgressIndicator circularProgressIndicator2 = (CircularProgressIndicator) SourcesKt.j(2131362879, inflate2);
                                                                if (circularProgressIndicator2 != null) {
                                                                    i5 = 2131362880;
                                                                    CircularProgressIndicator circularProgressIndicator3 = (CircularProgressIndicator) SourcesKt.j(2131362880, inflate2);
                                                                    if (circularProgressIndicator3 != null) {
                                                                        i5 = 2131363097;
                                                                        // Three LinearLayouts in a row are required but
                                                                        // discarded. Only the fourth one, checked after
                                                                        // them, is kept in the binding.
                                                                        if (((LinearLayout) SourcesKt.j(2131363097, inflate2)) != null) {
                                                                            i5 = 2131363098;
                                                                            if (((LinearLayout) SourcesKt.j(2131363098, inflate2)) != null) {
                                                                                i5 = 2131363099;
                                                                                if (((LinearLayout) SourcesKt.j(2131363099, inflate2)) != null) {
                                                                                    i5 = 2131363100;
                                                                                    LinearLayout linearLayout3 = (LinearLayout) SourcesKt.j(2131363100, inflate2);
                                                                                    if (linearLayout3 != null) {
                                                                                        i5 = 2131363221;
                                                                                        // This ID is also required in case 4, where it must
                                                                                        // resolve to a FrameLayout. Each lookup searches
                                                                                        // only its own inflated tree, and here the
                                                                                        // RelativeLayout is checked for presence only.
                                                                                        if (((RelativeLayout) SourcesKt.j(2131363221, inflate2)) != null) {
                                                                                            i5 = 2131363259;
                                                                                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) SourcesKt.j(2131363259, inflate2);
                                                                                            if (appCompatTextView2 != null) {
                                                                                                i5 = 2131363352;
                                                                                                AppCompatImageView appCompatImageView4 = (AppCompatImageView) SourcesKt.j(2131363352, inflate2);
                                                                                                if (appCompatImageView4 != null) {
                                                                                                    // As in case 4, the root fills two slots: the
                                                                                                    // binding root and the tenth of the sixteen
                                                                                                    // arguments.
                                                                                                    return new ActivityDocumentToolsBinding(frameLayout12, materialCardView, appCompatImageView, appCompatImageView2, appCompatImageView3, linearLayout, linearLayout2, appCompatTextView, imageView4, frameLayout12, circularProgressIndicator, circularProgressIndicator2, circularProgressIndicator3, linearLayout3, appCompatTextView2, appCompatImageView4);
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
                // Same failure path as case 4. The message names the ID last assigned to i5, which
                // is the first one whose lookup returned null.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i5)));
            case 6:
                ((OkHttpEngine) ((HttpClientEngineBase) this.target)).Z().getClass();
                int i6 = Dispatchers.a;
                // Returns the shared IO scheduler singleton, not a new dispatcher, so every call
                // yields the same instance.
                return DefaultIoScheduler.INSTANCE;
            default:
                ((CompletableJob) this.target).L();
                return Unit.INSTANCE;
        }
    }
}
