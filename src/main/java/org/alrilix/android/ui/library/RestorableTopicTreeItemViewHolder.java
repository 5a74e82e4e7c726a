/*
 * Base for topic-tree item holders that must also save and restore view state. It only combines
 * TopicTreeItemViewHolder with ViewStateRestorable and adds no behaviour.
 */
package org.alrilix.android.ui.library;

import android.view.View;

import org.alrilix.android.ui.view.ViewStateRestorable;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;

public abstract class RestorableTopicTreeItemViewHolder<T extends KhanIdentifiable>
        extends TopicTreeItemViewHolder<T> implements ViewStateRestorable {
    public RestorableTopicTreeItemViewHolder(View rootView) {
        super(rootView);
    }
}
