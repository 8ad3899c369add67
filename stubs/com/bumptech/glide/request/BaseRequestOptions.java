// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package com.bumptech.glide.request;

import android.content.res.Resources;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Options shared by every request: theme, signature and the bitmap transform.
 */
public abstract class BaseRequestOptions implements Cloneable {
   /** Bit set in fields once a transform has been chosen. */
   private static final int TRANSFORMATION = 2048;

   public int fields;
   public boolean isTransformationAllowed = true;
   public boolean isScaleOnlyOrNoTransform;
   /** The transform applied to the loaded bitmap, or null for none. */
   public BitmapTransformation transformation;
   /** Theme and signature are kept as a cache key would use them; there is no cache here. */
   private Resources.Theme theme;
   private Key signature;

   /** Returns whether flag is set in fields. */
   public static boolean isSet(int fields, int flag) {
      return (fields & flag) != 0;
   }

   /** Stores the theme used to load resources and returns these options. */
   public BaseRequestOptions theme(Resources.Theme theme) {
      this.theme = theme;
      return this;
   }

   /** Stores the key that tells loads of the same model apart and returns these options. */
   public BaseRequestOptions signature(Key signature) {
      this.signature = signature;
      return this;
   }

   /** Records transform, marks the transformation as set and returns these options. */
   public BaseRequestOptions optionalTransform(DownsampleStrategy strategy, BitmapTransformation transform) {
      this.transformation = transform;
      this.fields |= TRANSFORMATION;
      return this;
   }

   @Override
   public BaseRequestOptions clone() {
      try {
         return (BaseRequestOptions) super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }
}
