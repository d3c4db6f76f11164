/*
 * Adapts a Runnable to a Choreographer frame callback: each frame it is posted for runs the
 * wrapped Runnable once, and the frame timestamp is not passed on.
 */
package app.choreo;

import android.view.Choreographer;

public final class ChoreographerFrameCallback implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public ChoreographerFrameCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override // android.view.Choreographer.FrameCallback
    public void doFrame(long frameTimeNanos) {
        this.runnable.run();
    }
}
