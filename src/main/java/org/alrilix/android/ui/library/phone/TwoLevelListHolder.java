package org.alrilix.android.ui.library.phone;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.models.Topic;

/**
 * Wrapper class for a list of Topics, and the list of each topic's children.
 *
 * The tree is flattened into a single list in which each Topic is followed by its children.
 * Ex: topic T0 with children C0, C1 and topic T1 with children C2, C3 give
 * T0, C0, C1, T1, C2, C3 at positions 0 to 5.
 *
 * @param <P> The class of Topic represented by this class.
 * @param <I> The class of child in P's getChildren().
 */
public class TwoLevelListHolder<P extends Topic, I extends KhanIdentifiable> {
  private final List<? extends P> mList;
  private final int mTotalSize;
  /**
   * Flat position of each parent, in list order. Two topics with two children each give [0, 3] and
   * a total size of 6.
   */
  private final List<Integer> mParentPositions;

  public TwoLevelListHolder(List<? extends P> list) {
    mList = Preconditions.checkNotNull(list);

    ImmutableList.Builder<Integer> offsets = ImmutableList.builder();

    int totalSize = 0;
    for (P item : mList) {
      offsets.add(totalSize);
      // +1 counts the parent row itself.
      totalSize += item.getChildren().size() + 1;
    }

    mTotalSize = totalSize;
    mParentPositions = offsets.build();
  }

  public int size() {
    return mTotalSize;
  }

  @SuppressWarnings("unchecked")  // We have enough information to guarantee that I will be of
                                  // the proper type.
  KhanIdentifiable get(int position) {
    // Linear scan over the parents on every call. A position outside 0..size()-1 throws
    // IllegalArgumentException.
    int index = 0;
    for (P item : mList) {
      KhanIdentifiable match = item;
      int childCount = item.getChildren().size();
      if (position >= index && position <= index + childCount) {
        if (position != index) {
          int child = position - index - 1;  // -1 to subtract the parent item
          match = (I) item.getChildren().get(child);
        }

        return match;
      }

      // +1 to add the parent item
      index += childCount + 1;
    }

    throw new IllegalArgumentException("Index out of bounds " + position);
  }

  @SuppressWarnings("unchecked")
  public P getAsParent(int index) {
    // Unchecked cast: callers must pass a parent position, which they can check with
    // isParentPosition. Otherwise the wrong type surfaces at the caller.
    return (P) get(index);
  }

  @SuppressWarnings("unchecked")
  public I getAsItem(int index) {
    return (I) get(index);
  }

  public boolean isParentPosition(int index) {
    // contains is a linear search of the offsets.
    return mParentPositions.contains(index);
  }

  public int getParentPosition(P tutorial) {
    // Found by equals, so with duplicate parents the first one wins. A parent not in the list
    // throws.
    int position = mList.indexOf(tutorial);
    if (position == -1) {
      throw new IllegalArgumentException("Invalid parent: " + tutorial);
    }
    return mParentPositions.get(position);
  }
}
