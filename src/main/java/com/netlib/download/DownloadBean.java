package com.netlib.download;

/** A file being downloaded: where it is saved. */
public class DownloadBean {
    public String path;
}
