/*
 * Binds the widget's mMathWidgetApi field to its inflated child view in inject, and sets that
 * field back to null in reset.
 */
package org.alrilix.android.ui.exercises.input;

import android.view.View;

import butterknife.ButterKnife;

/** Generated class for Butterknife injection. */
public class MyScriptInputWidget$$ViewInjector<T extends MyScriptInputWidget> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if no view with this id exists, and the quoted field name goes into
    // that error message.
    view = finder.findRequiredView(source, 2131624191, "field 'mMathWidgetApi'");
    target.mMathWidgetApi = finder.castView(view, 2131624191, "field 'mMathWidgetApi'");
  }

  @Override public void reset(T target) {
    target.mMathWidgetApi = null;
  }
}
