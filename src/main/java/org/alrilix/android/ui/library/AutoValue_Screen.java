/*
 * Immutable value holder behind Screen that stores its two Optionals and gives them value
 * semantics through equals, hashCode and toString.
 */
package org.alrilix.android.ui.library;

import android.app.Fragment;

import com.google.common.base.Optional;

import org.alrilix.android.ui.screen.ViewController;

final class AutoValue_Screen extends Screen {

  private final Optional<Fragment> fragmentOptional;
  private final Optional<ViewController> viewControllerOptional;

  AutoValue_Screen(
      Optional<Fragment> fragmentOptional,
      Optional<ViewController> viewControllerOptional) {
    // Both Optionals must be non-null; an empty side is expressed as Optional.absent(), which is
    // what the Screen.create factories pass.
    if (fragmentOptional == null) {
      throw new NullPointerException("Null fragmentOptional");
    }
    this.fragmentOptional = fragmentOptional;
    if (viewControllerOptional == null) {
      throw new NullPointerException("Null viewControllerOptional");
    }
    this.viewControllerOptional = viewControllerOptional;
  }

  @Override
  public Optional<Fragment> fragmentOptional() {
    return fragmentOptional;
  }

  @Override
  public Optional<ViewController> viewControllerOptional() {
    return viewControllerOptional;
  }

  @Override
  public String toString() {
    return "Screen{"
        + "fragmentOptional=" + fragmentOptional + ", "
        + "viewControllerOptional=" + viewControllerOptional
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any Screen and compares through its accessors, so two screens wrapping
    // equal fragments and equal controller Optionals are equal.
    if (o instanceof Screen) {
      Screen that = (Screen) o;
      return (this.fragmentOptional.equals(that.fragmentOptional()))
           && (this.viewControllerOptional.equals(that.viewControllerOptional()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in as h = (h * 1000003) ^ fieldHash with int wraparound; for field
    // hashes 5 and 7 this gives ((1000003 ^ 5) * 1000003) ^ 7.
    int h = 1;
    h *= 1000003;
    h ^= this.fragmentOptional.hashCode();
    h *= 1000003;
    h ^= this.viewControllerOptional.hashCode();
    return h;
  }

}
