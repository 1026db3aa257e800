package dranodor.ui.bean;

import java.io.Serializable;

/**
 * 本地视频：name, paths, size and duration read from the media store.
 */
public class VideoData implements Serializable {
    public String fileName;
    public String mediaPath;
    public String videoPath;
    public String videoSize;
    public String videoDuration;
}
