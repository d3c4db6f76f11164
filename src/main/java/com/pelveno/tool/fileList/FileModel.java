/*
 * Mutable holder for a file's name, path and uri strings, with plain getters and setters; toString
 * prints all three in one bracketed line.
 */
package com.pelveno.tool.fileList;


public class FileModel {
    String uri;
    String name;
    String path;

    public final String getName() {
        return name;
    }

    public final String getPath() {
        return path;
    }

    public final String getUri() {
        return this.uri;
    }

    public final void setName(String str) {
        name = str;
    }

    public final void setPath(String str) {
        path = str;
    }

    public final void setUri(String str) {
        uri = str;
    }

    @Override
    public final String toString() {
        // Null fields print as the text null, for example [name:a.pdf, path:null, uri:null].
        return "[name:" + name + ", path:" + path + ", uri:" + uri + "]";
    }
}
