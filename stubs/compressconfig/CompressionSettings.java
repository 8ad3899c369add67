package compressconfig;

/**
 * Part of the stand-in for the video compressor library (not served here): the compression
 * settings, all at their defaults.
 */
public final class CompressionSettings {
}
