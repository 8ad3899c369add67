// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package signature;

import cachekey.CacheKey;

import java.util.concurrent.ConcurrentHashMap;

/**
 * App version keys, one per package name.
 */
public final class VersionSignatureCache {
   public static final ConcurrentHashMap<String, CacheKey> keysByPackage = new ConcurrentHashMap<>();
}
