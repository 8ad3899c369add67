// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package com.bumptech.glide.load;

/**
 * A key that identifies a load; implementations define equals and hashCode.
 */
public interface Key {
}
