/*
 * Binds nine child views of an end-of-task layout into fields of an EndOfTaskView and later clears
 * them. The constructor looks up each view by id in the given source view and stores it on the
 * target. unbind nulls those same fields and drops the target, so it can succeed only once per
 * binding.
 */
package org.alrilix.android.ui.exercises;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

/**
 * Generic over T so the binding also accepts subclasses of EndOfTaskView.
 */
public class EndOfTaskView_ViewBinding<T extends EndOfTaskView> implements Unbinder {
  protected T target;

  public EndOfTaskView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view is not of the
    // given class, and the quoted field name appears in that error.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mTotalPoints = Utils.findRequiredViewAsType(source, R.id.total_points_text, "field 'mTotalPoints'",
        TextView.class);
    target.mProblemPoints = Utils.findRequiredViewAsType(source, R.id.problem_points, "field 'mProblemPoints'",
        TextView.class);
    target.mProblemPointsDescription = Utils.findRequiredViewAsType(source, R.id.problem_points_description,
        "field 'mProblemPointsDescription'", TextView.class);
    target.mBadgePoints = Utils.findRequiredViewAsType(source, R.id.badge_points, "field 'mBadgePoints'",
        TextView.class);
    target.mBadgePointsDescription = Utils.findRequiredViewAsType(source, R.id.badge_points_description,
        "field 'mBadgePointsDescription'", TextView.class);
    target.mBonusPoints = Utils.findRequiredViewAsType(source, R.id.bonus_points, "field 'mBonusPoints'",
        TextView.class);
    target.mPracticeAgainButton = Utils.findRequiredViewAsType(source, R.id.practice_again_button,
        "field 'mPracticeAgainButton'", Button.class);
    target.mNextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'mNextButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets this.target to null, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set, one for one, so the target holds none of the bound
    // views afterwards.
    target.mAvatar = null;
    target.mTotalPoints = null;
    target.mProblemPoints = null;
    target.mProblemPointsDescription = null;
    target.mBadgePoints = null;
    target.mBadgePointsDescription = null;
    target.mBonusPoints = null;
    target.mPracticeAgainButton = null;
    target.mNextButton = null;

    this.target = null;
  }
}
