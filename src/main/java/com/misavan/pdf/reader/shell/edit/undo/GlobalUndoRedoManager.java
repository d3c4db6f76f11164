package com.misavan.pdf.reader.shell.edit.undo;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The undo and redo stacks of every editor of the reader. Listeners hear each undo and redo, and
 * whether anything can be undone or redone whenever that may have changed.
 */
public final class GlobalUndoRedoManager {

    public interface OnGlobalUndoRedoListener {
        void onUndo(IGlobalCommand command);

        void onRedo(IGlobalCommand command);

        void onUndoRedoChanged(boolean canUndo, boolean canRedo);
    }

    public static final GlobalUndoRedoManager instance = new GlobalUndoRedoManager();

    private final ArrayDeque<IGlobalCommand> mUndoStack = new ArrayDeque<>();

    private final ArrayDeque<IGlobalCommand> mRedoStack = new ArrayDeque<>();

    private final List<OnGlobalUndoRedoListener> mListeners = new CopyOnWriteArrayList<>();

    public static GlobalUndoRedoManager getInstance() {
        return instance;
    }

    /**
     * Records a change that has been made; what could be redone is dropped.
     */
    public void addCommand(IGlobalCommand command) {
        synchronized (this) {
            mUndoStack.push(command);
            mRedoStack.clear();
        }
        notifyChanged();
    }

    /**
     * Reverts the last change and returns it, or null when there is none. A change that can no
     * longer be reverted is dropped.
     */
    public IGlobalCommand undo() {
        IGlobalCommand command;
        synchronized (this) {
            command = mUndoStack.poll();
        }
        if (command == null) {
            return null;
        }
        boolean done = command.undo();
        if (done) {
            synchronized (this) {
                mRedoStack.push(command);
            }
            for (OnGlobalUndoRedoListener listener : mListeners) {
                listener.onUndo(command);
            }
        }
        notifyChanged();
        return done ? command : null;
    }

    /**
     * Makes the last undone change again and returns it, or null when there is none.
     */
    public IGlobalCommand redo() {
        IGlobalCommand command;
        synchronized (this) {
            command = mRedoStack.poll();
        }
        if (command == null) {
            return null;
        }
        boolean done = command.execute();
        if (done) {
            synchronized (this) {
                mUndoStack.push(command);
            }
            for (OnGlobalUndoRedoListener listener : mListeners) {
                listener.onRedo(command);
            }
        }
        notifyChanged();
        return done ? command : null;
    }

    public synchronized boolean canUndo() {
        return !mUndoStack.isEmpty();
    }

    public synchronized boolean canRedo() {
        return !mRedoStack.isEmpty();
    }

    /**
     * Drops the whole history.
     */
    public void clear() {
        synchronized (this) {
            mUndoStack.clear();
            mRedoStack.clear();
        }
        notifyChanged();
    }

    public void addListener(OnGlobalUndoRedoListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(OnGlobalUndoRedoListener listener) {
        mListeners.remove(listener);
    }

    private void notifyChanged() {
        boolean canUndo = canUndo();
        boolean canRedo = canRedo();
        for (OnGlobalUndoRedoListener listener : mListeners) {
            listener.onUndoRedoChanged(canUndo, canRedo);
        }
    }
}
