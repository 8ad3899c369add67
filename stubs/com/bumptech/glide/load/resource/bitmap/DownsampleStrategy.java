// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package com.bumptech.glide.load.resource.bitmap;

/**
 * How a bitmap is scaled to its target. It names the transform it is passed with; the transform
 * itself does the scaling.
 */
public enum DownsampleStrategy {
   CENTER_OUTSIDE,
   CENTER_INSIDE,
   FIT_CENTER
}
