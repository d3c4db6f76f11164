package com.pelveno.core.std;

/**
 * Called once a render or page job has stopped.
 */
public interface IRenderStop {
        void onStop();
}
