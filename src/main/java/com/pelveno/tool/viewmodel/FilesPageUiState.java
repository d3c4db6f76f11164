/*
 * Models the files page state as one of three subclasses: Loaded carries the file list, while
 * Empty and Loading carry no data and are shared through their INSTANCE fields.
 */
package com.pelveno.tool.viewmodel;

import app.pdf.common.db.DataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 文件页 UI 状态
 */
public class FilesPageUiState {

    public static final class Loaded extends FilesPageUiState{

        private final List<DataModel> filesData;

        /**
         * Keeps the given list itself, not a copy, exposing the raw ArrayList as List<DataModel>.
         */
        public Loaded(ArrayList filesData) {
            this.filesData = filesData;
        }

        public final List<DataModel> getFilesData() {
            return filesData;
        }
    }

    public static final class Empty extends FilesPageUiState{
        public static final FilesPageUiState.Empty INSTANCE = new FilesPageUiState.Empty();
    }

    public static final class Loading extends FilesPageUiState{
        public static final FilesPageUiState.Loading INSTANCE = new FilesPageUiState.Loading();
    }


}
