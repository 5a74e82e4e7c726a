/*
 * Adapter that shows TopicParent items as topic rows. The item list and binding come from
 * SimpleTopicTreeItemsAdapter; this class only builds each row holder, giving it the subject id,
 * details provider and Picasso instance, and attaches one shared selection handler.
 */
package org.alrilix.android.ui.library.phone;

import android.content.Context;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import org.alrilix.android.ui.library.ElementSelectionHandler;
import org.alrilix.android.ui.library.SimpleTopicTreeItemsAdapter;
import org.alrilix.android.ui.library.TopicDetailsProvider;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicParent;

/** Recycler adapter responsible for creating and binding topic row views. */
public final class TopicRowsAdapter
    extends SimpleTopicTreeItemsAdapter<TopicParent, TopicRowViewHolder<TopicParent>> {
  private final TopicIdentifier mSubjectId;
  private final TopicDetailsProvider mDetailsProvider;
  private final Picasso mPicasso;
  private final ElementSelectionHandler<Topic> mSelectionHandler;

  public TopicRowsAdapter(
      Context context,
      TopicDetailsProvider detailsProvider,
      Picasso picasso,
      TopicIdentifier subjectId,
      ElementSelectionHandler<Topic> selectionHandler) {
    super(context);

    // Each checkNotNull throws a NullPointerException at construction, so a missing dependency
    // fails here rather than when the first row is created.
    mSubjectId = Preconditions.checkNotNull(subjectId);
    mDetailsProvider = Preconditions.checkNotNull(detailsProvider);
    mPicasso = Preconditions.checkNotNull(picasso);
    mSelectionHandler = Preconditions.checkNotNull(selectionHandler);
  }

  @Override
  public TopicRowViewHolder<TopicParent> onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is ignored, so every row is built the same way; mContext is the context handed to
    // the superclass constructor.
    TopicRowViewHolder<TopicParent> row =
        TopicRowViewHolder.newInstance(mContext, mDetailsProvider, mPicasso, mSubjectId, parent);

    // Every holder gets the same handler, so a tap on any row reaches one place, and recycled
    // holders keep it.
    row.registerSelectionHandler(mSelectionHandler);

    return row;
  }
}
