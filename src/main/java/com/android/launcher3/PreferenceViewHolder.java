/*
 * Recycler view holder that caches child views by id so repeated lookups skip findViewById. The
 * constructor fills the cache with five standard ids, and findCachedViewById falls back to the
 * item view and caches each hit.
 */
package com.android.launcher3;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import projekt.launcher.R;

public class PreferenceViewHolder extends RecyclerView.ViewHolder {
  public final SparseArray<View> viewCache;
  public boolean highlighted;
  public boolean selected;

  public PreferenceViewHolder(View view) {
    super(view);
    // Each of the five ids is stored even when findViewById returns null.
    SparseArray<View> sparseArray = new SparseArray<>(4);
    viewCache = sparseArray;
    sparseArray.put(android.R.id.title, view.findViewById(android.R.id.title));
    sparseArray.put(android.R.id.summary, view.findViewById(android.R.id.summary));
    sparseArray.put(android.R.id.icon, view.findViewById(android.R.id.icon));
    sparseArray.put(R.id.icon_frame, view.findViewById(R.id.icon_frame));
    sparseArray.put(android.R.id.icon_frame, view.findViewById(android.R.id.icon_frame));
  }

  public View findCachedViewById(int i) {
    View view = viewCache.get(i);
    // A stored null counts as a miss, so absent prefilled views are searched again.
    if (view != null) {
      return view;
    }
    View findViewById = itemView.findViewById(i);
    // Misses are not cached, so each lookup of an absent id repeats findViewById.
    if (findViewById != null) {
      viewCache.put(i, findViewById);
    }
    return findViewById;
  }
}
