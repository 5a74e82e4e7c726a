/*
 * Dagger members injector for MyScriptInputWidget. injectMembers first runs the FrameLayout
 * supertype injector and then sets mMyScriptConfigurator from the provider passed to create or the
 * constructor.
 */
package org.alrilix.android.ui.exercises.input;

import android.widget.FrameLayout;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyScriptInputWidget_MembersInjector implements MembersInjector<MyScriptInputWidget> {
  private final MembersInjector<FrameLayout> supertypeInjector;
  private final Provider<MyScriptConfigurator> mMyScriptConfiguratorProvider;

  public MyScriptInputWidget_MembersInjector(
      MembersInjector<FrameLayout> supertypeInjector,
      Provider<MyScriptConfigurator> mMyScriptConfiguratorProvider) {    
    // These asserts only run when assertions are enabled, so otherwise null arguments are stored
    // as they are.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;    
    assert mMyScriptConfiguratorProvider != null;
    this.mMyScriptConfiguratorProvider = mMyScriptConfiguratorProvider;
  }

  @Override
  public void injectMembers(MyScriptInputWidget instance) {
    // A null instance fails here with an explicit message before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mMyScriptConfigurator = mMyScriptConfiguratorProvider.get();
  }

  public static MembersInjector<MyScriptInputWidget> create(
      MembersInjector<FrameLayout> supertypeInjector,
      Provider<MyScriptConfigurator> mMyScriptConfiguratorProvider) {
    return new MyScriptInputWidget_MembersInjector(supertypeInjector, mMyScriptConfiguratorProvider);
  }
}
