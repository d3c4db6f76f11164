/*
 * Connects the reader's bottom settings panel to a SettingVM. The panel has theme radio buttons,
 * single and continuous page modes, auto and locked rotation, a brightness seek bar, and two
 * switch rows for keeping the screen on and for volume. Changes on ten observables of the view
 * model arrive through onFieldChange, which only sets a bit in mDirtyFlags; setSettingVM and
 * invalidateAll set their own bits and request a rebind. executeBindings later takes and clears
 * those bits under the lock and rewrites only the views whose bits are set. User input flows the
 * other way: numbered callbacks route into handleCheckedChange and onSourceClick, and two inverse
 * listeners copy switch state back into the view model.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;

import app.pdf.common.databinding.ViewAttrAdapter;
import app.pdf.common.ui.view.SettingSwitchLayout;
import app.pdf.common.ui.view.SettingSwitchLayoutAttrAdapter;

import com.misavan.pdf.reader.generated.callback.OnCheckedChangeListener;
import com.misavan.pdf.reader.generated.callback.OnClickListener;
import com.misavan.pdf.reader.generated.callback.OnProgressChanged;
import com.misavan.pdf.reader.shell.toolbar.bottombar.settings.SettingVM;

/**
 * Implements the three listener interfaces so the callback objects built in the constructor can
 * report back to this one instance, which then dispatches by callback id.
 */
public final class PdfReaderBottomSettingsLayoutBindingImpl extends PdfReaderBottomSettingsLayoutBinding implements OnCheckedChangeListener.Listener, OnClickListener.Listener, OnProgressChanged.Listener {
    // Views without binding expressions, mapped from their id to their index in the bindings array.
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Reverse half of the two-way binding on switchScreenOn: when its check state changes, the
     * value from getCheck() is stored into screenOnState, so the view model follows the switch.
     * Nothing is written while no SettingVM is set or the observable is null.
     */
    private final InverseBindingListener switchScreenOncheckAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            final boolean check = PdfReaderBottomSettingsLayoutBindingImpl.this.switchScreenOn
                    .getCheck();

            final SettingVM mSettingVM = PdfReaderBottomSettingsLayoutBindingImpl.this.mSettingVM;
            if (mSettingVM != null) {
                final ObservableBoolean screenOnState = mSettingVM.screenOnState();
                if (screenOnState != null) {
                    // screenOnState is registered under local id 2, so a real change here comes
                    // back through onFieldChange as bit 0x4 and the next pass writes the same
                    // value to the switch.
                    screenOnState.set(check);
                }
            }
        }
    };
    /**
     * The same write-back for switchVolumeOn into volumeOnState, which is registered under local
     * id 7 with dirty bit 0x80.
     */
    private final InverseBindingListener switchVolumeOncheckAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            final boolean check = PdfReaderBottomSettingsLayoutBindingImpl.this.switchVolumeOn
                    .getCheck();

            final SettingVM mSettingVM = PdfReaderBottomSettingsLayoutBindingImpl.this.mSettingVM;
            if (mSettingVM != null) {
                final ObservableBoolean volumeOnState = mSettingVM.volumeOnState();
                if (volumeOnState != null) {
                    volumeOnState.set(check);
                }
            }
        }
    };
    /**
     * Pending-change bits: 0x1 to 0x200 each stand for one registered observable (local ids 0 to
     * 9), 0x400 for a new SettingVM and 0x800 for invalidateAll. Starting at -1 leaves every bit
     * set before the first pass; all access is inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * ImageViews whose only binding is visibility, each tied to one theme: slot 3 white, 5 gray, 7
     * yellow, 9 green, 11 brown.
     */
    private final ImageView mboundView11;
    private final ImageView mboundView3;
    private final ImageView mboundView5;
    private final ImageView mboundView7;
    private final ImageView mboundView9;
    /**
     * The number passed to each callback when it is built is the id that handleCheckedChange or
     * onSourceClick switches on; the callbacks are attached to views only in the 0x800 pass of
     * executeBindings.
     */
    private final OnCheckedChangeListener mCallback11;
    private final OnCheckedChangeListener mCallback6;
    private final OnCheckedChangeListener mCallback12;
    private final OnCheckedChangeListener mCallback9;
    private final OnCheckedChangeListener mCallback5;
    private final OnClickListener mCallback13;
    private final OnCheckedChangeListener mCallback8;
    private final OnCheckedChangeListener mCallback4;
    private final OnClickListener mCallback14;
    private final OnCheckedChangeListener mCallback10;
    private final OnCheckedChangeListener mCallback7;
    private final OnProgressChanged mCallback3;

    static {
        // Slots 18 to 22 get views that carry an id but no binding expression; mapBindings stores
        // each one at the slot given here.
        sViewsWithIds.put(2131362167, 18);
        sViewsWithIds.put(2131362555, 19);
        sViewsWithIds.put(2131362557, 20);
        sViewsWithIds.put(2131362169, 21);
        sViewsWithIds.put(2131362168, 22);
    }

    /**
     * The array has 23 slots, indexes 0 to 22, one for each view this layout binds or names.
     */
    public PdfReaderBottomSettingsLayoutBindingImpl(
            final DataBindingComponent dataBindingComponent, final View view) {
        // The views are collected once and handed to the constructor that does the work.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 23, null, sViewsWithIds));
    }

    private PdfReaderBottomSettingsLayoutBindingImpl(
            final DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
        // The base class receives the named views straight from their slots; each cast type has to
        // match the view found in that slot, or a ClassCastException is thrown here.
        super(dataBindingComponent, view,
                (RadioButton) bindings[10],
                (LinearLayout) bindings[18],
                (View) bindings[22],
                (View) bindings[21],
                (RadioButton) bindings[13],
                (RadioButton) bindings[4],
                (RadioButton) bindings[8],
                (ImageView) bindings[19],
                (SeekBar) bindings[1],
                (ImageView) bindings[20],
                (RadioButton) bindings[14],
                (RadioButton) bindings[15],
                (RadioButton) bindings[12],
                (SettingSwitchLayout) bindings[16],
                (SettingSwitchLayout) bindings[17],
                (RadioButton) bindings[2],
                (RadioButton) bindings[6]);
        // Clearing the tags removes the markers mapBindings used to locate these views, leaving
        // getTag free on each view.
        this.brownTheme.setTag((Object) null);
        this.continueMode.setTag((Object) null);
        this.grayTheme.setTag((Object) null);
        this.greenTheme.setTag((Object) null);
        this.lightSeekbar.setTag((Object) null);
        ((ScrollView) bindings[0]).setTag((Object) null);
        this.mboundView11 = (ImageView) bindings[11];
        this.mboundView11.setTag((Object) null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag((Object) null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag((Object) null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag((Object) null);
        this.mboundView9 = (ImageView) bindings[9];
        this.mboundView9.setTag((Object) null);
        this.screenAtuo.setTag((Object) null);
        this.screenLock.setTag((Object) null);
        this.singleMode.setTag((Object) null);
        this.switchScreenOn.setTag((Object) null);
        this.switchVolumeOn.setTag((Object) null);
        this.whiteTheme.setTag((Object) null);
        this.yellowTheme.setTag((Object) null);
        // Stores this binding on the root view so it can later be looked up from that view.
        this.setRootTag(view);
        // Ids 2 to 6 are the theme buttons (white, gray, yellow, green, brown), 7 single mode, 8
        // continuous mode, 9 auto rotation, 10 rotation lock, and 11 and 12 the clicks on the
        // screen-on and volume switch rows.
        this.mCallback11 = new OnCheckedChangeListener(this, 9);
        this.mCallback6 = new OnCheckedChangeListener(this, 4);
        this.mCallback12 = new OnCheckedChangeListener(this, 10);
        this.mCallback9 = new OnCheckedChangeListener(this, 7);
        this.mCallback5 = new OnCheckedChangeListener(this, 3);
        this.mCallback13 = new OnClickListener(this, 11);
        this.mCallback8 = new OnCheckedChangeListener(this, 6);
        this.mCallback4 = new OnCheckedChangeListener(this, 2);
        this.mCallback14 = new OnClickListener(this, 12);
        this.mCallback10 = new OnCheckedChangeListener(this, 8);
        this.mCallback7 = new OnCheckedChangeListener(this, 5);
        // No id is needed here because only lightSeekbar uses this callback.
        this.mCallback3 = new OnProgressChanged(this);
        // Sets 0x800 so the first executeBindings attaches every listener and fills every view.
        this.invalidateAll();
    }

    /**
     * Called when an observable registered through updateRegistration changes. localFieldId is the
     * id used there: 0 gray, 1 green, 2 screen on, 3 auto rotation, 4 brown, 5 brightness, 6 lock
     * rotation, 7 volume, 8 white, 9 yellow. It only sets bit 1 << localFieldId; the views change
     * later in executeBindings. Example: brightnessProgress.set(120) arrives as localFieldId 5
     * with fieldId 0 and sets 0x20.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        final boolean handled = true;
        switch (localFieldId) {
            default: {
                return false;
            }
            case 9: {
                // Only fieldId 0 is accepted, which is what a plain ObservableBoolean or
                // ObservableInt reports on set; anything else returns false.
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 0x200L;
                }
                return handled;
            }
            case 8: {
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 0x100L;
                }
                return handled;
            }
            case 7: {
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 0x80L;
                }
                return handled;
            }
            case 6: {
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 0x40L;
                }
                return handled;
            }
            case 5: {
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 0x20L;
                }
                return handled;
            }
            case 4: {
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 0x10L;
                }
                return handled;
            }
            case 3: {
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 0x8L;
                }
                return handled;
            }
            case 2: {
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
                }
                return handled;
            }
            case 1: {
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                }
                return handled;
            }
            case 0: {
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return handled;
            }
        }
    }

    @Override
    public final void setSettingVM(SettingVM mSettingVM) {
        this.mSettingVM = mSettingVM;
        synchronized (this) {
            this.mDirtyFlags |= 0x400L;
        }
        this.notifyPropertyChanged(14);
        // requestRebind schedules executeBindings rather than running it immediately.
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit remains, including right after construction.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing. 0x800 alone is enough because every mask in
            // executeBindings contains it, and it is the only bit that reattaches listeners.
            this.mDirtyFlags = 2048L;
        }
        this.requestRebind();
    }

    /**
     * Entry point for the nine OnCheckedChangeListener callbacks, chosen by the id each was built
     * with; every branch does nothing while no SettingVM is set.
     */
    public final void handleCheckedChange(final int callbackId, final CompoundButton button, final boolean checked) {
        switch (callbackId) {
            case 7: {
                SettingVM mSettingVM = this.mSettingVM;
                if (mSettingVM != null) {
                    mSettingVM.onSingleModeChanged(checked);
                    break;
                }
                break;
            }
            // The rotation buttons act only when they become checked, so unchecking either one
            // sends nothing. Auto rotation passes false as the first argument, and the lock passes
            // true.
            case 9: {
                SettingVM mSettingVM = this.mSettingVM;
                if (mSettingVM != null && checked) {
                    mSettingVM.setRotationLock(false, true);
                    break;
                }
                break;
            }
            case 10: {
                SettingVM mSettingVM = this.mSettingVM;
                if (mSettingVM != null && checked) {
                    mSettingVM.setRotationLock(true, true);
                    break;
                }
                break;
            }
            case 8: {
                SettingVM mSettingVM = this.mSettingVM;
                if (mSettingVM != null) {
                    mSettingVM.onContinueModeChanged(checked);
                    break;
                }
                break;
            }
            // The five theme buttons share one call; the view model tells them apart by the button
            // passed in.
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                SettingVM mSettingVM = this.mSettingVM;
                if (mSettingVM != null) {
                    mSettingVM.onThemeChanged(button, checked);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void onSourceClick(final int callbackId, final View view) {
        switch (callbackId) {
            case 12: {
                final SettingVM mSettingVM = this.mSettingVM;
                if (mSettingVM != null) {
                    mSettingVM.onVolumeSwitchClick();
                }
                break;
            }
            case 11: {
                final SettingVM mSettingVM2 = this.mSettingVM;
                if (mSettingVM2 != null) {
                    mSettingVM2.onScreenOnSwitchClick();
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags = 0;
        int grayThemeVisibility = 0;
        int greenThemeVisibility = 0;
        boolean screenOnChecked = false;
        int brownThemeVisibility = 0;
        int progress = 0;
        boolean grayThemeChecked = false;
        boolean greenThemeChecked = false;
        boolean brownThemeChecked = false;
        int whiteThemeVisibility = 0;
        int yellowThemeVisibility = 0;
        boolean lockRotationEnabled = false;
        boolean autoRotationEnabled = false;
        boolean volumeOnChecked = false;
        boolean yellowThemeChecked = false;
        boolean whiteThemeChecked = false;
        // Takes and clears the bits in one locked step, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final SettingVM mSettingVM = this.mSettingVM;
        // 0xFFF covers all twelve low bits; when none is set, there is nothing to read.
        if ((mDirtyFlags & 0xFFF) != 0x0) {
            if ((mDirtyFlags & 0xC01) != 0x0) {
                final ObservableBoolean grayThemeCheck;
                if (mSettingVM != null) {
                    grayThemeCheck = mSettingVM.grayThemeCheck;
                } else {
                    grayThemeCheck = null;
                }
                this.updateRegistration(0, grayThemeCheck);
                if (grayThemeCheck != null) {
                    grayThemeChecked = grayThemeCheck.get();
                }
                if ((mDirtyFlags & 0xC01) != 0x0) {
                    // Records the chosen branch in a higher bit of the local copy only;
                    // this.mDirtyFlags is left untouched.
                    mDirtyFlags |= (grayThemeChecked ? 8192L : 4096L);
                }
                // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the image beside the gray
                // button shows only while gray is checked.
                if (grayThemeChecked) {
                    grayThemeVisibility = 0;
                } else {
                    grayThemeVisibility = 8;
                }
            }
            if ((mDirtyFlags & 0xC02) != 0x0) {
                final ObservableBoolean greenThemeCheck;
                if (mSettingVM != null) {
                    greenThemeCheck = mSettingVM.greenThemeCheck;
                } else {
                    greenThemeCheck = null;
                }
                this.updateRegistration(1, greenThemeCheck);
                if (greenThemeCheck != null) {
                    greenThemeChecked = greenThemeCheck.get();
                } else {
                    greenThemeChecked = false;
                }
                if ((mDirtyFlags & 0xC02) != 0x0) {
                    mDirtyFlags |= (greenThemeChecked ? 131072L : 65536L);
                }
                if (greenThemeChecked) {
                    greenThemeVisibility = 0;
                } else {
                    greenThemeVisibility = 8;
                }
            }
            if ((mDirtyFlags & 0xC04) != 0x0) {
                final ObservableBoolean screenOnState;
                if (mSettingVM != null) {
                    // screenOnState and volumeOnState come from methods, not fields; the
                    // observable they return is the one registered and read.
                    screenOnState = mSettingVM.screenOnState();
                } else {
                    screenOnState = null;
                }
                this.updateRegistration(2, screenOnState);
                if (screenOnState != null) {
                    screenOnChecked = screenOnState.get();
                }
            }
            if ((mDirtyFlags & 0xC08) != 0x0) {
                final ObservableBoolean autoEnableRotation;
                if (mSettingVM != null) {
                    autoEnableRotation = mSettingVM.autoEnableRotation;
                } else {
                    autoEnableRotation = null;
                }
                this.updateRegistration(3, autoEnableRotation);
                if (autoEnableRotation != null) {
                    autoRotationEnabled = autoEnableRotation.get();
                } else {
                    autoRotationEnabled = false;
                }
            } else {
                autoRotationEnabled = false;
            }
            if ((mDirtyFlags & 0xC10) != 0x0) {
                final ObservableBoolean brownThemeCheck;
                if (mSettingVM != null) {
                    brownThemeCheck = mSettingVM.brownThemeCheck;
                } else {
                    brownThemeCheck = null;
                }
                this.updateRegistration(4, brownThemeCheck);
                if (brownThemeCheck != null) {
                    brownThemeChecked = brownThemeCheck.get();
                } else {
                    brownThemeChecked = false;
                }
                if ((mDirtyFlags & 0xC10) != 0x0) {
                    mDirtyFlags |= (brownThemeChecked ? 524288L : 262144L);
                }
                if (brownThemeChecked) {
                    brownThemeVisibility = 0;
                } else {
                    brownThemeVisibility = 8;
                }
            }
            // With no model or no observable, progress stays 0 and the seek bar is set to its
            // minimum.
            if ((mDirtyFlags & 0xC20) != 0x0) {
                final ObservableInt brightnessProgress;
                if (mSettingVM != null) {
                    brightnessProgress = mSettingVM.brightnessProgress;
                } else {
                    brightnessProgress = null;
                }
                this.updateRegistration(5, brightnessProgress);
                if (brightnessProgress != null) {
                    progress = brightnessProgress.get();
                }
            }
            if ((mDirtyFlags & 0xC40) != 0x0) {
                final ObservableBoolean lockEnableRotation;
                if (mSettingVM != null) {
                    lockEnableRotation = mSettingVM.lockEnableRotation;
                } else {
                    lockEnableRotation = null;
                }
                this.updateRegistration(6, lockEnableRotation);
                if (lockEnableRotation != null) {
                    lockRotationEnabled = lockEnableRotation.get();
                } else {
                    lockRotationEnabled = false;
                }
            }
            if ((mDirtyFlags & 0xC80) != 0x0) {
                final ObservableBoolean volumeOnState;
                if (mSettingVM != null) {
                    volumeOnState = mSettingVM.volumeOnState();
                } else {
                    volumeOnState = null;
                }
                this.updateRegistration(7, volumeOnState);
                if (volumeOnState != null) {
                    volumeOnChecked = volumeOnState.get();
                } else {
                    volumeOnChecked = false;
                }
            }
            // 0xD00 is 0x800 | 0x400 | 0x100, for the white theme at local id 8.
            if ((mDirtyFlags & 0xD00) != 0x0) {
                final ObservableBoolean whiteThemeCheck;
                if (mSettingVM != null) {
                    whiteThemeCheck = mSettingVM.whiteThemeCheck;
                } else {
                    whiteThemeCheck = null;
                }
                this.updateRegistration(8, whiteThemeCheck);
                if (whiteThemeCheck != null) {
                    whiteThemeChecked = whiteThemeCheck.get();
                } else {
                    whiteThemeChecked = false;
                }
                if ((mDirtyFlags & 0xD00) != 0x0) {
                    mDirtyFlags |= (whiteThemeChecked ? 2097152L : 1048576L);
                }
                if (whiteThemeChecked) {
                    whiteThemeVisibility = 0;
                } else {
                    whiteThemeVisibility = 8;
                }
            }
            // 0xE00 is 0x800 | 0x400 | 0x200, for the yellow theme at local id 9.
            if ((mDirtyFlags & 0xE00) != 0x0) {
                final ObservableBoolean yellowThemeCheck;
                if (mSettingVM != null) {
                    yellowThemeCheck = mSettingVM.yellowThemeCheck;
                } else {
                    yellowThemeCheck = null;
                }
                this.updateRegistration(9, yellowThemeCheck);
                if (yellowThemeCheck != null) {
                    yellowThemeChecked = yellowThemeCheck.get();
                } else {
                    yellowThemeChecked = false;
                }
                if ((mDirtyFlags & 0xE00) != 0x0) {
                    mDirtyFlags |= (yellowThemeChecked ? 32768L : 16384L);
                }
                if (yellowThemeChecked) {
                    yellowThemeVisibility = 0;
                } else {
                    yellowThemeVisibility = 8;
                }
            }
        }
        // View writes come after all reads. Each is guarded by the same mask as its read, so a
        // view changes only when its source may have changed.
        if ((mDirtyFlags & 0xC10) != 0x0) {
            CompoundButtonBindingAdapter.setChecked(this.brownTheme, brownThemeChecked);
            this.mboundView11.setVisibility(brownThemeVisibility);
        }
        // 0x800 is only set by invalidateAll(): listeners are attached once.
        if ((mDirtyFlags & 0x800) != 0x0) {
            CompoundButtonBindingAdapter.setListeners(this.brownTheme, this.mCallback8, null);
            CompoundButtonBindingAdapter.setListeners(this.continueMode, this.mCallback10, null);
            CompoundButtonBindingAdapter.setListeners(this.grayTheme, this.mCallback5, null);
            CompoundButtonBindingAdapter.setListeners(this.greenTheme, this.mCallback7, null);
            // A maximum of 255 gives the seek bar a range of 0 to 255 for brightnessProgress
            // values.
            this.lightSeekbar.setMax(255);
            // Only the progress-changed slot is filled; the start-tracking and stop-tracking slots
            // are null.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.lightSeekbar, null, null, this.mCallback3, null);
            CompoundButtonBindingAdapter.setListeners(this.screenAtuo, this.mCallback11, null);
            CompoundButtonBindingAdapter.setListeners(this.screenLock, this.mCallback12, null);
            CompoundButtonBindingAdapter.setListeners(this.singleMode, this.mCallback9, null);
            // Each switch row gets both a click callback, routed to the view model through
            // onSourceClick, and a check listener, routed to the inverse listener that writes the
            // observable.
            ViewAttrAdapter.setClickListenerSafe(this.switchScreenOn, mCallback13);
            SettingSwitchLayoutAttrAdapter.bindCheckListener(this.switchScreenOn, this.switchScreenOncheckAttrChanged);
            ViewAttrAdapter.setClickListenerSafe(this.switchVolumeOn, mCallback14);
            SettingSwitchLayoutAttrAdapter.bindCheckListener(this.switchVolumeOn, this.switchVolumeOncheckAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.whiteTheme, this.mCallback4, null);
            CompoundButtonBindingAdapter.setListeners(this.yellowTheme, this.mCallback6, null);
        }
        if ((mDirtyFlags & 0xC01) != 0x0) {
            CompoundButtonBindingAdapter.setChecked(this.grayTheme, grayThemeChecked);
            this.mboundView5.setVisibility(grayThemeVisibility);
        }
        if ((mDirtyFlags & 0xC02) != 0x0) {
            CompoundButtonBindingAdapter.setChecked(this.greenTheme, greenThemeChecked);
            this.mboundView9.setVisibility(greenThemeVisibility);
        }
        if ((mDirtyFlags & 0xC20) != 0x0) {
            final ProgressBar lightSeekbar = this.lightSeekbar;
            // Writing only when the value differs avoids pushing back the progress the user has
            // just set by dragging.
            if (progress != lightSeekbar.getProgress()) {
                lightSeekbar.setProgress(progress);
            }
        }
        if ((mDirtyFlags & 0xD00) != 0x0) {
            this.mboundView3.setVisibility(whiteThemeVisibility);
            CompoundButtonBindingAdapter.setChecked(this.whiteTheme, whiteThemeChecked);
        }
        if ((mDirtyFlags & 0xE00) != 0x0) {
            this.mboundView7.setVisibility(yellowThemeVisibility);
            CompoundButtonBindingAdapter.setChecked(this.yellowTheme, yellowThemeChecked);
        }
        if ((mDirtyFlags & 0xC08) != 0x0) {
            this.screenAtuo.setEnabled(autoRotationEnabled);
        }
        if ((mDirtyFlags & 0xC40) != 0x0) {
            this.screenLock.setEnabled(lockRotationEnabled);
        }
        if ((mDirtyFlags & 0xC04) != 0x0) {
            // Forward half of the two-way binding whose reverse is switchScreenOncheckAttrChanged;
            // volume below pairs with switchVolumeOncheckAttrChanged.
            this.switchScreenOn.setCheck(screenOnChecked);
        }
        if ((mDirtyFlags & 0xC80) != 0x0) {
            this.switchVolumeOn.setCheck(volumeOnChecked);
        }
    }

    /**
     * Passes a progress value and the fromUser flag on to SettingVM.onSettingToggled; with no view
     * model set, it does nothing.
     */
    public final void handleSettingToggle(final int progress, final boolean fromUser) {
        final SettingVM mSettingVM = this.mSettingVM;
        if (mSettingVM != null) {
            mSettingVM.onSettingToggled(progress, fromUser);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
