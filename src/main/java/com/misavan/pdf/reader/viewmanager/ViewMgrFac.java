/*
 * Holds a single eagerly built ViewMgrFac and lazily creates its phone editor view manager from
 * the activity set on it. disposeInternal releases that manager and drops it, so the next request
 * builds a new one.
 */
package com.misavan.pdf.reader.viewmanager;

import com.misavan.pdf.reader.BaseReader;
import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;
import com.misavan.pdf.reader.editor.viewmanager.PhoneEditorViewMgr;

public final class ViewMgrFac extends AbsInstance {

  private PhoneEditorViewMgr mPhoneViewMgr;

    public static final ViewMgrFac getInstance() {
        return ViewMgrFacInstance.getInstance();
    }

    @Override
    public final void disposeInternal() {
        if (this.mPhoneViewMgr != null) {
            this.mPhoneViewMgr.release();
            this.mPhoneViewMgr = null;
        }
    }


    /**
     * Returns null until an activity is set. After that, it creates the manager on the first call
     * and reuses it afterwards.
     */
    public final KViewMgrBase getPhoneViewMgr() {
        BaseReader baseReader = this.mActivity;
        if(baseReader == null){
          return null;
        }

        if (this.mPhoneViewMgr == null) {
          mPhoneViewMgr = new PhoneEditorViewMgr(baseReader);
        }
        return mPhoneViewMgr;
    }

  public final static class Companion {

    public static ViewMgrFac getInstance() {
      return ViewMgrFac.ViewMgrFacInstance.getInstance();
    }
  }

  public final static class ViewMgrFacInstance {

    /**
     * Built when the holder class initializes, so all three getInstance paths return this same
     * object.
     */
    private static final ViewMgrFac instance = new ViewMgrFac();

    public static ViewMgrFac getInstance() {
      return instance;
    }

  }
}
