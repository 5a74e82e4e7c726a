/*
 * Binds the child views of an EndOfTaskView to its nine view fields and later clears them. inject
 * looks up each view by id in source through the ButterKnife Finder, which fails when a required
 * view is absent, then casts it to the field's declared type. reset nulls the same nine fields, so
 * the target stops holding the views.
 */
package org.alrilix.android.ui.exercises;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class EndOfTaskView$$ViewInjector<T extends EndOfTaskView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is consumed by the cast on the line
    // after it.
    View view;
    // The field description passed with each lookup and cast names the field in the error raised
    // for a missing or wrongly typed view.
    view = finder.findRequiredView(source, 2131624106, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, 2131624106, "field 'mAvatar'");
    view = finder.findRequiredView(source, 2131624107, "field 'mTotalPoints'");
    target.mTotalPoints = finder.castView(view, 2131624107, "field 'mTotalPoints'");
    view = finder.findRequiredView(source, 2131624108, "field 'mProblemPoints'");
    target.mProblemPoints = finder.castView(view, 2131624108, "field 'mProblemPoints'");
    view = finder.findRequiredView(source, 2131624110, "field 'mProblemPointsDescription'");
    target.mProblemPointsDescription = finder.castView(view, 2131624110, "field 'mProblemPointsDescription'");
    view = finder.findRequiredView(source, 2131624111, "field 'mBadgePoints'");
    target.mBadgePoints = finder.castView(view, 2131624111, "field 'mBadgePoints'");
    view = finder.findRequiredView(source, 2131624113, "field 'mBadgePointsDescription'");
    target.mBadgePointsDescription = finder.castView(view, 2131624113, "field 'mBadgePointsDescription'");
    view = finder.findRequiredView(source, 2131624114, "field 'mBonusPoints'");
    target.mBonusPoints = finder.castView(view, 2131624114, "field 'mBonusPoints'");
    view = finder.findRequiredView(source, 2131624117, "field 'mPracticeAgainButton'");
    target.mPracticeAgainButton = finder.castView(view, 2131624117, "field 'mPracticeAgainButton'");
    view = finder.findRequiredView(source, 2131624118, "field 'mNextButton'");
    target.mNextButton = finder.castView(view, 2131624118, "field 'mNextButton'");
  }

  /**
   * These are exactly the fields inject assigns, so after reset any access to them sees null until
   * inject runs again.
   */
  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mTotalPoints = null;
    target.mProblemPoints = null;
    target.mProblemPointsDescription = null;
    target.mBadgePoints = null;
    target.mBadgePointsDescription = null;
    target.mBonusPoints = null;
    target.mPracticeAgainButton = null;
    target.mNextButton = null;
  }
}
