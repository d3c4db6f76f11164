package app.pdf.common.recover;

import app.pdf.common.path.PathStorage;

import com.google.gson.Gson;
import com.pelveno.tool.util.FileUtil;

/**
 * The record of the document being edited: its source, the working copy opened and the backup.
 * While a record exists for a source, opening that source opens its backup instead (the app ended
 * before saving). Kept as JSON in the temp directory.
 */
public final class CrashHistory {

    private static final String FILE_NAME = "crash_history";

    private static CrashHistory sInstance;

    private CrashInfo mCrashInfo;

    public static synchronized CrashHistory getInstance() {
        if (sInstance == null) {
            sInstance = new CrashHistory();
            if (FileUtil.fileExists(filePath())) {
                sInstance.mCrashInfo = new Gson().fromJson(FileUtil.readTextQuietly(filePath()), CrashInfo.class);
            }
        }
        return sInstance;
    }

    private static String filePath() {
        return PathStorage.Companion.getInstance().getTempDirectory() + FILE_NAME;
    }

    /** The record kept, or null. */
    public CrashInfo getCrashInfo() {
        return mCrashInfo;
    }

    /** The record for that source file, or null. */
    public CrashInfo getCrashInfo(String sourcePath) {
        CrashInfo info = mCrashInfo;
        return info != null && sourcePath != null && sourcePath.equals(info.getSourceFile()) ? info : null;
    }

    public void saveCrashInfo(CrashInfo info) {
        mCrashInfo = info;
        write();
    }

    public void updateCrashInfo(CrashInfo info) {
        saveCrashInfo(info);
    }

    /** Drops the record once the document is saved or closed cleanly. */
    public void clear() {
        mCrashInfo = null;
        FileUtil.deletePath(filePath());
    }

    private void write() {
        try {
            FileUtil.recreateFile(filePath());
            FileUtil.writeTextFile(filePath(), new Gson().toJson(mCrashInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
