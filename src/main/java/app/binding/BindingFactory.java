/*
 * Lazily produces one of several objects chosen by an integer kind fixed at construction, acting
 * as a Kotlin Function0 so it can be passed wherever a no-argument supplier is expected. Each
 * invoke call runs only the branch for that kind and casts the stored target to the type that
 * branch needs, so a mismatched target throws ClassCastException. Two branches inflate layouts and
 * assemble view-binding objects, throwing a NullPointerException that names the first required
 * view found absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.pdf.common.file.fileSelect.FileSelectActivity;
import app.pdf.common.file.fileSelect.FileSelectAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.misavan.pdf.reader.shell.annotation.list.AnnotationInfoEditDialog;
import com.misavan.pdf.reader.shell.sign.SignMainActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.ai.type.GenerateContentResponse;
import com.google.firebase.sessions.ProcessDataManagerImpl;
import com.pelveno.tool.home.ai.ChatHistoryManager;
import com.pelveno.tool.home.files.TabFilesFragment;
import com.pelveno.tool.home.recent.RecentFilesFragment;

import io.ktor.http.Url;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

import kotlinx.io.SourcesKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import pdf.sign.protect.R;
import pdf.sign.protect.databinding.FragmentHomeMainBinding;
import pdf.sign.protect.databinding.TabFilesFragmentBinding;

public final class BindingFactory implements Function0 {
    /**
     * Selects the branch in invoke; 0 through 9 have their own cases and every other value,
     * including negatives, falls to the annotation-dialog default.
     */
    public final int kind;
    /**
     * Object the chosen branch works on; it is final, so every call to invoke sees the same
     * target.
     */
    public final Object target;

    public BindingFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                return Url.d((Url) obj);
            case 1:
                // Expects a non-empty list whose first element is a KType; an empty list throws
                // IndexOutOfBoundsException before any cast.
                return ((KType) ((List) obj).get(0)).e();
            case 2:
                // The same descriptor is passed twice, once as itself and once through the result
                // of its own o() call.
                return SourcesKt.o((PluginGeneratedSerialDescriptor) obj, ((PluginGeneratedSerialDescriptor) obj).o());
            case 3:
                int modeIndex = FileSelectActivity.DEFAULT_MODE_INDEX;
                // A new adapter is built on every call, bound to the given activity.
                return new FileSelectAdapter((FileSelectActivity) obj);
            case 4:
                return SignMainActivity.inflateBinding((SignMainActivity) obj);
            case 5:
                return GenerateContentResponse.f((GenerateContentResponse) obj);
            case 6:
                return ProcessDataManagerImpl.g((ProcessDataManagerImpl) obj);
            case 7:
                // Goes through the manager's database each time invoke runs and returns that
                // database's chat-session DAO.
                return ((ChatHistoryManager) this.target).getDatabase().chatSessionDao();
            case 8:
                // Inflates tab_files_fragment with no parent and attachToRoot false, so the root
                // comes back detached; the fragment's context supplies the inflater.
                View tabFilesView = LayoutInflater.from(((TabFilesFragment) this.target).getLayoutContext()).inflate(R.layout.tab_files_fragment, null, false);
                // The ID is updated just before each lookup, so when a check fails it still holds
                // the ID being looked up; for example, if the TabLayout is absent it equals
                // R.id.tabs and the exception names that resource.
                int missingViewId = R.id.ai_lottie_anim;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) SourcesKt.j(R.id.ai_lottie_anim, tabFilesView);
                if (lottieAnimationView != null) {
                    missingViewId = R.id.ai_lottie_lly;
                    ImageView imageView = (ImageView) SourcesKt.j(R.id.ai_lottie_lly, tabFilesView);
                    if (imageView != null) {
                        // The inflated root itself becomes the binding's root, so the layout's top
                        // element must be a ConstraintLayout or this cast throws.
                        ConstraintLayout constraintLayout = (ConstraintLayout) tabFilesView;
                        missingViewId = R.id.settng;
                        ImageView imageView2 = (ImageView) SourcesKt.j(R.id.settng, tabFilesView);
                        if (imageView2 != null) {
                            missingViewId = R.id.tabs;
                            TabLayout tabLayout = (TabLayout) SourcesKt.j(R.id.tabs, tabFilesView);
                            if (tabLayout != null) {
                                missingViewId = R.id.text;
                                // The LinearLayout with ID text is only checked for presence; it
                                // is not passed to the binding.
                                if (((LinearLayout) SourcesKt.j(R.id.text, tabFilesView)) != null) {
                                    missingViewId = R.id.toolbar;
                                    // The toolbar is kept as a plain View, so its concrete type is
                                    // not constrained here.
                                    View toolbarView = SourcesKt.j(R.id.toolbar, tabFilesView);
                                    if (toolbarView != null) {
                                        missingViewId = R.id.view_pager;
                                        ViewPager2 viewPager2 = (ViewPager2) SourcesKt.j(R.id.view_pager, tabFilesView);
                                        if (viewPager2 != null) {
                                            // Reached only when all seven views are non-null; the
                                            // argument order must match the
                                            // TabFilesFragmentBinding constructor.
                                            return new TabFilesFragmentBinding(constraintLayout, lottieAnimationView, imageView, imageView2, tabLayout, toolbarView, viewPager2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup came back null; getResourceName turns the recorded ID
                // into its package:type/name form for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(tabFilesView.getResources().getResourceName(missingViewId)));
            case 9:
                // Same pattern for fragment_home_main: inflate detached, look up each required
                // view in turn and record its ID first.
                View recentFilesView = LayoutInflater.from(((RecentFilesFragment) this.target).getInflaterContext()).inflate(R.layout.fragment_home_main, null, false);
                int recentMissingViewId = R.id.adplaceholder;
                FrameLayout frameLayout = (FrameLayout) SourcesKt.j(R.id.adplaceholder, recentFilesView);
                if (frameLayout != null) {
                    recentMissingViewId = R.id.imageView3;
                    // imageView3, importBtn and textView2 are checked for presence only; none of
                    // them reaches the binding.
                    if (((ImageView) SourcesKt.j(R.id.imageView3, recentFilesView)) != null) {
                        recentMissingViewId = R.id.importBtn;
                        if (((MaterialButton) SourcesKt.j(R.id.importBtn, recentFilesView)) != null) {
                            recentMissingViewId = R.id.recentFilesRv;
                            RecyclerView recyclerView = (RecyclerView) SourcesKt.j(R.id.recentFilesRv, recentFilesView);
                            if (recyclerView != null) {
                                recentMissingViewId = R.id.swipeRefresh;
                                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) SourcesKt.j(R.id.swipeRefresh, recentFilesView);
                                if (swipeRefreshLayout != null) {
                                    recentMissingViewId = R.id.textView2;
                                    if (((TextView) SourcesKt.j(R.id.textView2, recentFilesView)) != null) {
                                        // The root must be a FrameLayout for this cast; the ad
                                        // placeholder, list and refresh layout are passed in
                                        // constructor order.
                                        return new FragmentHomeMainBinding((FrameLayout) recentFilesView, frameLayout, recyclerView, swipeRefreshLayout);
                                    }
                                }
                            }
                        }
                    }
                }
                // The message names whichever lookup failed first, since later IDs are never
                // recorded.
                throw new NullPointerException("Missing required view with ID: ".concat(recentFilesView.getResources().getResourceName(recentMissingViewId)));
            default:
                // Any kind other than 0 through 9 expects an AnnotationInfoEditDialog target.
                return AnnotationInfoEditDialog.createLazyValue((AnnotationInfoEditDialog) this.target);
        }
    }
}
