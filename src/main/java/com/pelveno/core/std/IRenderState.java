package com.pelveno.core.std;

/**
 * Progress of an asynchronous page render, in bitmap pixels.
 */
public interface IRenderState {
        void onRenderFinished(boolean isRenderCompleted);

        void onAreaUpdated(float left, float top, float right, float bottom);
}
