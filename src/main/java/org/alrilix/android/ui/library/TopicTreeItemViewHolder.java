package org.alrilix.android.ui.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.alrilix.core.topictree.identifiers.KhanIdentifiable;

/**
 * An abstract class representing a visual holder for a topic tree node.
 * This class is extended by different subclasses, to represent different
 * types of topic tree nodes.
 */
public abstract class TopicTreeItemViewHolder<T extends KhanIdentifiable> extends RecyclerView.ViewHolder {
  /**
   * The inspection comment hides the IDE warning about passing null as the item view.
   */
  protected TopicTreeItemViewHolder() {
    //noinspection ConstantConditions
    super(null);
  }

  /**
   * The item most recently bound, for click handlers.
   */
  protected T mLastBoundItem;

  protected TopicTreeItemViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Records the item, then lets the subclass show it.
   */
  public final void dispatchBindItem(T item, int position, int listSize) {
    mLastBoundItem = item;
    bindItem(item, position, listSize);
  }

  public abstract void bindItem(T item, int position, int listSize);

  public T getBoundItem() {
    return mLastBoundItem;
  }
}
