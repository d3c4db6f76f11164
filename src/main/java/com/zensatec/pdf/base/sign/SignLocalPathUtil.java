/*
 * Lazily creates one shared instance that builds file paths for stored signatures under the sign
 * picture parent directory, creating that directory when a path is first requested.
 */
package com.zensatec.pdf.base.sign;

import com.zensatec.pdf.base.sign.data.SignConstants;

import java.io.File;

import pathutil.PathBuilder;

/**
 * @description: 签名存储路径管理
 */
public class SignLocalPathUtil {
    private final String INK_PATH  = SignConstants.SIGN_PIC_PARENT.getPath();
    private static SignLocalPathUtil mInstance = null;
    private SignLocalPathUtil() {
    }
    /**
     * Checks the instance once without the lock and again inside it, so only the first caller
     * constructs it.
     */
    public static SignLocalPathUtil getInstance(){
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
        File inkPath = new File(INK_PATH);
        if(!inkPath.exists()) {
            inkPath.mkdirs();
        }
    }

    /**
     * Only the base directory is created here; the named file itself is not made, just joined onto
     * the base path.
     */
    public String getOrCreateSignPathByName(String signName) {
        makeSureBasePath();
        StringBuilder sBuilder = new StringBuilder();
        return PathBuilder.join(sBuilder, INK_PATH, signName);
    }
}
