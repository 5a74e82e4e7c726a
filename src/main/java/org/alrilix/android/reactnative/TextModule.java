/*
 * Measures how many lines text wraps to on Android, both for JavaScript callers and for choosing a
 * collapsing header title style. Each bridge method converts a dp width to pixels using the
 * display metrics. getNumberOfLines then loads the named font from assets, sets a TextPaint size
 * in sp, and reads the line count from a StaticLayout. The header path tries the full size 28
 * first, then the scaled-down size, and packs the chosen line count and scale into a map of layout
 * and font properties.
 */
package org.alrilix.android.reactnative;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = "TextAndroid")
public class TextModule extends ReactContextBaseJavaModule {
  /**
   * Also used as the asset name fonts/LatoLatin-Black.ttf when measuring, so changing it changes
   * which font file is loaded.
   */
  private static final String COLLAPSING_HEADER_TITLE_FONT_FAMILY = "LatoLatin-Black";
  private static final int COLLAPSING_HEADER_TITLE_FONT_SIZE = 28;
  private static final int COLLAPSING_HEADER_TITLE_LINE_HEIGHT_DEFAULT = 32;
  private static final int COLLAPSING_HEADER_TITLE_LINE_HEIGHT_TALL = 36;
  /**
   * Scale for the smaller title: 28 * 0.8 = 22.4, which is truncated to 22 when measuring.
   */
  private static final double COLLAPSING_HEADER_TITLE_SCALE_DOWN_FACTOR = 0.8;
  private static final int COLLAPSING_HEADER_TITLE_HORZ_MARGIN = 16;

  TextModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * textSize is in sp and widthPixels is already in pixels. The file fonts/<fontName>.ttf must
   * exist in assets, or Typeface.createFromAsset fails.
   */
  private static int getNumberOfLines(
      DisplayMetrics metrics,
      AssetManager assetManager,
      String text,
      int textSize,
      String fontName,
      int widthPixels) {
    TextPaint paint = new TextPaint();

    String fontPath = String.format("fonts/%s.ttf", fontName);
    Typeface boldLatoFont = Typeface.createFromAsset(assetManager, fontPath);
    paint.setTypeface(boldLatoFont);
    // convert the sps size to pixels to match the width
    paint.setTextSize(
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, metrics));
    // Only the wrap width affects the line count; the zero spacing values and disabled padding
    // change only line heights.
    StaticLayout staticLayout =
        new StaticLayout(
            text, paint, widthPixels, Layout.Alignment.ALIGN_NORMAL, 0, 0, false);

    return staticLayout.getLineCount();
  }

  /**
   * Resolves with the number of lines text wraps to at textSize sp in fontName, across widthDP
   * converted to pixels.
   */
  @ReactMethod
  public void getNumberOfLinesFor(
      String text, int textSize, String fontName, int maxLines, int widthDP, Promise promiseCallback) {
    DisplayMetrics displayMetrics =
        getReactApplicationContext().getResources().getDisplayMetrics();
    AssetManager assetManager = getReactApplicationContext().getAssets();
    // For example, 300dp at density 3.0 gives 900 pixels; the cast drops any fraction.
    int widthPixels = (int)
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDP, displayMetrics);
    int numLines = getNumberOfLines(displayMetrics, assetManager, text, textSize, fontName, widthPixels);
    promiseCallback.resolve(numLines);
  }

  @ReactMethod
  public void getNumberOfLinesForMultiple(
      ReadableArray strs,
      int textSize,
      String fontName,
      int maxLines,
      int widthDP,
      Promise promiseCallback) {
    WritableArray results = new WritableNativeArray();
    DisplayMetrics displayMetrics =
        getReactApplicationContext().getResources().getDisplayMetrics();
    AssetManager assetManager = getReactApplicationContext().getAssets();

    // The width is converted once and shared by every string in the array.
    int widthPixels = (int)
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDP, displayMetrics);
    // Results keep the order of strs, and an empty array resolves with an empty array.
    for (int i = 0; i < strs.size(); i++) {
      String text = strs.getString(i);
      int numLines = getNumberOfLines(displayMetrics, assetManager, text, textSize, fontName, widthPixels);
      results.pushInt(numLines);
    }

    promiseCallback.resolve(results);
  }

  @ReactMethod
  public void getCollapsingHeaderTitleStyle(
      String text, boolean isTallBadgeVisible, Promise promise) {
    promise.resolve(getCollapsingHeaderTitleStyle(text, getReactApplicationContext(), isTallBadgeVisible));
  }

  /**
   * @param titleText the title to lay out.
   * @param context  Context containing resources.
   * @param isTallBadgeVisible whether to account for tall badge in line height
   * @return A WritableMap with the number of lines, horizontal margin and font values for
   *    rendering the title.
   */
  public static WritableMap getCollapsingHeaderTitleStyle(
      String titleText, ReactContext context, boolean isTallBadgeVisible) {
    // first determine if the title text fits on a single line at the largest size
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    AssetManager assetManager = context.getAssets();
    // account for margins when checking text width
    int verticalMargin = (int)
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, displayMetrics);
    // 32dp is subtracted from the full screen width. For example, a 1080px screen at density 2.625
    // loses 84px, leaving 996px for the title.
    int availableWidth = displayMetrics.widthPixels - verticalMargin;
    int ptsLargeFont = COLLAPSING_HEADER_TITLE_FONT_SIZE;
    // get number of lines with the largest font
    int numLines =
        getNumberOfLines(
            displayMetrics,
            assetManager,
            titleText,
            ptsLargeFont,
            COLLAPSING_HEADER_TITLE_FONT_FAMILY,
            availableWidth);
    // The title fits on one line at full size, so the scale is 1.0: fontSize 28 and lineHeight 32,
    // or 36 with the tall badge.
    if (numLines == 1) {
      return getCollapsingHeaderTitleStyle(
          1, 1.0, isTallBadgeVisible);
    }
    // does the title fit on a single line at the smaller font size?
    int ptsSmallFont = (int) (COLLAPSING_HEADER_TITLE_FONT_SIZE * COLLAPSING_HEADER_TITLE_SCALE_DOWN_FACTOR);
    // Same width as before, now at ptsSmallFont, which is 22.
    numLines =
        getNumberOfLines(
            displayMetrics,
            assetManager,
            titleText,
            ptsSmallFont,
            COLLAPSING_HEADER_TITLE_FONT_FAMILY,
            availableWidth);
    // At scale 0.8 the font size is (int)(28*0.8)=22 and the line height is 25, or 28 with the
    // tall badge. Titles that still need two or more lines at this size all report 2 below.
    if (numLines == 1) {
      return getCollapsingHeaderTitleStyle(1, COLLAPSING_HEADER_TITLE_SCALE_DOWN_FACTOR, isTallBadgeVisible);
    }
    // must be two lines at the smaller font size
    return getCollapsingHeaderTitleStyle(2, COLLAPSING_HEADER_TITLE_SCALE_DOWN_FACTOR, isTallBadgeVisible);
  }

  /**
   * numberOfLines is stored as a double even though it is computed as an int; JavaScript receives
   * a number either way.
   */
  private static WritableMap getCollapsingHeaderTitleStyle(int numLines, double scale, boolean isTallBadgeVisible) {
    WritableMap props = new WritableNativeMap();
    props.putDouble("numberOfLines", numLines);
    props.putInt("horizontalMargin", COLLAPSING_HEADER_TITLE_HORZ_MARGIN);

    WritableMap fontProps = new WritableNativeMap();
    fontProps.putInt("fontSize", (int) (COLLAPSING_HEADER_TITLE_FONT_SIZE * scale));
    // The line height is scaled by the same factor as the font size, so a tall badge at scale 0.8
    // gives (int)(36*0.8)=28.
    fontProps.putInt("lineHeight", (int) (getCollapsingHeaderTitleLineHeight(isTallBadgeVisible) * scale));
    fontProps.putString("fontFamily", COLLAPSING_HEADER_TITLE_FONT_FAMILY);
    props.putMap("font", fontProps);

    return props;
  }

  private static int getCollapsingHeaderTitleLineHeight(boolean isTallBadgeVisible) {
    return isTallBadgeVisible ?
        COLLAPSING_HEADER_TITLE_LINE_HEIGHT_TALL :
        COLLAPSING_HEADER_TITLE_LINE_HEIGHT_DEFAULT;
  }

  @Override
  public String getName() {
    // Kept identical to the name in the @ReactModule annotation.
    return "TextAndroid";
  }
}
