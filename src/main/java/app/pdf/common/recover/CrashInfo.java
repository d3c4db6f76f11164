/*
 * Gson-mapped record of one crash-recovery entry, holding three file strings and an immutability
 * flag. The SerializedName keys fix the JSON names, so renaming a field does not change the stored
 * format. Equality and hashing use only sourceFile, so two entries with the same source but
 * different backup or opening files count as one in sets and maps.
 */
package app.pdf.common.recover;

import com.google.gson.annotations.SerializedName;

public final class CrashInfo {

    @SerializedName(value = "sourceFile")
    private String sourceFile;

    @SerializedName(value = "backupFile")
    private String backupFile;

    @SerializedName(value = "openingFile")
    private String openingFile;

    @SerializedName(value = "isImmutable")
    private boolean isImmutable;

    public final void setBackupFile(String backupFile) {
        this.backupFile = backupFile;
    }

    public final String getBackupFile() {
        return backupFile;
    }

    public final boolean isImmutable() {
        return isImmutable;
    }

    public final void setImmutable(boolean immutable) {
        isImmutable = immutable;
    }

    public final String getOpeningFile() {
        return openingFile;
    }

    public final void setOpeningFile(String openingFile) {
        this.openingFile = openingFile;
    }

    public final String getSourceFile() {
        return sourceFile;
    }

    public final void setSourceFile(String sourceFile) {
        this.sourceFile = sourceFile;
    }

    /**
     * Compares sourceFile alone, so sourceFile must be set before an instance is compared or put
     * in a hashed collection.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && CrashInfo.class == obj.getClass()) {
            CrashInfo crashInfo = (CrashInfo) obj;
            return this.sourceFile.equals(crashInfo.sourceFile);
        }
        return false;
    }

    /**
     * Must stay consistent with equals, which is why it also reads only sourceFile.
     */
    @Override
    public final int hashCode() {
        return sourceFile.hashCode();
    }
}
