/*
 * Exposes one action to React Native JavaScript, opening the add-coaches screen, under the module
 * name ManageCoachesModule.
 */
package org.alrilix.android.reactnative;

import androidx.annotation.Keep;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.tracking.AnalyticsManager;

@ReactModule(name = "ManageCoachesModule")
@Keep
public class ManageCoachesModule extends AbstractBaseReactNativeModule {
  @Inject
  AnalyticsManager mAnalyticsManager;

  ManageCoachesModule(ReactApplicationContext context, ApplicationComponent applicationComponent) {
    super(context);
    // Injection runs in the constructor, so mAnalyticsManager is set before any bridge method can
    // be called.
    applicationComponent.inject(this);
  }

  @ReactMethod
  public void openAddCoaches() {
    startActivity(MainActivity::createOpenAddCoachesIntent);
  }

  @Override
  public String getName() {
    // Must match the @ReactModule name above.
    return "ManageCoachesModule";
  }
}
