package viewholders;

import app.databinding.VideoItemBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import recycler.ViewHolderBase;

/**
 * Holds one video row and the binding of its views.
 */
public final class VideoViewHolder extends ViewHolderBase {
   public final VideoItemBinding binding;

   public VideoViewHolder(ConstraintLayout root) {
      super(root);
      // The adapter drops the binding it inflated with, so the root is bound again here.
      this.binding = VideoItemBinding.bind(root);
   }
}
