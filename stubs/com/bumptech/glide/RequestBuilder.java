// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;

import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * One load: a model (a video Uri) and the options it is loaded with.
 */
public final class RequestBuilder extends BaseRequestOptions {
   public final Context context;
   public final Class<?> transcodeClass;
   private Object model;

   /** glide and requestManager are accepted for the caller's signature; nothing here needs them. */
   public RequestBuilder(Glide glide, RequestManager requestManager, Class<?> transcodeClass, Context context) {
      this.context = context;
      this.transcodeClass = transcodeClass;
   }

   /** Sets the model to load and returns this builder. */
   public RequestBuilder loadGeneric(Object model) {
      this.model = model;
      return this;
   }

   @Override
   public RequestBuilder clone() {
      return (RequestBuilder) super.clone();
   }

   /**
    * Reads a frame of the video on the calling thread, applies the options' transform and gives
    * the bitmap to the target. When no frame can be decoded, the view is left as it is.
    */
   public void into(ImageViewTarget target, BaseRequestOptions options) {
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      Bitmap frame;
      try {
         retriever.setDataSource(this.context, (Uri) this.model);
         frame = retriever.getFrameAtTime();
      } catch (RuntimeException e) {
         frame = null;
      } finally {
         try {
            retriever.release();
         } catch (IOException ignored) {
            // Nothing is left to free.
         }
      }
      if (frame == null) {
         return;
      }
      if (options.transformation != null) {
         frame = options.transformation.transform(frame, target.view.getWidth(), target.view.getHeight());
      }
      target.onResourceReady(frame);
   }
}
