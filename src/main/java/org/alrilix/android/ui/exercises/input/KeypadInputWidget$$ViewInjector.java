/*
 * Looks up each of the four keypad buttons by resource id in the inflated view and stores it in
 * the matching field of KeypadInputWidget, then clears those fields again on reset.
 */
package org.alrilix.android.ui.exercises.input;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import org.alrilix.android.R;

/**
 * Binds the buttons of {@link KeypadInputWidget} to the views of its layout.
 */
public class KeypadInputWidget$$ViewInjector<T extends org.alrilix.android.ui.exercises.input.KeypadInputWidget> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, using the quoted field name
    // in its message; castView then casts the found view to the field's Button type.
    view = finder.findRequiredView(source, R.id.one_key, "field 'mOneButton'");
    //noinspection ConstantConditions
    target.mOneButton = finder.castView(view, R.id.one_key, "field 'mOneButton'");
    view = finder.findRequiredView(source, R.id.two_key, "field 'mTwoButton'");
    //noinspection ConstantConditions
    target.mTwoButton = finder.castView(view, R.id.two_key, "field 'mTwoButton'");
    view = finder.findRequiredView(source, R.id.three_key, "field 'mThreeButton'");
    //noinspection ConstantConditions
    target.mThreeButton = finder.castView(view, R.id.three_key, "field 'mThreeButton'");
    view = finder.findRequiredView(source, R.id.clear_key, "field 'mClearButton'");
    //noinspection ConstantConditions
    target.mClearButton = finder.castView(view, R.id.clear_key, "field 'mClearButton'");
  }

  /**
   * Nulling the fields releases the views; after this the widget's button code cannot run until
   * inject is called again.
   */
  @Override public void reset(T target) {
    target.mOneButton = null;
    target.mTwoButton = null;
    target.mThreeButton = null;
    target.mClearButton = null;
  }
}
