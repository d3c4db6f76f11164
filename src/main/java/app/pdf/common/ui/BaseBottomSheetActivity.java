/*
 * Shows an activity's content as a draggable bottom sheet. onCreate inflates the root layout,
 * places the document details view inside coverRootView, lets the subclass fill it through
 * populateSheet, then attaches a BottomSheetBehavior that collapses to the peek height after the
 * first layout. Dragging the sheet away, pressing back, the accessibility dismiss action and a tap
 * on bottomSheetEmpty all end in finish. The finishActivity flag, set in finish, makes the sheet
 * callbacks do nothing once finishing has begun.
 */
package app.pdf.common.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.pdf.common.R;
import app.pdf.common.ui.base.BaseFragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelveno.tool.util.DisplayUtil;
import com.pelveno.tool.util.HandlerUtil;
import com.pelveno.tool.util.PdfViewClickListener;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseBottomSheetActivity extends BaseFragmentActivity {

    private FrameLayout bottomRootView;
    /**
     * Null until onCreate runs, which is why dismissSheet checks it before use.
     */
    public BottomSheetBehavior<FrameLayout> behavior;

    /**
     * Only finish sets this, so once true the slide and state callbacks return at once.
     */
    private final AtomicBoolean finishActivity = new AtomicBoolean(false);

    /**
     * Returns true, so reaching the hidden state in onStateChanged always finishes the activity.
     */
    public final boolean canFinishActivity() {
        return true;
    }

    public abstract void populateSheet(View sheetView);

    /**
     * Recomputed from resources on each call, including every onSlide event. Portrait divides
     * before multiplying, so a height of 1000 gives 333 * 2 = 666; landscape gives height minus
     * the status bar, for example 1080 - 60 = 1020.
     */
    public final int getPeekHeight() {
        Configuration configuration = getResources().getConfiguration();
        int peek;
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            peek = getResources().getDisplayMetrics().heightPixels - DisplayUtil.getStatusBarHeight(this);
        } else {
            peek = getResources().getDisplayMetrics().heightPixels / 3 * 2;
        }
        return peek;
    }

    @Override
    public final void finish() {
        // Set before super.finish so callbacks fired while the sheet or window is torn down do not
        // call finish a second time.
        finishActivity.set(true);
        super.finish();
    }

    public final void dismissSheet() {
        // Every dismissal path reports a cancelled result.
        setResult(Activity.RESULT_CANCELED, null);
        if (null != behavior) {
            // An already hidden sheet will not report a new state, so finishing must happen here
            // directly.
            if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                finish();
            } else {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                // Delayed backup finish after the hide animation starts; the isFinishing check
                // stops a second finish when onStateChanged has already finished.
                HandlerUtil.getInstance().postDelayed(() -> {
                    Runnable decorViewRunnable = null;
                    if (!isFinishing()) {
                        finish();
                    }
                    if (decorViewRunnable != null) {
                        decorViewRunnable.run();
                    }
                }, 200);
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Anchors the window to the bottom of the screen so the sheet grows upward.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public final void onBackPressed() {
        // Back goes through the same dismissal path, so it also sets the cancelled result.
        dismissSheet();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sheet_root_layout);

        bottomRootView = findViewById(R.id.bottomRootView);
        FrameLayout sheetRoot = findViewById(R.id.coverRootView);
        View sheetView = View.inflate(this, R.layout.document_details_layout,
                null);
        sheetView.setBackground(sheetView.getContext().getResources().getDrawable(
                R.drawable.sheet_corner_radius));
        sheetRoot.addView(sheetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // behavior is still null at this point, so a subclass filling the sheet here cannot use
        // it.
        populateSheet(sheetView);

        behavior = BottomSheetBehavior.from(sheetRoot);
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (finishActivity.get()) {
                    return;
                }
                if (bottomRootView != null && bottomRootView.getVisibility() == View.VISIBLE) {
                    // The offset runs from 0 at the collapsed height down to -1 when hidden, so at
                    // -0.5 with a peek of 1280 the view moves down by 640; offsets of 0 or more
                    // reset it.
                    if (slideOffset < 0) {
                        bottomRootView.setTranslationY(Math.abs(slideOffset) * getPeekHeight());
                    } else {
                        bottomRootView.setTranslationY(0);
                    }
                }
            }

            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                if (finishActivity.get()) {
                    return;
                }
                if (newState == BottomSheetBehavior.STATE_HIDDEN &&
                        canFinishActivity()) {
                    finish();
                }
            }
        };
        behavior.addBottomSheetCallback(bottomSheetCallback);
        // Hideable makes STATE_HIDDEN reachable, which is what finishes the activity; not skipping
        // collapsed means a downward drag from expanded stops at the peek height first.
        behavior.setHideable(true);
        behavior.setPeekHeight(getPeekHeight());
        behavior.setSkipCollapsed(false);

        // Exposes a dismiss action to accessibility services and routes it to the same
        // dismissSheet path as back.
        ViewCompat.setAccessibilityDelegate(sheetRoot, new AccessibilityDelegateCompat() {

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                //给出ACCESSIBILITY_ACTION_DISMISS的标志
                info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                info.setDismissable(true);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
                    dismissSheet();
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });

        // Consuming every touch on the sheet keeps taps on it from reaching the dismiss area
        // behind it.
        sheetRoot.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        bottomRootView.setVisibility(View.GONE);
        if (bottomRootView.getVisibility() == View.VISIBLE) {
            bottomRootView.measure(0, 0);
            sheetRoot.setPadding(sheetRoot.getPaddingLeft(), sheetRoot.getPaddingTop(),
                    sheetRoot.getPaddingRight(), bottomRootView.getMeasuredHeight());
        }

        // One-shot listener: it removes itself first so the collapse happens only once, after the
        // sheet has been measured.
        sheetRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sheetRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        // Tablets and portrait phones use the full screen width; landscape phones use half, for
        // example 2340 >> 1 = 1170.
        int fullWidth = 0;
        Configuration configuration = getResources().getConfiguration();
        if (DisplayUtil.isTablet(this)) {
            fullWidth = getResources().getDisplayMetrics().widthPixels;
        } else {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fullWidth = getResources().getDisplayMetrics().widthPixels >> 1;
            } else {
                fullWidth = getResources().getDisplayMetrics().widthPixels;
            }
        }
        if (fullWidth > 0) {
            // Changes the existing layout params object in place instead of assigning a new one.
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.coverRootView).getLayoutParams();
            layoutParams.width = fullWidth;
            if (bottomRootView.getVisibility() == View.VISIBLE) {
                bottomRootView.getLayoutParams().width = fullWidth;
            }
        }

        // Tapping the empty area outside the sheet dismisses it the same way as back.
        findViewById(R.id.bottomSheetEmpty).setOnClickListener(new PdfViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissSheet();
            }
        });
    }
}
