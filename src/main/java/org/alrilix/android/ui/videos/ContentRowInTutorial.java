/*
 * View holder that exposes its row view as a ContentItemWithSelectableWrapperView for a
 * RecyclerView adapter.
 */
package org.alrilix.android.ui.videos;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.alrilix.android.ui.widget.ContentItemWithSelectableWrapperView;

final class ContentRowInTutorial extends RecyclerView.ViewHolder {
  final ContentItemWithSelectableWrapperView contentItemView;

  ContentRowInTutorial(ViewGroup itemView) {
    super(itemView);
    // The cast throws ClassCastException when the given view is any other ViewGroup type.
    this.contentItemView = (ContentItemWithSelectableWrapperView) itemView;
  }
}
