/*
 * Supplies the click listener that a view holder sets on an item's view.
 */
package org.alrilix.android.ui.library;

import android.view.View;

import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItem;

interface RecentlyWorkedOnNavigationListener<T extends RecentlyWorkedOnItem> {
    View.OnClickListener onClickListener(T entity);
}
