package upload;

/**
 * A file sent as one part of a multipart body.
 */
public final class FilePart {
    public final String fileName;
    public final byte[] data;

    public FilePart(String fileName, byte[] data) {
        this.fileName = fileName;
        this.data = data;
    }
}
