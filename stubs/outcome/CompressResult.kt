package outcome

/**
 * Part of the stand-in for the video compressor library (not served here): the outcome of
 * compressing the video at index.
 */
class CompressResult(
    @JvmField val index: Int,
    @JvmField val success: Boolean,
    @JvmField val failureMessage: String?,
    @JvmField val size: Long,
    @JvmField val path: String?
)
