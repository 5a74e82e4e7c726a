package org.alrilix.android.ui.library;

import android.app.Fragment;

import com.google.common.base.Optional;

import org.alrilix.android.ui.screen.ViewController;

/**
 * Represents a screen that can be shown in the MainActivity.
 *
 * A screen is backed by either a {@link Fragment} or a {@link ViewController}.
 */
public abstract class Screen {

  /**
   * Optional.of throws NullPointerException on null, so a Screen from these factories always has
   * exactly one side present.
   */
  public static Screen create(Fragment fragment) {
    return new AutoValue_Screen(Optional.of(fragment), Optional.<ViewController>absent());
  }

  /**
   * Mirror of the Fragment factory: only the view controller side is present.
   */
  public static Screen create(ViewController viewController) {
    return new AutoValue_Screen(Optional.<Fragment>absent(), Optional.of(viewController));
  }

  public abstract Optional<Fragment> fragmentOptional();
  public abstract Optional<ViewController> viewControllerOptional();
}
