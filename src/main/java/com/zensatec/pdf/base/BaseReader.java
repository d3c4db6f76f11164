/*
 * Base activity for the PDF reader that ties the reader's lifetime to a set of shared singleton
 * managers and to document state. onCreate attaches every manager to the activity. onResume
 * applies the orientation and keep-screen-on settings, and onStop drops the in-memory settings
 * when they match the saved JSON. Closing goes through finishByDispose, or through checkFinished
 * in onDestroy if that never ran; both save the reading position once, guarded by hasDoFinish,
 * then reset the render logic and the annotation cache unless bit 1 of gq0.q().c is set. When bit
 * 2 is set, onDestroy also calls disposeAll, which releases the managers in reverse order and
 * clears the render cache and the cache pools.
 */
package com.zensatec.pdf.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;

import annotcache.AnnotationCache;

import app.pdf.common.ui.base.BaseFragmentActivity;

import cache.CachePools;

import com.google.android.gms.internal.ads.gq0;
import com.google.android.gms.internal.mlkit_vision_document_scanner.vc_2;
import com.google.android.gms.internal.mlkit_vision_document_scanner.vd_2;
import com.google.gson.Gson;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.internal.Excluder;
import com.pelveno.tool.util.PrefsUtil;
import com.zensatec.pdf.base.controller.readmemory.ReadMemoryUtil;
import com.zensatec.pdf.base.controller.readmemory.model.ReadMemory;
import com.zensatec.pdf.base.reader.PDFRenderViewLogic;

import core.BaseManager;

import dialog.DialogManager;

import docstate.DocumentState;

import document.DocumentController;
import document.DocumentControllerHolder;
import document.DocumentControllerImpl;

import events.EventManager;

import executor.BackgroundExecutor;

import gesture.GestureManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import page.PageManager;

import read.ReadManager;

import readersettings.ReaderSettings;

import render.RenderCache;

import settings.SettingsManager;
import settings.SettingsSync;

import settingsmodel.SettingsModel;

import state.StateManager;

import store.SettingsStore;

import task.ActionRunnable;

import thread.MainThreadExecutor;

import ui.UiManager;

import view.ViewManager;

import window.WindowStateManager;

public abstract class BaseReader extends BaseFragmentActivity {
    /**
     * Set once the finishing steps (saving read memory and releasing) have run, so checkFinished
     * in onDestroy does not repeat them after finish has already done so.
     */
    public boolean hasDoFinish;

    /**
     * 获取DocumentController对象
     */
    public static DocumentController getDocumentController() {
        // Reads the controller from the holder vd_2.a, which may be null; saveReadMemory checks
        // for this before using it.
        DocumentController data = vd_2.a.get();
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaching right after super.onCreate binds every manager to this activity before any
        // later lifecycle callback runs.
        registerListeners();
    }

    public abstract void openDocument(String fromWhere, String openfromWhere);

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getDocumentController() != null) {
            getDocumentController();
        }
    }

    public void registerListeners() {
        // When bit 2 of gq0.q().c is set, the dispose path runs with onlyDispose true, which saves
        // read memory and, unless bit 1 is set, releases the annotation cache, but neither resets
        // the render logic nor finishes. hasDoFinish is then put back to false so this instance's
        // later finish or onDestroy still does its own cleanup.
        if ((2 & gq0.q().c) == 2) {
            finishByDispose(true);
            hasDoFinish = false;
        }

        EventManager.getInstance().attach(this);
        SettingsManager.getInstance().attach(this);
        WindowStateManager.getInstance().attach(this);
        DocumentState.getInstance().attach(this);
        ViewManager.getInstance().attach(this);
        PageManager.getInstance().attach(this);
        UiManager.getInstance().attach(this);
        DialogManager.getInstance().attach(this);
        BaseManager stateManager;
        // StateManager is created lazily under a class lock, so concurrent callers share one
        // instance.
        synchronized (StateManager.class) {
            if (StateManager.instance == null) {
                StateManager.instance = new StateManager();
            }
            stateManager = StateManager.instance;
        }
        stateManager.attach(this);
        GestureManager.instance.attach(this);
        SettingsSync.getInstance().attach(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While DocumentState has touch disabled, every touch event is swallowed here and no child
        // view or gesture handler receives it.
        if (!DocumentState.getInstance().touchEnabled) {
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // checkFinished runs before the bit 2 test, so the reading position is saved even when
        // finish was never called before destruction.
        checkFinished();
        Log.w("BaseReader", "onDestroy");
        boolean shouldDispose = (2 & gq0.q().c) == 2;
        if (shouldDispose) {
            disposeAll();
        }
    }

    @Override
    public final void finish() {
        Log.w("BaseReader", " finish ");
        // The activity is not finished here. finishByDispose(false) saves, releases and posts
        // ActionRunnable with code 7 to the main thread, and super.finish is reached only through
        // finishActivity.
        finishByDispose(false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        SettingsManager.getInstance();
        ReaderSettings.ensureLoaded();
        // The current settings are serialized with a Gson built from explicit arguments and
        // compared through vc_2.r against the saved JSON. When they match, ReaderSettings.current
        // is nulled, dropping the in-memory copy.
        String savedJson = SettingsStore.instance.getSaved().json;
        Gson gson = new Gson(Excluder.f, Gson.k, Collections.emptyMap(), false, true, true,
                LongSerializationPolicy.DEFAULT, Collections.emptyList(), Gson.l, Gson.m, Collections.emptyList());
        // 与已保存的设置相同时清空当前设置
        if (vc_2.r(savedJson, gson.g(ReaderSettings.current))) {
            ReaderSettings.current = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SettingsManager.getInstance();
        ReaderSettings.ensureLoaded();
        SettingsModel settings = ReaderSettings.current;
        // setOrientationType
        setRequestedOrientation((settings.orientationLocked) ? ((settings.orientation < 0) ? 7 : settings.orientation) : -1);
        if (ReaderSettings.current.keepScreenOn) {
            getWindow().addFlags(128);// 该 Flag 作用是 Activity 无操作保持亮屏
        } else {
            getWindow().clearFlags(128);
        }
    }

    public final void finishByDispose(boolean onlyDispose) {
        Log.w("BaseReader", "finishByDispose onlyDispose:" + onlyDispose);

        // Set before any other work, so checkFinished in onDestroy skips its duplicate save and
        // release.
        hasDoFinish = true;

        //保存阅读记忆
        saveReadMemory();

        //评分
        if (PrefsUtil.getInstance().prefs.getBoolean("has_rated", false)) {
            PrefsUtil.getInstance().putBoolean("current_doc_path", false);
        }

        // With bit 1 of gq0.q().c set, the render logic and the annotation cache are left in place
        // and only the finishing task is posted. Otherwise the render logic is reset (full finish
        // only), the annotation cache is released, and then the task is posted. With onlyDispose
        // true no task is posted, so the activity keeps running.
        if (((1 & gq0.q().c) == 1)) {
            if (!onlyDispose) {
                MainThreadExecutor.getInstance().post(new ActionRunnable(this, 7));
            }
        } else {
            if (!onlyDispose) {
                disposeDocumentController();
            }
            releaseAnnotationCache();
            if (!onlyDispose) {
                MainThreadExecutor.getInstance().post(new ActionRunnable(this, 7));
            }
        }
    }

    /**
     * 清空缓存，未释放时提交释放任务
     */
    private void releaseAnnotationCache() {
        // The current annotation and the item list are cleared on the calling thread. Unless the
        // cache reports itself released, its release task is then handed to the background
        // executor.
        AnnotationCache annotationCache = AnnotationCache.getInstance();
        //从缓存去除
        AnnotationCache.current = null;
        ((ArrayList) annotationCache.items).clear();
        if (!annotationCache.isReleased()) {
            Runnable runnable = (Runnable) annotationCache.releaseTask;
            BackgroundExecutor.get().submit(runnable);
        }
    }

    private void checkFinished() {
        Log.w("BaseReader", "checkFinished hasDoFinish:" + hasDoFinish);

        if (!hasDoFinish) {
            hasDoFinish = true;
            //保存阅读记忆
            saveReadMemory();

            // Same rule as in finishByDispose: with bit 1 set, the controller and the annotation
            // cache outlive this activity's destruction.
            boolean hasGotoBack = (1 & gq0.q().c) == 1;
            if (!hasGotoBack) {
                disposeDocumentController();
                releaseAnnotationCache();
            }
        }
    }

    /**
     * 重置当前文档的渲染逻辑
     */
    private void disposeDocumentController() {
        DocumentControllerHolder documentControllerHolder = vd_2.a;
        DocumentController contr = documentControllerHolder.get();
        if (contr != null) {
            // The cast requires the holder to store a DocumentControllerImpl; a controller without
            // render logic is left untouched.
            PDFRenderViewLogic engine = ((DocumentControllerImpl) contr).renderLogic;
            if (engine != null) {
                engine.reset();
            }
        }
    }

    public static void saveReadMemory() {
        File docFile = DocumentState.getInstance().documentFile;
        // Nothing is saved when there is no document file or it no longer exists on disk. The
        // method also returns early if the controller, render logic, read manager or memory is
        // missing.
        if (docFile != null && docFile.exists()) {
            DocumentController contr = getDocumentController();
            if (contr == null) {
                return;
            }

            com.zensatec.pdf.base.reader.PDFRenderViewLogic engine = ((DocumentControllerImpl) contr).renderLogic;
            com.zensatec.pdf.base.reader.PDFRenderViewLogic engineLogic = engine;
            if ((engine != null ? engineLogic.getReadManager() : null) == null) {
                return;
            }

            ReadManager mgr = engine.getReadManager();
            ReadMemory memory = mgr.getReadMemory();
            if (memory == null) {
                return;
            }
            // The save time is stored in whole seconds; for example, 12345678 ms becomes 12345.
            memory.mSaveTime = System.currentTimeMillis() / 1000;
            ReadMemoryUtil.saveMemory(docFile.getAbsolutePath(), memory);
        }
    }


    /**
     * 释放所有的文档内存和缓存
     */
    public void disposeAll() {
        Log.w("BaseReader", "disposeAll");

        // Event 5 is dispatched before any manager is released, so listeners that are still
        // attached receive it.
        SettingsManager.getInstance().dispatch(5);

        if (DocumentState.getInstance().document != null) {
            vc_2.e(RenderCache.get());
        }

        SparseArray items = RenderCache.items;
        // The render cache's item map is cleared while holding the same lock that other users of
        // the map synchronize on.
        synchronized (items) {
            items.clear();
        }

        RenderCache.owner = null;
        RenderCache.callback = null;
        // 逆序释放所有已注册的管理器，并将状态重置为1
        gq0 launchState = gq0.q();
        // Managers are popped from the end of gq0.q().d, so the last one registered is released
        // first. Each has its activity reference cleared, and null entries are simply removed.
        while (((ArrayList) launchState.d).size() > 0) {
            int last = ((ArrayList) launchState.d).size() - 1;
            BaseManager manager = (BaseManager) ((ArrayList) launchState.d).get(last);
            ((ArrayList) launchState.d).remove(last);
            if (manager != null) {
                manager.release();
                manager.activity = null;
            }
        }
        // The state ends as 1, so later tests see bit 1 set ((1 & 1) == 1) and bit 2 clear ((2 &
        // 1) == 0).
        if (launchState.c != 1) {
            launchState.c = 1;
        }
        CachePools.first.clear();
        CachePools.second.clear();
        CachePools.third.clear();
        CachePools.fourth.clear();
        CachePools.fifth.clear();
        CachePools.sixth.clear();
    }

    public static void finishActivity(BaseReader reader) {
        DocumentState.getInstance();
        // Every callback and message still queued on the main-thread handler is dropped before the
        // platform finish runs.
        Handler handler = (Handler) MainThreadExecutor.getInstance().handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        reader.callSuperFinish();
    }

    /**
     * The only path to the platform finish, since finish is overridden as final and routed through
     * finishByDispose.
     */
    private void callSuperFinish() {
        super.finish();
    }
}
