/*
 * Resolves the icon for a topic path in two display styles: ROUND crops images to a circle with
 * CircleTransform, and SQUARE applies no transformation. Every lookup goes through findEntry,
 * which reads a static map shared by both constants and loaded on first use. ensureLookupMap
 * parses the raw iconography manifest with Gson into IconData and keeps the resulting map until
 * resetLookupMap or setLookupMap replaces it. From a found entry the code derives a local drawable
 * id, the largest remote URI, a React Native source string, or whether the icon is photographic.
 */
package org.alrilix.android.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Map;

import org.alrilix.android.R;
import org.alrilix.android.logging.Logger;
import org.alrilix.core.exceptions.UnrecognizedExtensionException;
import org.alrilix.core.storage.Strings;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.util.IconSize;

public enum TopicIcon implements SourceableImage<TopicPath> {
  ROUND(new CircleTransform()),
  SQUARE(null);

  /**
   * Null until first use or after resetLookupMap, and shared by ROUND and SQUARE.
   */
  private static Map<TopicIdentifier, IconEntry> sLookupMap;

  private final Optional<Transformation> mTransformation;

  TopicIcon(Transformation transformation) {
    mTransformation = Optional.fromNullable(transformation);
  }

  /**
   * The icon of the deepest topic in the path that has one; icons of ancestors count only when
   * they are inherited.
   */
  private static Optional<IconEntry> findEntry(Context context, TopicPath topicPath) {
    Map<TopicIdentifier, IconEntry> lookupMap = getLookupMap(context);
    // With ids ordered deepest first as [c, b, a], an entry for c is returned whatever its flag,
    // while entries for b or a count only if they are marked inherited. If none qualifies, the
    // result is absent.
    boolean isDeepest = true;
    for (TopicIdentifier topicId : topicPath.idsByDecreasingDepth()) {
      IconEntry entry = lookupMap.get(topicId);
      if (entry != null && (isDeepest || entry.isInherited())) {
        return Optional.of(entry);
      }
      isDeepest = false;
    }
    return Optional.absent();
  }

  @Override
  public int getResId(Context context, TopicPath topicPath) throws ResourceNotFoundException {
    Optional<IconEntry> entry = findEntry(context, topicPath);
    // getIdentifier returns 0 when no drawable has that name, so a missing entry and a missing
    // drawable both end in the same exception.
    int resId = entry.isPresent()
        ? context.getResources().getIdentifier(entry.get().name(), "drawable", context.getPackageName())
        : 0;
    if (resId == 0) {
      throw new ResourceNotFoundException("No local topic icon for " + topicPath);
    }
    return resId;
  }

  /**
   * The largest uploaded size of the icon.
   */
  @Override
  public Optional<Uri> getRemoteUri(Context context, TopicPath topicPath) {
    Optional<IconEntry> entry = findEntry(context, topicPath);
    // The empty check matters because Collections.max throws on an empty key set.
    if (!entry.isPresent() || entry.get().urlMap().isEmpty()) {
      return Optional.absent();
    }
    Map<IconSize, Uri> urlMap = entry.get().urlMap();
    // Sizes are ranked by width alone, and the URI stored for the widest one is returned.
    IconSize largest = Collections.max(urlMap.keySet(), (a, b) -> Integer.compare(a.width(), b.width()));
    return Optional.of(urlMap.get(largest));
  }

  @Override
  public Optional<Transformation> getTransform(TopicPath topicPath) {
    return mTransformation;
  }

  /**
   * An image source React Native can load: the local drawable's name, else the remote URI.
   */
  public Optional<String> getReactNativeUri(Context context, TopicPath topicPath) {
    try {
      // The local drawable's entry name is preferred. Only when getResId throws does this fall
      // back to the remote URI string, which may itself be absent.
      return Optional.of(context.getResources().getResourceEntryName(getResId(context, topicPath)));
    } catch (ResourceNotFoundException e) {
      return getRemoteUri(context, topicPath).transform(Uri::toString);
    }
  }

  public boolean isPhotographic(Context context, TopicPath topicPath) {
    Optional<IconEntry> entry = findEntry(context, topicPath);
    // A missing entry counts as not photographic; JPG and JPEG entries are photographic and PNG
    // entries are not.
    return entry.isPresent() && entry.get().extension().isPhotographic;
  }

  private static void ensureLookupMap(Context context) {
    if (sLookupMap == null) {
      InputStream iconDataStream = context.getResources()
          .openRawResource(R.raw.iconography_manifest);

      Gson gson = new GsonBuilder().create();
      InputStreamReader streamReader = new InputStreamReader(iconDataStream);
      // If parsing throws, sLookupMap stays null and the next call tries again. The reader is
      // closed either way, and a failure to close it is only logged.
      try {
        IconData iconData = gson.fromJson(streamReader, IconData.class);
        sLookupMap = iconData.getLookupMap();
      } finally {
        try {
          streamReader.close();
        } catch (IOException e) {
          Logger.e(TopicIcon.class.getSimpleName(), e, "Unexpected failure closing resource stream");
        }
      }
    }
  }

  /**
   * Returns a map of all available icons.
   */
  /* package */ static Map<TopicIdentifier, IconEntry> getLookupMap(Context context) {
    ensureLookupMap(context);
    return Preconditions.checkNotNull(sLookupMap);
  }

  /* package */ static void resetLookupMap() {
    // The next lookup reloads and reparses the manifest.
    sLookupMap = null;
  }

  /* package */ static void setLookupMap(Map<TopicIdentifier, IconEntry> lookupMap) {
    // Later lookups use this map instead of the manifest, and null is rejected so getLookupMap
    // cannot hand out a null map afterwards.
    sLookupMap = Preconditions.checkNotNull(lookupMap);
  }

  /* package */ enum Extension {
    JPG("jpg", true),
    JPEG("jpeg", true),
    PNG("png", false);

    public final String value;
    public final boolean isPhotographic;

    Extension(String value, boolean isPhotographic) {
      this.value = Strings.checkNotEmpty(value);
      this.isPhotographic = isPhotographic;
    }

    /**
     * Gets an extension by name.
     */
    public static Extension forValue(String value) {
      for (Extension ext : values()) {
        // Matching is exact and case-sensitive against the lowercase values, so 'PNG' is
        // unrecognized and throws below.
        if (ext.value.equals(value)) {
          return ext;
        }
      }

      throw new UnrecognizedExtensionException(value);
    }

    /**
     * Returns true if the extension is a supported value.
     */
    public static boolean isSupported(String value) {
      // Turns forValue's exception into false, so callers can test strings such as uploaded
      // formats without catching.
      try {
        forValue(value);
      } catch (UnrecognizedExtensionException e) {
        return false;
      }

      return true;
    }
  }

  /* package */ abstract static class IconEntry {
    /**
     * Returns the base name of the icon's local file, without the extension.
     */
    public abstract String name();
    public abstract Extension extension();
    public abstract boolean isInherited();
    public abstract Map<IconSize, Uri> urlMap();

    /**
     * Creates a single entry describing an icon.
     *
     * @param basePath The base name of the icon's local file
     * @param extension The extension type
     * @param isInherited If the icon is inherited through hierarchy
     * @param urlMap the URLs of this icon by size
     */
    public static TopicIcon.IconEntry create(
        String basePath,
        Extension extension,
        boolean isInherited,
        Map<IconSize, Uri> urlMap) {
      // basePath becomes the entry's name(), and the constructor throws NullPointerException for a
      // null name, extension or urlMap.
      return new AutoValue_TopicIcon_IconEntry(basePath, extension, isInherited, urlMap);
    }
  }

  private static class CircleTransform implements Transformation {
    CircleTransform() {
    }

    @Override
    public Bitmap transform(Bitmap source) {
      // Crops to the centered square first: a 300 by 200 source gives a size of 200 and offsets x
      // 50, y 0.
      int size = Math.min(source.getWidth(), source.getHeight());

      int x = (source.getWidth() - size) / 2;
      int y = (source.getHeight() - size) / 2;

      Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
      // createBitmap can return the source itself when the crop covers all of it, and in that case
      // it must not be recycled here.
      if (squaredBitmap != source) {
        source.recycle();
      }

      Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

      Canvas canvas = new Canvas(bitmap);
      Paint paint = new Paint();
      // The shader paints the cropped pixels. Drawing a circle of radius size/2 centered in the
      // square keeps only the inscribed disk and leaves the corners undrawn.
      BitmapShader shader = new BitmapShader(
          squaredBitmap,
          Shader.TileMode.CLAMP,
          Shader.TileMode.CLAMP);
      paint.setShader(shader);
      paint.setAntiAlias(true);

      float r = size / 2f;
      canvas.drawCircle(r, r, r, paint);

      squaredBitmap.recycle();
      return bitmap;
    }

    @Override
    public String key() {
      // Picasso uses this key to tell transformed results apart in its cache, so it must differ
      // from the keys of other transformations.
      return "circle";
    }
  }
}
