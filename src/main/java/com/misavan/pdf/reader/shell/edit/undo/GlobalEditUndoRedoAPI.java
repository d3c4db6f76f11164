package com.misavan.pdf.reader.shell.edit.undo;

/**
 * What the editors and the title bar use of the global undo history. After an undo or redo the
 * editor open on the changed page is refreshed.
 */
public final class GlobalEditUndoRedoAPI {

    private GlobalEditUndoRedoAPI() {
    }

    public static void addCommand(IGlobalCommand command) {
        GlobalUndoRedoManager.getInstance().addCommand(command);
    }

    public static boolean undo() {
        return refresh(GlobalUndoRedoManager.getInstance().undo());
    }

    public static boolean redo() {
        return refresh(GlobalUndoRedoManager.getInstance().redo());
    }

    public static boolean canUndo() {
        return GlobalUndoRedoManager.getInstance().canUndo();
    }

    public static boolean canRedo() {
        return GlobalUndoRedoManager.getInstance().canRedo();
    }

    public static void addListener(GlobalUndoRedoManager.OnGlobalUndoRedoListener listener) {
        GlobalUndoRedoManager.getInstance().addListener(listener);
    }

    public static void removeListener(GlobalUndoRedoManager.OnGlobalUndoRedoListener listener) {
        GlobalUndoRedoManager.getInstance().removeListener(listener);
    }

    /**
     * A newly opened document starts with no history.
     */
    public static void reset() {
        GlobalUndoRedoManager.getInstance().clear();
    }

    /**
     * The history goes with the reader that made it.
     */
    public static void release() {
        GlobalUndoRedoManager.getInstance().clear();
    }

    private static boolean refresh(IGlobalCommand command) {
        if (command == null) {
            return false;
        }
        UndoRefreshManager.getInstance().refresh(command.getPageNum());
        return true;
    }
}
