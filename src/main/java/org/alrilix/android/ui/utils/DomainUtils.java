/*
 * Maps each Domain enum constant to the string resource holding its display label, so callers can
 * show a localized domain title.
 */
package org.alrilix.android.ui.utils;

import org.alrilix.android.R;
import org.alrilix.core.topictree.models.Domain;

public final class DomainUtils {
  /**
   * Return the string resource Id for the domain's name
   */
  public static int titleResourceIdForDomain(Domain domain) {
    // A null domain makes this switch throw NullPointerException, and any constant not listed here
    // falls through to the IllegalStateException below.
    switch (domain) {
      case MATH:
        return R.string.math_label;
      case SCIENCE:
        return R.string.science_label;
      case FINANCE:
        return R.string.finance_label;
      case HUMANITIES:
        return R.string.humanities_label;
      case COMPUTER_SCIENCE:
        return R.string.computing_label;
      case TEST_PREP:
        return R.string.test_prep_label;
      case PARTNER_CONTENT:
        return R.string.partner_content_label;
      case COLLEGE_CAREERS_MORE:
        return R.string.college_careers_more_label;
    }

    throw new IllegalStateException("Unexpected domain: " + domain);
  }
}
