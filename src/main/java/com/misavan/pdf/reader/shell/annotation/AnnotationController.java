/*
 * Keeps one lazily created controller that tracks the annotation mode and which of six annotation
 * logics, indexed 0 to 5 as listed above createLogic, is active. setAnnotationMode updates the
 * mode, tells the mode listener view to close its editor, and sets full-screen permission; in mode
 * 1 it also drops every cached logic. switchLogic calls onExit on the old logic, invalidates the
 * content view if one is held, and calls onEnter on the new one. Pages recorded by addModifyPage
 * are written back by saveModifiedPages, and applyMenuResult sends a pending hit result to the
 * logic that matches the annotation type. disposeInternal resets all state and clears the
 * instance, so the next getInstance call builds a new controller.
 */
package com.misavan.pdf.reader.shell.annotation;

import android.view.View;

import com.misavan.pdf.reader.BaseReader;
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;
import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.shell.annotation.bean.SlideParam;
import com.misavan.pdf.reader.shell.annotation.command.AnnotationAddCommand;
import com.misavan.pdf.reader.shell.annotation.creator.BaseAnnotationLogic;
import com.misavan.pdf.reader.shell.annotation.creator.ink.InkLogic;
import com.misavan.pdf.reader.shell.annotation.creator.remark.RemarkLogic;
import com.misavan.pdf.reader.shell.annotation.creator.textmarkup.HighLightLogic;
import com.misavan.pdf.reader.shell.annotation.creator.textmarkup.StrikeOutLogic;
import com.misavan.pdf.reader.shell.annotation.creator.textmarkup.UnderLineLogic;
import com.misavan.pdf.reader.shell.annotation.creator.typewriter.TypewriterLogic;
import com.misavan.pdf.reader.shell.annotation.widget.PDFAnnotationView;
import com.misavan.pdf.reader.shell.edit.undo.GlobalEditUndoRedoAPI;
import com.pelveno.core.annot.PDFAnnotation;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPage;

import java.lang.ref.SoftReference;
import java.util.HashSet;

public final class AnnotationController extends AbsInstance {

  /**
   * Volatile so the double-checked null test in getInstance reads a fully published reference.
   */
  private static volatile AnnotationController mInstance;

  /**
   * Starts at 1, which isAnnotationModeActive treats as inactive.
   */
  private int mCurAnnotationMode = 1;

  private AnnotationModeListener mAnnotationModeListener;

  /**
   * Every use checks both the reference and its referent for null before invalidating.
   */
  private SoftReference<View> mContentView;

  /**
   * Slots are indexed by logic type 0 to 5. A slot may be null; getLogic and switchLogic fill it
   * on demand through createLogic.
   */
  private final BaseAnnotationLogic[] mAnnotationLogics = new BaseAnnotationLogic[6];

  private BaseAnnotationLogic mCurLogic = null;
  /**
   * -1 means no logic is active. It is always reset together with mCurLogic.
   */
  private int mCurLogicType = -1;
  /**
   * Pending hit result. applyMenuResult consumes it once and then clears it.
   */
  private PDFPage.HitResult mMenuResult;
  private boolean mIsTextMarkupEditState = false;
  private IAnnotationEdit mAnnotationEdit;
  private AnnotationLogicSwitchListener mSwitchListener = null;
  /**
   * Holds boxed page indexes. As a set it keeps a page once no matter how often it is added.
   */
  private final HashSet mModifyPages = new HashSet();

  /**
   * On first creation the loop fills every logic slot through createLogic.
   */
  public static AnnotationController getInstance() {
    if (mInstance == null) {
      synchronized (AnnotationController.class) {
        if (mInstance == null) {
          mInstance = new AnnotationController();
          AnnotationController controller = mInstance;
          for (int i = 0; i < controller.mAnnotationLogics.length; i++) {
            controller.createLogic(i);
          }
        }
      }
    }
    return mInstance;
  }

  /**
   * True only in mode 3 while the current logic is the typewriter, type 5.
   */
  public final boolean isTypewriterActive() {
    int mode = this.mCurAnnotationMode;
    if (mode != 3) {
      return false;
    }

    if (this.mCurLogic == null) {
      return false;
    }

    return this.mCurLogicType == 5;
  }

  public final void setSwitchListener(AnnotationLogicSwitchListener listener) {
    this.mSwitchListener = listener;
  }

  public final void setAnnotationModeListener(AnnotationModeListener listener) {
    this.mAnnotationModeListener = listener;
  }

  public final void setAnnotationEdit(IAnnotationEdit edit) {
    this.mAnnotationEdit = edit;
  }

  /**
   * Returns early when the mode is unchanged, so the listener is not notified again. The listener
   * steps run even without an open document.
   */
  public final void setAnnotationMode(int mode) {
    if (this.mCurAnnotationMode == mode) {
      return;
    }

    this.mCurAnnotationMode = mode;

    // The listener is cast to PDFAnnotationView, so any other implementation throws
    // ClassCastException.
    AnnotationModeListener listener = this.mAnnotationModeListener;
    if (listener != null) {
      ((PDFAnnotationView) listener).dismissEditor();
      ((PDFAnnotationView) listener).clearEditCache();

      // Mode 1 allows full screen again. Modes 2 and 3 leave full screen and block entering it.
      switch (mode) {
        case 1:
          DataStates.getInstance().setEnableEnterFullScreen(true);
          break;
        case 2:
        case 3:
          DataStates.getInstance().enterFullScreen(false);
          DataStates.getInstance().setEnableEnterFullScreen(false);
          break;
        default:
          break;
      }
    }

    // Without a document and editor, the rest is skipped, including the mode-1 logic reset.
    if (DocumentMgr.getInstance().getPdfDocument() == null
        || DocumentMgr.getInstance().getPdfDocument().getEditor() == null) {
      return;
    }

    // mCurLogic is nulled before switchLogic(-1), so that call finds no current logic and calls no
    // onExit. The cached logics are rebuilt on demand later.
    if (this.mCurAnnotationMode == 1) {
      for (int i = 0; i < mAnnotationLogics.length; ++i) {
        mAnnotationLogics[i] = null;
      }
      mCurLogic = null;
      mCurLogicType = -1;

      if (this.mContentView != null) {
        this.mContentView.clear();
        this.mContentView = null;
      }

      switchLogic(-1, null);
      return;
    }

    // Mode 2 sets the editor's document status to 1.
    if (this.mCurAnnotationMode == 2) {
      DocumentMgr.getInstance().getPdfDocument().getEditor().setDocStatus(1);
    }
  }

  public final void setMenuResult(PDFPage.HitResult result) {
    this.mMenuResult = result;
  }

  public final void setTextMarkupEditState(boolean textMarkupEditState) {
    this.mIsTextMarkupEditState = textMarkupEditState;
  }

  /**
   * An out-of-range type such as -1 exits and clears the current logic. For example, switching
   * from 2 to 3 calls onExit on HighLightLogic, invalidates the view, then calls onEnter(param) on
   * UnderLineLogic.
   */
  public final void switchLogic(int logicType, SlideParam param) {
    if (logicType < 0 || logicType > 5) {
      if (mCurLogic != null) {
        mCurLogic.onExit();

        View view =
            mContentView != null && mContentView.get() != null ? this.mContentView.get() : null;
        if (view != null) {
          mContentView.get().invalidate();
        }
      }

      mCurLogic = null;
      mCurLogicType = -1;
      return;
    }

    if (mAnnotationLogics[logicType] == null) {
      createLogic(logicType);
    }

    BaseAnnotationLogic logic = mAnnotationLogics[logicType];

    // Selecting the logic that is already current skips the exit and enter cycle.
    if (mCurLogic != null && mCurLogic.equals(logic)) {
      return;
    }

    if (mCurLogic != null) {
      mCurLogic.onExit();

      View view =
          mContentView != null && mContentView.get() != null ? mContentView.get() : null;
      if (view != null) {
        mContentView.get().invalidate();
      }
    }

    mCurLogic = logic;
    mCurLogicType = logicType;

    // The switch listener's editor is dismissed before the new logic's onEnter runs.
    if (mCurLogic != null) {
      if (mSwitchListener != null) {
        ((PDFAnnotationView) mSwitchListener).dismissEditor();
      }
      mCurLogic.onEnter(param);
    }
  }

  /**
   * Pages missing from the page cache, or whose native handle is invalid, are skipped. The set is
   * cleared afterwards anyway, so their edits are not retried.
   */
  public final void saveModifiedPages() {
    if (DocumentMgr.getInstance().getPdfDocument() == null) {
      return;
    }

    // The entries are Integers autoboxed by addModifyPage.
    for (Integer pageIndex : (HashSet<Integer>) mModifyPages) {
      int i = pageIndex;
      PDFPage page = PDFPageService.getInstance().getPage(i);
      if (page != null && page.isNativeValid()) {
        DocumentMgr.getInstance().getPdfDocument().getEditor().saveWriter(page.getHandle(), true);
      }
    }

    mModifyPages.clear();
  }

  public final void clearSwitchListener() {
    mSwitchListener = null;
  }

  public final void clearAnnotationModeListener() {
    mAnnotationModeListener = null;
  }

  /**
   * Releases the view first, then exits the current logic, clears the slots, and drops recorded
   * pages without saving them before releasing all annotations.
   */
  @Override
  public final void disposeInternal() {
    if (mContentView != null) {
      mContentView.clear();
      mContentView = null;
    }

    // This runs while mCurLogic is still set, so the active logic does get onExit here.
    switchLogic(-1, null);

    for (int i = 0; i < mAnnotationLogics.length; ++i) {
      mAnnotationLogics[i] = null;
    }

    mCurLogic = null;
    mCurLogicType = -1;

    mModifyPages.clear();

    PDFAnnotation.releaseAll();

    // The next getInstance call builds a fresh controller.
    mInstance = null;

    mMenuResult = null;
  }

  @Override
  public final BaseReader getActivity() {
    // mActivity is inherited from AbsInstance.
    return mActivity;
  }

  public final void addModifyPage(int pageIndex) {
    mModifyPages.add(pageIndex);
  }

  /**
   * Ink is type 1. This is also true when no logic is active (-1).
   */
  public final boolean isNotInkLogic() {
    return this.mCurLogicType != 1;
  }

  public final boolean isAnnotationModeActive() {
    return this.mCurAnnotationMode != 1;
  }

  /**
   * Maps the annotation type to the same slot indexes createLogic uses; for example, Highlight
   * maps to 2, which is HighLightLogic. An empty slot is not created here, so the result is
   * dropped. The result is cleared in every case.
   */
  public final void applyMenuResult() {
    if (mMenuResult != null) {
      // A null obj leaves the type at -1, so no logic is called.
      PDFAnnotation annotation = (PDFAnnotation) mMenuResult.obj;

      int type = -1;

      if (annotation != null) {
        switch (annotation.getType()) {
          case Ink:
            type = 1;
            break;
          case Text:
            type = 0;
            break;
          case Highlight:
            type = 2;
            break;
          case Underline:
            type = 3;
            break;
          case StrikeOut:
            type = 4;
            break;
          case FreeTextTypewriter:
            type = 5;
            break;
          default:
            type = -1;
            break;
        }
      }

      if (type != -1) {
        BaseAnnotationLogic logic = mAnnotationLogics[type];
        if (logic != null) {
          logic.onHitResult(mMenuResult);
        }
      }

      mMenuResult = null;
    }
  }

  /**
   * Commands are discarded in mode 1, so nothing reaches the undo stack.
   */
  public final void pushUndoCommand(AnnotationAddCommand command) {
    if (mCurAnnotationMode == 1) {
      return;
    }
    GlobalEditUndoRedoAPI.addCommand(command);
  }

  public final IAnnotationEdit getAnnotationEdit() {
    return mAnnotationEdit;
  }

  /**
   * Out-of-range types return null. An empty slot is created before it is returned.
   */
  public final BaseAnnotationLogic getLogic(int logicType) {
    if (logicType < 0 || logicType > 5) {
      return null;
    }

    if (this.mAnnotationLogics[logicType] == null) {
      createLogic(logicType);
    }
    return this.mAnnotationLogics[logicType];
  }

  public final int getAnnotationMode() {
    return this.mCurAnnotationMode;
  }

  public final BaseAnnotationLogic getCurrentLogic() {
    return mCurLogic;
  }

  public final PDFRenderView getRenderView() {
    return BaseReader.getViewMgr().getRenderView();
  }

  // 0 备注, 1 墨迹, 2 高亮, 3 下划线, 4 删除线, 5 打字机
  public final void createLogic(int type) {
    switch (type) {
      case 1:
        mAnnotationLogics[type] = new InkLogic();
        break;
      case 0:
        mAnnotationLogics[type] = new RemarkLogic(0);
        break;
      case 2:
        mAnnotationLogics[type] = new HighLightLogic(2);
        break;
      case 3:
        mAnnotationLogics[type] = new UnderLineLogic(3);
        break;
      case 4:
        mAnnotationLogics[type] = new StrikeOutLogic(4);
        break;
      case 5:
        mAnnotationLogics[type] = new TypewriterLogic();
        break;
      default:
        break;
    }
  }

  /**
   * True only in mode 3 with highlight, underline or strike-out (types 2 to 4) active.
   */
  public final boolean isTextMarkupEditing() {
    int mode = getAnnotationMode();
    if (mode != 3) {
      return false;
    }
    int type = this.mCurLogicType;
    return type == 2
        || type == 3
        || type == 4;
  }

  /**
   * The external flag makes this true even outside mode 3.
   */
  public final boolean isTextMarkupActive() {
    return this.isTextMarkupEditing() || this.mIsTextMarkupEditState;
  }

  /**
   * Both interfaces are empty markers; the controller casts their implementations to
   * PDFAnnotationView.
   */
  public interface AnnotationModeListener {
  }

  public interface AnnotationLogicSwitchListener {
  }
}
