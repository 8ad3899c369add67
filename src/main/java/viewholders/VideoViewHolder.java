package viewholders;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.VideoItemBinding;

/**
 * Holds one video row and the binding of its views.
 */
public final class VideoViewHolder extends RecyclerView.ViewHolder {
   public final VideoItemBinding binding;

   public VideoViewHolder(ConstraintLayout root) {
      super(root);
      // The adapter drops the binding it inflated with, so the root is bound again here.
      this.binding = VideoItemBinding.bind(root);
   }
}
