/*
 * RecyclerView adapter that shows one row per VideoDetailsModel: a compression progress bar and
 * text, the size after compression, and a thumbnail that Glide loads from the model's URI.
 * onBindViewHolder reads rows from the list given at construction, so code that changes that list
 * must notify the adapter, as ProgressUpdater does. The thumbnail request is assembled by hand
 * from Glide's builder pieces: a signature for resource URIs, a transform chosen from the
 * ImageView's scale type, and an ImageView target matched to the request's transcode class.
 */
package app.videocompress;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.sanglisoftware.vishwaurja.R;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.request.BaseRequestOptions;

import app.databinding.VideoItemBinding;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.signature.AndroidResourceSignature;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.signature.ApplicationVersionSignature;

import com.bumptech.glide.request.target.ImageViewTarget;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import viewholders.VideoViewHolder;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;

public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final List items;
   public final Context context;

   public VideoListAdapter(Context context, List list) {
      super();
      // The list is checked before it is stored; the context is stored as given.
      Intrinsics.checkNotNullParameter(list, "list");
      this.context = context;
      this.items = list;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      VideoViewHolder holder = (VideoViewHolder) viewHolder;
      VideoDetailsModel item = (VideoDetailsModel) this.items.get(position);

      String sizeText = "Video size after compressed: " + item.newSize;
      float progress = item.progress;
      // Progress is truncated, not rounded: 42.9 shows as "Compressing - 42%" and sets the bar to
      // 42.
      String progressText = "Compressing - " + (long) progress + "%";
      VideoItemBinding binding = holder.binding;

      // The bar and text show only strictly between 0 and 100, so rows at exactly 0 or exactly 100
      // hide both.
      if ((progress > 0.0F) && (progress < 100.0F)) {
         binding.progressText.setVisibility(View.VISIBLE);
         binding.progressText.setText(progressText);
         ProgressBar progressBar = binding.progressBar;
         progressBar.setVisibility(View.VISIBLE);
         progressBar.setProgress((int) progress);
      } else {
         binding.progressText.setVisibility(View.GONE);
         binding.progressBar.setVisibility(View.GONE);
      }

      // Rows built by ProgressUpdater carry an empty size, so their size text stays hidden until a
      // row with a non-blank size replaces them.
      if (!StringsKt.isBlank(item.newSize)) {
         binding.sizeText.setText(sizeText);
         binding.sizeText.setVisibility(View.VISIBLE);
      } else {
         binding.sizeText.setVisibility(View.GONE);
      }

      RequestManager requestManager = Glide.with(this.context);
      // A Drawable request is built directly on the Glide instance, and loadGeneric sets the URI
      // as its model.
      RequestBuilder drawableRequest = new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context);
      Uri uri = item.uri;
      RequestBuilder requestBuilder = drawableRequest.loadGeneric(uri);
      // Resource URIs get a signature built from the app version and the night mode
      if (uri != null && "android.resource".equals(uri.getScheme())) {
         Context builderContext = drawableRequest.context;
         BaseRequestOptions themedOptions = (RequestBuilder) requestBuilder.theme(builderContext.getTheme());
         String packageName = builderContext.getPackageName();
         ConcurrentHashMap keysByPackage = ApplicationVersionSignature.PACKAGE_NAME_TO_KEY;
         // Version keys are cached per package name, so the package lookup runs at most once per
         // package while the key stays cached.
         Key versionKey = (Key) keysByPackage.get(packageName);
         if (versionKey == null) {
            PackageInfo packageInfo;
            try {
               packageInfo = builderContext.getPackageManager().getPackageInfo(builderContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
               Log.e("AppVersionSignature", "Cannot resolve info for" + builderContext.getPackageName(), e);
               packageInfo = null;
            }
            // When the package info can't be read, a random UUID is used as the version, so a key
            // built later in a new process will not match images cached under it.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            ObjectKey newKey = new ObjectKey(version);
            // If two binds race, putIfAbsent keeps the first key stored, so every caller ends up
            // with the same key for a package.
            versionKey = (Key) keysByPackage.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
               versionKey = newKey;
            }
         }
         // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night-mode bits, so switching dark mode changes
         // the signature and cached resource images are not reused.
         int nightMode = builderContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
         requestBuilder = (RequestBuilder) themedOptions.signature(new AndroidResourceSignature(nightMode, versionKey));
      }

      ImageView thumbnail = binding.thumbnail;
      // Glide's into must run on the main thread, and RecyclerView calls onBindViewHolder there.
      Util.assertMainThread();
      Preconditions.checkNotNull(thumbnail);
      // Pick a transform matching the view's scale type unless one was set already
      BaseRequestOptions options;
      // For example, a CENTER_CROP thumbnail gets a center-crop transform with CENTER_OUTSIDE
      // downsampling, applied to a clone so the builder itself is unchanged. Scale types that
      // reach the default branch, such as MATRIX, keep the builder's own options.
      if (!BaseRequestOptions.isSet(requestBuilder.fields, 2048) && requestBuilder.isTransformationAllowed && thumbnail.getScaleType() != null) {
         switch (thumbnail.getScaleType()) {
            case CENTER_CROP:
               options = requestBuilder.clone().optionalTransform(DownsampleStrategy.CENTER_OUTSIDE, new CenterCrop());
               break;
            case CENTER_INSIDE:
            case FIT_XY:
               options = requestBuilder.clone().optionalTransform(DownsampleStrategy.CENTER_INSIDE, new CenterInside());
               options.isScaleOnlyOrNoTransform = true;
               break;
            case FIT_CENTER:
            case FIT_START:
            case FIT_END:
               options = requestBuilder.clone().optionalTransform(DownsampleStrategy.FIT_CENTER, new FitCenter());
               options.isScaleOnlyOrNoTransform = true;
               break;
            default:
               options = requestBuilder;
               break;
         }
      } else {
         options = requestBuilder;
      }

      Class transcodeClass = requestBuilder.transcodeClass;
      ImageViewTarget imageTarget;
      // The builder was created for Drawable.class, so the Drawable branch runs. A Bitmap request
      // would use the other target mode, and any other transcode type is rejected.
      if (Bitmap.class.equals(transcodeClass)) {
         imageTarget = new ImageViewTarget(thumbnail, 0);
      } else {
         if (!Drawable.class.isAssignableFrom(transcodeClass)) {
            throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                    + ", try .as*(Class).transcode(ResourceTranscoder)");
         }
         imageTarget = new ImageViewTarget(thumbnail, 1);
      }
      requestBuilder.into(imageTarget, options);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // The item view is inflated with attachToRoot false, because RecyclerView attaches item
      // views itself.
      ConstraintLayout root = VideoItemBinding.bind(LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_video_compressor, parent, false)).root;
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      return new VideoViewHolder(root);
   }
}
