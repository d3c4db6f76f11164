/*
 * Thin facade over one InkIO that saves, reads and deletes signatures by id. read wraps a found
 * Ink in an ink-typed SignType and returns null when none is read.
 */
package com.misavan.pdf.reader.sign;

public final class SignIOProxy {

  private final InkIO mInkIO = new InkIO();

  private void deleteInk(String filePath) {
    mInkIO.deleteInk(filePath);
  }

  private String getInkPath(String filePathName) {
    return mInkIO.getInkPath(filePathName);
  }

  private Ink readInk(String filePath) {
    return mInkIO.readInk(filePath);
  }

  private void saveInk(String filePath, Ink ink) {
    mInkIO.saveInk(filePath, ink);
  }

  public void delete(String id) {
    deleteInk(id);
  }

  public SignType read(String id) {
    Ink ink = readInk(id);
    if (ink != null) {
      return new SignType(ink);
    }
    return null;
  }

  public void save(String id, Ink ink) {
    saveInk(id, ink);
  }

}
