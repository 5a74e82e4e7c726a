/*
 * Runs a filter overlay: a list of checkable domain rows over a fading underlay, shown and hidden
 * by one spring that runs from 0 (hidden) to 1 (shown). The callers must call initViews before
 * showOverlay, applyOverlay or cancelOverlay, and deinitViews when the view goes away. Selection
 * lives in a MultiSelector keyed by list position, and each position indexes the fixed
 * FILTER_DOMAINS list, so positions map to domains both when selections are set and when they are
 * read. The caller passes in the committed filter set and receives the new set from applyOverlay.
 */
package org.alrilix.android.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.MultiSelectorBindingHolder;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Set;

import org.alrilix.android.R;
import org.alrilix.core.topictree.models.Domain;

public class SearchFilterOverlayManager
{
  @BindView
  RecyclerView mFilterOptionsList;
  @BindView
  View mFilterUnderlay;
  /**
   * Fixed order that ties each adapter position and each selector position to one domain;
   * positions mean nothing without it.
   */
  private static final List<SearchFilterDomain> FILTER_DOMAINS = ImmutableList.copyOf(SearchFilterDomain.ALL_FILTER_DOMAINS.values());
  private Unbinder mUnbinder;
  private final MultiSelector mMultiSelector = new MultiSelector();
  /**
   * Desired visibility, kept apart from the spring so that a restored state can be applied when
   * the views are next created.
   */
  private boolean mIsVisible = false;
  private final SpringSystem mSpringSystem = SpringSystem.create();
  private Spring mVisibilitySpring = null;
  private final SpringListener mVisibilitySpringListener = new SimpleSpringListener()
  {
    // Both views are made visible as soon as motion starts, so a hide animation can be seen even
    // if they were GONE.
    public void onSpringActivate(Spring spring)
    {
      super.onSpringActivate(spring);
      SearchFilterOverlayManager.this.mFilterOptionsList.setVisibility(View.VISIBLE);
      SearchFilterOverlayManager.this.mFilterUnderlay.setVisibility(View.VISIBLE);
    }
    
    public void onSpringUpdate(Spring spring)
    {
      super.onSpringUpdate(spring);
      // The first half of the spring fades in the underlay, the second half slides the list into place.
      float value = (float)spring.getCurrentValue();
      // At value 0.75 with a list 400 px tall, alpha is computed from the first half (already
      // full) and translation is -400 + 0.5 * 400 = -200.
      float alpha = (float)SpringUtil.mapValueFromRangeToRange(value, 0.0D, 0.5D, 0.0D, 1.0D);
      float translation = (float)SpringUtil.mapValueFromRangeToRange(value, 0.5D, 1.0D, -SearchFilterOverlayManager.this.mFilterOptionsList.getHeight(), 0.0D);
      SearchFilterOverlayManager.this.mFilterUnderlay.setAlpha(alpha);
      SearchFilterOverlayManager.this.mFilterOptionsList.setTranslationY(translation);
    }
    
    public void onSpringAtRest(Spring spring)
    {
      super.onSpringAtRest(spring);
      float value = (float)spring.getCurrentValue();
      // Both views are hidden unless the spring settles at exactly 1, so no hidden underlay is
      // left to take touches.
      SearchFilterOverlayManager.this.mFilterOptionsList.setVisibility(value == 1.0F ? View.VISIBLE : View.GONE);
      SearchFilterOverlayManager.this.mFilterUnderlay.setVisibility(value == 1.0F ? View.VISIBLE : View.GONE);
    }
  };
  
  /**
   * Views are bound first because the spring listener and setVisible touch mFilterOptionsList and
   * mFilterUnderlay.
   */
  public void initViews(Context context, View view)
  {
    mUnbinder = ButterKnife.bind(this, view);
    mFilterOptionsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    SearchFilterListAdapter adapter = new SearchFilterListAdapter();
    adapter.setHasStableIds(true);
    mFilterOptionsList.setAdapter(adapter);
    mMultiSelector.setSelectable(true);
    mVisibilitySpring = mSpringSystem.createSpring();
    mVisibilitySpring.setSpringConfig(new SpringConfig(35.0D, 4.0D));
    // Clamping stops the value from passing its end value, which keeps the alpha and translation
    // mappings within the 0 to 1 range they are built for.
    mVisibilitySpring.setOvershootClampingEnabled(true);
    mVisibilitySpring.addListener(mVisibilitySpringListener);
    // Applies the stored mIsVisible, which restoreState may have set before the views existed.
    setVisible(mIsVisible);
  }
  
  /**
   * The spring is destroyed and nulled first, so later calls to setVisible fail its precondition;
   * mUnbinder is null if initViews never ran.
   */
  public void deinitViews()
  {
    if (mVisibilitySpring != null)
    {
      mVisibilitySpring.destroy();
      mVisibilitySpring = null;
    }
    mUnbinder.unbind();
  }
  
  public void showOverlay(Set<Domain> filters)
  {
    setSelectedDomains(filters);
    setVisible(true);
  }
  
  /**
   * The selection is read after the hide is started; hiding does not change it, so the returned
   * set is what the user checked.
   */
  public Set<Domain> applyOverlay()
  {
    setVisible(false);
    return getSelectedDomains();
  }
  
  /**
   * Puts back the caller's earlier selection so the checks made while the overlay was open are
   * dropped.
   */
  public void cancelOverlay(Set<Domain> originalFilters)
  {
    setSelectedDomains(originalFilters);
    setVisible(false);
  }
  
  /**
   * Changes only the selection and never calls setVisible, so unlike the show, apply and cancel
   * methods it works before initViews.
   */
  public void setOverlayState(Set<Domain> filters)
  {
    setSelectedDomains(filters);
  }
  
  public boolean isVisible()
  {
    return mIsVisible;
  }
  
  public Bundle saveState()
  {
    Bundle bundle = new Bundle();
    bundle.putBundle("selections", mMultiSelector.saveSelectionStates());
    bundle.putBoolean("is_visible", mIsVisible);
    return bundle;
  }
  
  /**
   * Only the flag and the selector are restored; the spring is not moved here, so the visibility
   * only shows up on the next initViews.
   */
  public void restoreState(Bundle bundle)
  {
    Bundle multiSelectorState = bundle.getBundle("selections");
    if (multiSelectorState != null) {
      mMultiSelector.restoreSelectionStates(multiSelectorState);
    }
    // A bundle without the key gives false, so the overlay starts hidden.
    mIsVisible = bundle.getBoolean("is_visible");
  }
  
  private void setVisible(boolean visible)
  {
    // Throws IllegalStateException outside the initViews to deinitViews window, which is when the
    // spring exists.
    Preconditions.checkState(mVisibilitySpring != null, "Spring is unexpectedly null (meaning no view exists)");
    mIsVisible = visible;
    mVisibilitySpring.setEndValue(visible ? 1.0D : 0.0D);
  }
  
  private void setSelectedDomains(Set<Domain> domains)
  {
    // Every position is written, so domains missing from the given set are deselected rather than
    // left as they were; a null set throws on contains.
    for (int i = 0; i < FILTER_DOMAINS.size(); i++)
    {
      SearchFilterDomain filterDomain = FILTER_DOMAINS.get(i);
      boolean isSelected = domains.contains(filterDomain.domain());
      // The id is always 0L, so a selection is identified by its position alone.
      mMultiSelector.setSelected(i, 0L, isSelected);
    }
  }
  
  private Set<Domain> getSelectedDomains()
  {
    // Positions become domains through the same index into FILTER_DOMAINS that setSelectedDomains
    // used.
    return FluentIterable.from(mMultiSelector.getSelectedPositions()).transform(position -> FILTER_DOMAINS.get(position)).transform(filterDomain -> filterDomain.domain()).toSet();
  }
  
  public SearchFilterViewHolder createHolder(ViewGroup parent)
  {
    return new SearchFilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_filter_item, parent, false));
  }
  
  class SearchFilterListAdapter
    extends RecyclerView.Adapter<SearchFilterOverlayManager.SearchFilterViewHolder>
  {
    SearchFilterListAdapter() {}
    
    public SearchFilterOverlayManager.SearchFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      return SearchFilterOverlayManager.this.createHolder(parent);
    }
    
    public void onBindViewHolder(SearchFilterOverlayManager.SearchFilterViewHolder holder, int position)
    {
      SearchFilterDomain searchFilterDomain = SearchFilterOverlayManager.FILTER_DOMAINS.get(position);
      boolean isChecked = mMultiSelector.isSelected(position, 0L);
      holder.bind(searchFilterDomain.titleResourceId(), isChecked);
    }
    
    public int getItemCount()
    {
      return SearchFilterOverlayManager.FILTER_DOMAINS.size();
    }
    
    /**
     * Ids are positions; this is stable only because FILTER_DOMAINS never changes order or size.
     */
    public long getItemId(int position)
    {
      return position;
    }
  }
  
  class SearchFilterViewHolder
    extends MultiSelectorBindingHolder
  {
    @BindView
    CheckedTextView mTextView;
    
    SearchFilterViewHolder(View itemView)
    {
      // The shared selector goes to the base holder so that selection changes reach this row.
      super(itemView, SearchFilterOverlayManager.this.mMultiSelector);
      ButterKnife.bind(this, itemView);
      // The visible check is toggled and then the selector flips the selection for this row's
      // position, so the two stay in step.
      itemView.setOnClickListener(ignored -> {
        mTextView.toggle();
        SearchFilterOverlayManager.this.mMultiSelector.tapSelection(this);
      });
    }
    
    public void bind(int textResource, boolean isChecked)
    {
      mTextView.setText(textResource);
      mTextView.setChecked(isChecked);
    }
    
    public void setSelectable(boolean selectable)
    {
      // Passing false throws IllegalArgumentException; rows can always be selected.
      Preconditions.checkArgument(selectable, "Search filters should always be selectable.");
    }
    
    /**
     * Activation is shown through the checkmark, so the selector's state and the visible check are
     * one value.
     */
    public void setActivated(boolean activated)
    {
      mTextView.setChecked(activated);
    }

    public boolean isSelectable()
    {
      return true;
    }

    public boolean isActivated()
    {
      return mTextView.isChecked();
    }
  }
}
