/*
 * Connects a FeaturedContentViewHolder's pager and page indicator fields to views found by id in
 * the source view, failing if either view is missing or of the wrong type, and clears both fields
 * again on unbind.
 */
package org.alrilix.android.ui.library;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import org.alrilix.android.R;

public final class FeaturedContentViewHolder_ViewBinding implements Unbinder {
  private FeaturedContentViewHolder target;

  public FeaturedContentViewHolder_ViewBinding(FeaturedContentViewHolder target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.featured_content_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.featured_content_indicator, "field 'mIndicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    FeaturedContentViewHolder target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
  }
}
