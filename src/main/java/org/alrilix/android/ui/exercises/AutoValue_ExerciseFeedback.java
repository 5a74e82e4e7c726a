/*
 * Immutable value pairing a feedback title, a styled SpannableString body and an optional tooltip
 * image. The constructor throws a NullPointerException naming the first null argument, so the
 * accessors never return null and a missing image must be passed as Optional.absent().
 */
package org.alrilix.android.ui.exercises;

import android.text.SpannableString;

import com.google.common.base.Optional;

final class AutoValue_ExerciseFeedback extends ExerciseFeedback {

  private final String title;
  private final SpannableString body;
  private final Optional<TooltipImage> toolTipImage;

  /**
   * The body is stored by reference and SpannableString can take new spans. Spans added to it
   * after construction are therefore seen through body() and by equals and hashCode.
   */
  AutoValue_ExerciseFeedback(
      String title,
      SpannableString body,
      Optional<TooltipImage> toolTipImage) {
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (body == null) {
      throw new NullPointerException("Null body");
    }
    this.body = body;
    if (toolTipImage == null) {
      throw new NullPointerException("Null toolTipImage");
    }
    this.toolTipImage = toolTipImage;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public SpannableString body() {
    return body;
  }

  @Override
  public Optional<TooltipImage> toolTipImage() {
    return toolTipImage;
  }

  @Override
  public String toString() {
    return "ExerciseFeedback{"
        + "title=" + title + ", "
        + "body=" + body + ", "
        + "toolTipImage=" + toolTipImage
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The comparison reads values through the accessors of any ExerciseFeedback, so other
    // subclasses with equal values count as equal.
    if (o instanceof ExerciseFeedback) {
      ExerciseFeedback that = (ExerciseFeedback) o;
      return (this.title.equals(that.title()))
          && (this.body.equals(that.body()))
          && (this.toolTipImage.equals(that.toolTipImage()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= body.hashCode();
    h *= 1000003;
    h ^= toolTipImage.hashCode();
    return h;
  }

}
