/*
 * Kotlin two-argument callback that forwards a loaded file list, together with the key given at
 * construction, to the owner object it was built for.
 */
package com.pelveno.tool.fileList;

import com.pelveno.tool.home.files.FileCategoryFragment;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

// target 0 delivers the result to an ActivityFileList, any other value to a FileCategoryFragment
public final class ListResultInvoker implements Function2 {
    public final String key;
    public final int target;
    public final Object owner;

    public ListResultInvoker(int target, String key, Object owner) {
        this.target = target;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int target = this.target;
        // The first argument must be a String and the second an ArrayList, or these casts throw
        // ClassCastException.
        String value = (String) obj;
        ArrayList list = (ArrayList) obj2;
        switch (target) {
            case 0:
                ActivityFileList.showFileResults((ActivityFileList) owner, key, value, list);
                // Unit.INSTANCE is returned because a Function2 used from Kotlin as a Unit
                // callback must still return an object.
                return Unit.INSTANCE;
            default:
                ((FileCategoryFragment) owner).onFileListLoaded(key, value, list);
                return Unit.INSTANCE;
        }
    }
}
