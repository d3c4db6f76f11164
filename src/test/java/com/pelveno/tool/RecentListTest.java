package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.pdf.common.db.DataModel;
import app.pdf.common.repositories.DataRepository;

import com.pelveno.tool.home.viewModel.HomeMainViewModel;
import com.pelveno.tool.viewmodel.FilesPageUiState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Recent list: documents recorded in the database come to the Recent page's view model, newest
 * read first. (The page's list adapter, RecentFilesListAdapter, is not in the build yet.)
 */
@RunWith(RobolectricTestRunner.class)
public class RecentListTest {
    @Test
    public void recordedDocumentsReachTheRecentPageNewestFirst() throws Exception {
        Activity home = AppStarter.launch();
        DataRepository repo = DataRepository.getInstance(home.getApplication());
        repo.insertDocModel(doc("/sdcard/Download/older.pdf", 1_000L));
        repo.insertDocModel(doc("/sdcard/Download/newer.pdf", 2_000L));

        HomeMainViewModel model = new ViewModelProvider((FragmentActivity) home).get(HomeMainViewModel.class);
        model.attachActivity((FragmentActivity) home);
        model.refreshFiles();
        FilesPageUiState state = null;
        for (int i = 0; i < 50 && !(state instanceof FilesPageUiState.Loaded); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            state = model.getUiState().getValue();
        }
        assertTrue(state instanceof FilesPageUiState.Loaded);
        FilesPageUiState.Loaded loaded = (FilesPageUiState.Loaded) state;
        assertEquals(2, loaded.getFilesData().size());
        assertEquals("newer.pdf", loaded.getFilesData().get(0).getName());
        assertEquals("older.pdf", loaded.getFilesData().get(1).getName());
    }

    static DataModel doc(String path, long readAt) {
        DataModel m = new DataModel();
        m.setPath(path);
        m.setName(path.substring(path.lastIndexOf('/') + 1));
        m.setFormat("pdf");
        m.setLastReadTime(readAt);
        return m;
    }
}
