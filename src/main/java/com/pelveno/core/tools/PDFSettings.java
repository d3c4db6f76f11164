/*
 * Declares paired native setters and getters for an encryption type, a user password, an owner
 * password and a permissions value on a settings handle, along with native calls that create and
 * release that handle.
 */
package com.pelveno.core.tools;

/**
 * PDF设置
 */
public final class PDFSettings {

    private native long native_create();

    private native int native_release(long setting);

    private native void native_setEncrypType(long setting, int encrypType);

    private native void native_setUserPasswords(long setting, String passwords);

    private native void native_setOwnerPasswords(long setting, String passwords);

    private native void native_setPermissions(long setting, int permissions);

    private native int native_getEncrypType(long setting);

    private native String native_getUserPasswords(long setting);

    private native String native_getOwnerPasswords(long setting);

    private native int native_getPermissions(long settings);
}
