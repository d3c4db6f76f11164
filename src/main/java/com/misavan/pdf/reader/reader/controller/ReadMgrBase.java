/*
 * Shared jump bookkeeping for read managers. startJump stores a one-shot listener, and
 * addJumpListener keeps lasting ones. Subclasses record the target page and jumping flag with
 * setJumpState, then report through notifyTempJumpListener and notifyJumpListeners. The default
 * hitTest hits nothing.
 */
package com.misavan.pdf.reader.reader.controller;

import com.misavan.pdf.reader.reader.controller.readparams.JumpParams;
import com.pelveno.core.std.PDFPage;

import java.util.ArrayList;

public abstract class ReadMgrBase implements IReadManager {
    
    /**
     * addJumpListener keeps duplicates out. dispose sets this list to null, which the null check
     * in notifyJumpListeners allows for.
     */
    private ArrayList<IJumpListener> mJumpListeners = new ArrayList<>();
    private int mJumpPagenum;
    private boolean mIsJumping = false;
    /**
     * Holds only the latest startJump listener. A new jump replaces one that is still pending, and
     * the old one is never called.
     */
    private IJumpListener mTempJumpListener;
    
    @Override
    public PDFPage.HitResult hitTest(float x, float y) {
        return null;
    }
    
    @Override
    public void startJump(JumpParams jumpParams, IJumpListener listener) {
        // Only records the listener; the base class moves no pages.
        mTempJumpListener = listener;
    }
    
    
    @Override
    public void addJumpListener(IJumpListener l) {
        if (!mJumpListeners.contains(l))
            mJumpListeners.add(l);
    }
    
    @Override
    public void removeJumpListener(IJumpListener l) {
        if (mJumpListeners.contains(l))
            mJumpListeners.remove(l);
    }
    
    public boolean isJumping() {
        return mIsJumping;
    }
    
    public void setJumpState(int p, boolean b) {
        mJumpPagenum = p;
        mIsJumping = b;
    }
    
    /**
     * After setJumpState(5, true), page 5 gives true and page 4 gives false. After setJumpState(5,
     * false), every page gives false.
     */
    public boolean isJumpingToPage(int p) {
        return mIsJumping && p == mJumpPagenum;
    }
    
    /**
     * When b is false the listener stays pending for a later call.
     */
    public void notifyTempJumpListener(int pn, boolean b) {
        if (mTempJumpListener == null)
            return;
        if (b) {
            // The field is cleared before onJump, so a listener that starts a new jump inside
            // onJump keeps its new listener.
            IJumpListener l = mTempJumpListener;
            mTempJumpListener = null;
            l.onJump(pn);
        }
    }
    
    public void notifyJumpListeners(int p, boolean finish) {
        if (mJumpListeners != null && mJumpListeners.size() > 0) {
            // Loops over a copy, so listeners can add or remove themselves in onJump. When finish
            // is false, no listener is called.
            for (IJumpListener jl : new ArrayList<>(mJumpListeners)) {
                if (finish) {
                    jl.onJump(p);
                }
            }
        }
    }
    
    @Override
    public void dispose() {
        mJumpListeners.clear();
        mJumpListeners = null;
        mTempJumpListener = null;
        mJumpPagenum = 0;
        mIsJumping = false;
    }
}
