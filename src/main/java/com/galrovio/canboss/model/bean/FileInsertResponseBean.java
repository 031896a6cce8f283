package com.galrovio.canboss.model.bean;

/**
 * An uploaded file: the path the server keeps it under.
 */
public class FileInsertResponseBean {
    private String path;

    public String getPath() {
        return path;
    }
}
