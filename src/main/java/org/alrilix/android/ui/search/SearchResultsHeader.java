/*
 * Header view above search results that states the result count and which domain filters are
 * active, with a see-all link. updateData builds a pluralized count string and wraps it in a
 * sentence chosen by how many filters are selected. It shows the link only when some filter is
 * set, and the link runs the caller's action.
 */
package org.alrilix.android.ui.search;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrilix.android.R;
import org.alrilix.core.topictree.models.Domain;

import rx.functions.Action0;

public class SearchResultsHeader extends LinearLayout {
  @BindView(R.id.search_results_description) TextView mSearchResultsDescriptionText;
  @BindView(R.id.see_all_search_results_text) TextView mSeeAllResultsText;

  public SearchResultsHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding needs the inflated children, so it happens here rather than in the constructor.
    // Before this point both text fields are null.
    ButterKnife.bind(this, this);
  }

  public void updateData(
      int numResults,
      Set<Domain> selectedFilters,
      final Action0 onSeeAllResults) {
    // getQuantityString picks the plural form for numResults and also formats that number into it.
    String resultCount = getResources()
        .getQuantityString(R.plurals.result_count_plural, numResults, numResults);

    mSearchResultsDescriptionText.setText(getDomainFilterHeaderText(resultCount, selectedFilters));

    if (selectedFilters.isEmpty()) {
      mSeeAllResultsText.setVisibility(View.GONE);
    } else {
      mSeeAllResultsText.setVisibility(View.VISIBLE);
    }

    // The listener is replaced on each call, so only the latest onSeeAllResults action runs. It is
    // set even when the link is hidden.
    mSeeAllResultsText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        onSeeAllResults.call();
      }
    });
  }

  private String getDomainFilterHeaderText(String resultCount, Set<Domain> selectedFilters) {
      final Map<Domain, SearchFilterDomain> allDomains = SearchFilterDomain.ALL_FILTER_DOMAINS;
      final Resources resources = getResources();
      // Maps each selected Domain through ALL_FILTER_DOMAINS to its title string resource, then
      // loads the text. Title order follows the set's iteration order.
      List<String> domainTitles =  FluentIterable
          .of(selectedFilters.toArray())
          .transform(new Function<Object, SearchFilterDomain>() {
            @Override
            public SearchFilterDomain apply(Object obj) {
              return allDomains.get(obj);
            }
          })
          .transform(new Function<SearchFilterDomain, Integer>() {
            @Override
            public Integer apply(SearchFilterDomain domain) {
              return domain.titleResourceId();
            }
          })
          .transform(new Function<Integer, String>() {
            @Override
            public String apply(Integer resourceId) {
              return resources.getString(resourceId);
            }
          })
          .toList();

      String headerText;
      // Example: with 5 selected domains, the default case names the first two and passes 3 as the
      // remaining count.
      switch (domainTitles.size()) {
        case 0:
          headerText = getResources().getString(R.string.all_search_result_filter_header, resultCount);
          break;
        case 1:
          headerText = getResources().getString(R.string.single_search_result_filter_header, resultCount, domainTitles.get(0));
          break;
        case 2:
          headerText = getResources().getString(R.string.double_search_result_filter_header, resultCount, domainTitles.get(0), domainTitles.get(1));
          break;
        case 3:
          headerText = getResources().getString(R.string.triple_search_result_filter_header, resultCount, domainTitles.get(0), domainTitles.get(1), domainTitles.get(2));
          break;
        default:
          int remainingTopics = domainTitles.size() - 2;
          headerText = getResources().getString(R.string.overflow_search_result_filter_header, resultCount, domainTitles.get(0), domainTitles.get(1), remainingTopics);
      }
      return headerText;
  }
}
