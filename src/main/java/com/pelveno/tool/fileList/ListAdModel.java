/*
 * Subclass of FileModel that adds no fields or behaviour of its own.
 */
package com.pelveno.tool.fileList;

public final class ListAdModel extends FileModel {
}
