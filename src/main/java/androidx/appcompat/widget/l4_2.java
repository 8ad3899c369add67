package androidx.appcompat.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sanglisoftware.vishwaurja.R;

/**
 * R8's name for the view binding of activity_video_compressor; f is the video list.
 */
public final class l4_2 {
   public final RecyclerView f;

   private l4_2(View root) {
      this.f = root.findViewById(R.id.videoList);
   }

   /** Binds a root that holds activity_video_compressor. */
   public static l4_2 b(View root) {
      return new l4_2(root);
   }
}
