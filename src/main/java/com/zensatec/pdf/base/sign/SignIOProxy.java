/*
 * Wraps an InkIO instance behind public delete, read and save calls keyed by an id. read turns a
 * stored Ink into an ink-type SignType.
 */
package com.zensatec.pdf.base.sign;

/**
 * @description: 签名io代理
 */
public final class SignIOProxy {
  private final InkIO mInkIO = new InkIO();

  private void deleteInk(final String id) {
    mInkIO.deleteInk(id);
  }

  private String getInkPath(final String inkFileName) {
    return mInkIO.getInkPath(inkFileName);
  }

  private Ink readInk(final String id) {
    return mInkIO.readInk(id);
  }

  private void saveInk(final String id, final Ink ink) {
    mInkIO.saveInk(id, ink);
  }

  public void delete(final String id) {
        deleteInk(id);
  }

  /**
   * Returns null when readInk yields no ink, so callers must check the result before use.
   */
  public SignType read(final String id) {
    Ink ink = readInk(id);
    if (ink != null) {
      SignType signType = new SignType(ink);
      return signType;
    } else {
      return null;
    }
  }

  public void save(final String id, final Ink ink) {
    saveInk(id, ink);
  }
}
