/*
 * Builds an antialiased TextPaint from a view's XML attributes in two lookups: textAppearance and
 * textColor come from the view, then textSize and the custom fontPath come from the style the
 * appearance names. obtainStyledAttributes expects sorted attribute ids and returns values in
 * array order, so each array is sorted first and each value's index is found by binary search on
 * the sorted array.
 */
package org.alrilix.android.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.google.common.base.Preconditions;

import java.util.Arrays;

import org.alrilix.android.R;

public final class TextUtils {

  /**
   * Sorted array of attribute identifiers of the `android:textAppearance` and `android:textColor`
   * attributes that we look for and process in the TextPaint
   */
  private static final int[] TEXT_ATTRIBUTE_INDICES = {
      android.R.attr.textAppearance,
      android.R.attr.textColor
  };

  /**
   * Sorted array of attribute identifiers that we use to extract data from the textAppearance
   * itself
   */
  private static final int[] TEXT_APPEARANCE_ATTRIBUTE_INDICES = {
          android.R.attr.textSize,
          R.attr.fontPath
  };

  static {
    // Static initializers run top to bottom, so this sort must stay above the binarySearch that
    // sets TEXT_APPEARANCE_INDEX.
    Arrays.sort(TEXT_ATTRIBUTE_INDICES);
  }

  /**
   * Position in the sorted array, which is also the index into the TypedArray that
   * obtainStyledAttributes returns.
   */
  private static final int TEXT_APPEARANCE_INDEX =
      Arrays.binarySearch(TEXT_ATTRIBUTE_INDICES, android.R.attr.textAppearance);

  static {
    Arrays.sort(TEXT_APPEARANCE_ATTRIBUTE_INDICES);
  }

  private static final int FONT_PATH_INDEX =
          Arrays.binarySearch(TEXT_APPEARANCE_ATTRIBUTE_INDICES, R.attr.fontPath);

  private static final int TEXT_SIZE_INDEX =
          Arrays.binarySearch(TEXT_APPEARANCE_ATTRIBUTE_INDICES, android.R.attr.textSize);

  public static TextPaint extractTextPaintFromAttributes(
      Context context,
      AttributeSet attrs) {

    TypedArray typedArray = context.obtainStyledAttributes(attrs, TEXT_ATTRIBUTE_INDICES);

    // The -1 default marks a missing textAppearance; checkArgument then throws
    // IllegalArgumentException.
    int textAppearance = typedArray.getResourceId(TEXT_APPEARANCE_INDEX, -1);
    Preconditions.checkArgument(textAppearance != -1, "textAppearance not found.");
    TypedArray typedArrayTextAppearance = context.obtainStyledAttributes(textAppearance,
            TEXT_APPEARANCE_ATTRIBUTE_INDICES);

    // Null when the appearance has no fontPath; createTextPaint then leaves the default typeface.
    String fontPath = typedArrayTextAppearance.getString(FONT_PATH_INDEX);

    // Converts the dimension, such as sp, to whole pixels; -1 marks a missing textSize.
    int textSize = typedArrayTextAppearance.getDimensionPixelSize(TEXT_SIZE_INDEX, -1);
    Preconditions.checkArgument(textSize != -1, "textSize not found in the provided textAppearance.");

    int textColorIndex = Arrays.binarySearch(TEXT_ATTRIBUTE_INDICES, android.R.attr.textColor);
    // The -1 default is 0xFFFFFFFF as ARGB, opaque white, when the view sets no textColor.
    int textColor = typedArray.getColor(textColorIndex, -1);

    // Both arrays are recycled only after every value has been read out of them.
    typedArray.recycle();
    typedArrayTextAppearance.recycle();
    return createTextPaint(context, textSize, textColor, fontPath);
  }

  private static TextPaint createTextPaint(
      Context context,
      int textSize,
      int textColor,
      String fontPath) {
    TextPaint textPaint = new TextPaint();
    textPaint.setTextSize(textSize);
    textPaint.setColor(textColor);
    if (fontPath != null) {
      textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
    }
    textPaint.setAntiAlias(true);
    return textPaint;
  }
}
