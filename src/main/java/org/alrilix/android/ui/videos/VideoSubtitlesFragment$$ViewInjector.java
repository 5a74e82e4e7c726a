/*
 * Looks up root_adapter_view in the inflated fragment layout and assigns it to mRootAdapterView;
 * reset clears the field again, which onDestroyView triggers through ButterKnife.reset.
 */
package org.alrilix.android.ui.videos;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class VideoSubtitlesFragment$$ViewInjector<T extends VideoSubtitlesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup is required, so a missing view fails here with the quoted field name in the
    // error.
    view = finder.findRequiredView(source, R.id.root_adapter_view, "field 'mRootAdapterView'");
    target.mRootAdapterView = (RecyclerView) finder.castView(view, R.id.root_adapter_view, "field 'mRootAdapterView'");
  }

  @Override public void reset(T target) {
    target.mRootAdapterView = null;
  }
}
