/*
 * Holds the views of one video list row, found once from the row root; with a private constructor,
 * bind is the only way to make one.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sanglisoftware.vishwaurja.R;

/**
 * View binding of item_video_compressor.
 */
public final class VideoItemBinding {
   public final ConstraintLayout root;
   public final TextView sizeText;
   public final TextView progressText;
   public final ProgressBar progressBar;
   public final ImageView thumbnail;

   private VideoItemBinding(ConstraintLayout root) {
      this.root = root;
      this.sizeText = root.findViewById(R.id.sizeText);
      this.progressText = root.findViewById(R.id.progressText);
      this.progressBar = root.findViewById(R.id.progressBar);
      this.thumbnail = root.findViewById(R.id.thumbnail);
   }

   /** Binds a row root inflated from item_video_compressor. */
   public static VideoItemBinding bind(View root) {
      // The cast throws ClassCastException unless the row's root view is a ConstraintLayout, so
      // the row layout's top element must stay one.
      return new VideoItemBinding((ConstraintLayout) root);
   }
}
