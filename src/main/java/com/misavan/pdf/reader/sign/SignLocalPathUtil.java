/*
 * Lazily created singleton that builds signature file paths under the sign picture directory,
 * creating that directory on each request if it is absent.
 */
package com.misavan.pdf.reader.sign;

import com.misavan.pdf.reader.sign.data.SignConstants;

import java.io.File;

public class SignLocalPathUtil {
  private static SignLocalPathUtil mInstance;
  private final String INK_PATH = SignConstants.SIGN_PIC_PARENT.getPath();

  private SignLocalPathUtil() {
  }

  public static SignLocalPathUtil getInstance() {
    if (mInstance == null) {
      synchronized (SignLocalPathUtil.class) {
        if (mInstance == null) {
          mInstance = new SignLocalPathUtil();
        }
      }
    }
    return mInstance;
  }

  private void makeSureBasePath() {
    File file = new File(INK_PATH);
    if (!file.exists()) {
      file.mkdirs();
    }
  }

  /**
   * The name is appended directly to INK_PATH with no separator added.
   */
  public String getOrCreateSignPathByName(String name) {
    makeSureBasePath();
    StringBuilder sb = new StringBuilder();
    sb.append(INK_PATH);
    sb.append(name);
    return sb.toString();
  }
}
