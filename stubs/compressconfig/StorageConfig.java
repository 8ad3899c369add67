package compressconfig;

/**
 * Part of the stand-in for the video compressor library (not served here): where the compressed
 * video is saved. saveAt 3 is the public Movies folder.
 */
public final class StorageConfig {
    public final String videoName;
    public final int saveAt;

    public StorageConfig(String videoName, int saveAt) {
        this.videoName = videoName;
        this.saveAt = saveAt;
    }
}
