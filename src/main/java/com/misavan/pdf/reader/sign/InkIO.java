/*
 * Reads, writes and deletes InkML signature files, whose paths SignLocalPathUtil resolves from a
 * name. readInk parses with InkMLProcessor, and saveInk writes through InkmlWriter while keeping a
 * ".bak" copy. Both hold this instance's lock; deleteInk and getInkPath do not.
 */
package com.misavan.pdf.reader.sign;

import com.misavan.pdf.reader.sign.reader.InkMLProcessor;
import com.misavan.pdf.reader.sign.write.InkmlWriter;

import java.io.File;

public class InkIO {
    public synchronized Ink readInk(String filename){
        File file = new File(SignLocalPathUtil.getInstance().getOrCreateSignPathByName(filename));
        // A missing path or a directory gives null, the same result as a parse failure.
        if(!file.exists() || file.isDirectory()) return null;

        InkMLProcessor ip = new InkMLProcessor();
        try {
            ip.parseInkMLFile(file.getAbsolutePath());
            return ip.getInk();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean deleteInk(String filename){
        File file = new File(SignLocalPathUtil.getInstance().getOrCreateSignPathByName(filename));
        // Returns false when there was nothing to delete.
        if(!file.exists()) return false;
        return file.delete();
    }

    public String getInkPath(String filename){
        return SignLocalPathUtil.getInstance().getOrCreateSignPathByName(filename);
    }

    /**
     * Save and read share this instance's lock. A failed write is only logged, so the caller gets
     * no signal; the old file is put back.
     */
    public synchronized void saveInk(String filename, Ink ink){
        File file = new File(SignLocalPathUtil.getInstance().getOrCreateSignPathByName(filename));
        File backup = new File(file.getAbsolutePath() + ".bak");
        if(file.exists()){
            backup.delete();
            // If the rename fails, the old file is deleted instead, so no backup exists and a
            // failed write leaves no file to restore.
            if(!file.renameTo(backup)) file.delete();
        }

        try {
            InkmlWriter inkWriter = new InkmlWriter(file.getAbsolutePath(), ink);
            inkWriter.writeForPDFSign();
            // The backup is removed only after the write finishes without an exception.
            backup.delete();
        } catch (Exception e) {
            e.printStackTrace();
            if(backup.exists()){
                file.delete();
                backup.renameTo(file);
            }
        }
    }
}
