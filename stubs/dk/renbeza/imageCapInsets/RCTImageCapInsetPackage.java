// Stand-in for the missing dk.renbeza.imageCapInsets.RCTImageCapInsetPackage (react-native-image-
// capinsets under another package): one view manager showing the app drawable its source names.
// The cap insets (nine-patch stretching) are not applied, so the image is scaled whole.
package dk.renbeza.imageCapInsets;

import android.widget.ImageView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import dk.renbeza.imageCapInsets.utils.RCTResourceDrawableIdHelper;

import java.util.Collections;
import java.util.List;

public class RCTImageCapInsetPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new ImageCapInsetManager());
    }

    public static class ImageCapInsetManager extends SimpleViewManager<ImageView> {
        private final RCTResourceDrawableIdHelper mDrawableIdHelper = new RCTResourceDrawableIdHelper();

        @Override
        public String getName() {
            return "RCTImageCapInset";
        }

        @Override
        protected ImageView createViewInstance(ThemedReactContext reactContext) {
            ImageView view = new ImageView(reactContext);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            return view;
        }

        /** source.uri names a drawable (or is its id); an unknown name clears the image. */
        @ReactProp(name = "source")
        public void setSource(ImageView view, ReadableMap source) {
            String name = source != null && source.hasKey("uri") ? source.getString("uri") : null;
            view.setImageResource(mDrawableIdHelper.getResourceDrawableId(view.getContext(), name));
        }
    }
}
