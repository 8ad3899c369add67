package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters. Subclasses create rows for a RecyclerView parent.
 */
public abstract class AdapterBase extends RecyclerView.Adapter<ViewHolderBase> {
   /** Stands for the adapter's data observable. */
   public final DataObservable observable = new DataObservable();

   public AdapterBase() {
   }

   /** Creates a row holder; parent is the RecyclerView the row goes into. */
   public abstract ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType);

   /** RecyclerView passes itself as the parent, so the cast holds. */
   @Override
   public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
      return onCreateViewHolder((RecyclerView) parent, viewType);
   }

   /** Tells the list that its data changed. */
   public final class DataObservable {
      /** Refreshes every row of the list. */
      public void notifyChanged() {
         notifyDataSetChanged();
      }
   }
}
