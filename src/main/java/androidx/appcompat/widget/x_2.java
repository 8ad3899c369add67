package androidx.appcompat.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sanglisoftware.vishwaurja.R;

/**
 * R8's name for the view binding of item_video_compressor: root, size text, progress text,
 * progress bar and thumbnail.
 */
public final class x_2 {
   public final ConstraintLayout b;
   public final TextView d;
   public final TextView e;
   public final ProgressBar f;
   public final ImageView g;

   private x_2(ConstraintLayout root) {
      this.b = root;
      this.d = root.findViewById(R.id.sizeText);
      this.e = root.findViewById(R.id.progressText);
      this.f = root.findViewById(R.id.progressBar);
      this.g = root.findViewById(R.id.thumbnail);
   }

   /** Binds a row root inflated from item_video_compressor. */
   public static x_2 b(View root) {
      return new x_2((ConstraintLayout) root);
   }
}
