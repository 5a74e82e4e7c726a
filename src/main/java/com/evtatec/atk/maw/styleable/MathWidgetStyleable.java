/*
 * Reads the MAW styleable attributes from a layout's AttributeSet and pushes each value into
 * MathWidget's setters, falling back to the constants below when an attribute is absent. All three
 * constructors funnel into the three-argument one, which calls init once after the base widget is
 * built. Asset fonts are loaded only outside the layout editor, and the typed array is recycled
 * when every attribute has been applied.
 */
package com.evtatec.atk.maw.styleable;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.evtatec.atk.maw.MathWidget;
import com.evtatec.atk.maw.MathWidgetApi;

/**
 * <p>MathWidget Android mathematical widget with styleable attributes.</p>
 *
 * @see {@link MathWidgetApi} for methods description.
 * @see {@link MathWidget} for non styleable MathWidget.
 */
public final class MathWidgetStyleable extends MathWidget
{

  private static final boolean DBG = false;
  private static final String TAG = "MathWidgetStyleable";

  // default value for MAW attributes
  private final static int DEFAULT_TEXT_COLOR = Color.parseColor("#FF4B5775");
  private final static int DEFAULT_TRANSIENT_COLOR = Color.parseColor("#FFAAAAAA");
  private final static int DEFAULT_INK_COLOR = Color.parseColor("#FF4B5775");
  private final static int DEFAULT_BACKGROUND_COLOR = Color.WHITE;
  private final static int DEFAULT_INK_THICKNESS = 10;
  private static final String DEFAULT_FONT_NAME = "STIXGeneral.ttf";
  private static final String DEFAULT_ITALIC_FONT_NAME = "";
  /**
   * Percent of the widget size; init divides by 100, so 10 becomes a ratio of 0.1.
   */
  private static final int DEFAULT_PADDING_RATIO = 10;
  private static final int DEFAULT_BASELINE_THICKNESS = 2;
  private static final int DEFAULT_BASELINE_COLOR = Color.parseColor("#FFAAAAAA");
  private static final int DEFAULT_RECO_TIMEOUT = 7000;
  private static final int DEFAULT_DECIMALS_COUNT = 3;

  public MathWidgetStyleable(Context context)
  {
    this(context, null);
  }

  public MathWidgetStyleable(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public MathWidgetStyleable(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    // init must follow super because every attribute is applied through the base widget's setters.
    init(context, attrs);
  }

  /**
   * Initialize MathWidget from its XML code.
   *
   * @param context
   * @param attrs
   */
  private void init(Context context, AttributeSet attrs)
  {

    // store resources, and define a typed array bound to this instance to easily get particular
    // attributes
    Resources resources = context.getResources();
    // Must be recycled once all attributes are read, which init does as its last step.
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MAW);

    // typeface first
    if (!this.isInEditMode()) {
      // default typeface path
      String font = DEFAULT_FONT_NAME;
      // custom typeface
      if(attributes.hasValue(R.styleable.MAW_rm)) {
        font =  attributes.getString(R.styleable.MAW_rm);
      }
      Typeface tf = null;
      // Only names ending in ".ttf" are loaded; null or any other name leaves tf null, and a
      // RuntimeException from a missing or bad asset is swallowed with the same result, so
      // setTypeface always receives a typeface or null.
      if((font != null) && (font.endsWith(".ttf"))) {
        try {
          tf = Typeface.createFromAsset(context.getAssets(), font);
        } catch (RuntimeException e) {
          // do not use custom font if exception...
        }
      }
      this.setTypeface(tf);

      // default italic typeface path
      String fontIt = DEFAULT_ITALIC_FONT_NAME;
      // custom italic typeface
      if(attributes.hasValue(R.styleable.MAW_it)) {
        fontIt =  attributes.getString(R.styleable.MAW_it);
      }
      Typeface tfIt = null;
      // The italic font follows the same rule: without a ".ttf" name or on a load failure, null is
      // passed.
      if((fontIt != null) && (fontIt.endsWith(".ttf"))) {
        try {
          tfIt = Typeface.createFromAsset(context.getAssets(), fontIt);
        } catch (RuntimeException e) {
          // do not use custom font if exception...
        }
      }
      this.setItalicTypeface(tfIt);
    }

    // instantiate text color
    int textColor = attributes.getColor(R.styleable.MAW_text_color,
        DEFAULT_TEXT_COLOR);
    setTextColor(textColor);

    // instantiate transient text color
    int transientColor = attributes.getColor(R.styleable.MAW_transient_color,
        DEFAULT_TRANSIENT_COLOR);
    setTransientTextColor(transientColor);

    // instantiate ink color
    int inkColor = attributes.getColor(R.styleable.MAW_ink_color, DEFAULT_INK_COLOR);
    this.setInkColor(inkColor);

    // instantiate thickness
    int inkStrokeWidth = attributes.getInteger(R.styleable.MAW_ink_stroke_width, DEFAULT_INK_THICKNESS);
    this.setInkThickness(inkStrokeWidth);

    // instantiate background color
    int backgroundColor = attributes.getColor(R.styleable.MAW_background_color, DEFAULT_BACKGROUND_COLOR);
    this.setBackgroundColor(backgroundColor);

    // instantiate background drawable.
    // if not set explicitly, use default grid.
    Drawable backgroundDrawable = resources.getDrawable(R.drawable.millimeter_background);
    if(attributes.hasValue(R.styleable.MAW_background_drawable)) {
      backgroundDrawable = attributes.getDrawable(R.styleable.MAW_background_drawable);
    }
    this.setBackgroundDrawable(backgroundDrawable);

    // padding ratio
    float paddingTop = attributes.getInteger(R.styleable.MAW_padding_top, DEFAULT_PADDING_RATIO) / 100f;
    float paddingBottom = attributes.getInteger(R.styleable.MAW_padding_bottom, DEFAULT_PADDING_RATIO) / 100f;
    float paddingLeft = attributes.getInteger(R.styleable.MAW_padding_left, DEFAULT_PADDING_RATIO) / 100f;
    float paddingRight = attributes.getInteger(R.styleable.MAW_padding_right, DEFAULT_PADDING_RATIO) / 100f;
    this.setPaddingRatio(paddingLeft, paddingTop, paddingRight, paddingBottom);

    // baseline color
    int baselineColor = attributes.getColor(R.styleable.MAW_baseline_color, DEFAULT_BASELINE_COLOR);
    this.setBaselineColor(baselineColor);

    // baseline thickness
    int baselineStrokeWidth = attributes.getInteger(R.styleable.MAW_baseline_stroke_width, DEFAULT_BASELINE_THICKNESS);
    this.setBaselineThickness(baselineStrokeWidth);

    // palm rejection
    boolean palmRejection = attributes.getBoolean(R.styleable.MAW_palm_rejection, true);
    this.setPalmRejectionEnabled(palmRejection);
    // Handedness is set only when palm rejection is on: orientation 1 means left-handed, any other
    // value right-handed, and a missing attribute also means right-handed.
    if (palmRejection) {
      if (attributes.hasValue(R.styleable.MAW_handwriting_orientation)) {
        int orientation = attributes.getInt(R.styleable.MAW_handwriting_orientation, 1);
        boolean leftHanded = (orientation == 1);
        this.setPalmRejectionLeftHanded(leftHanded);
      } else {
        this.setPalmRejectionLeftHanded(false);
      }
    }

    // recognition timeout
    long recoTimeout = attributes.getInteger(R.styleable.MAW_recognition_timeout, DEFAULT_RECO_TIMEOUT);
    // The integer attribute is widened to long for the setter.
    this.setRecognitionTimeout(recoTimeout);

    // beautification
    if(attributes.hasValue(R.styleable.MAW_recognition_beautification)) {
      // 1 disables beautification, 2 only fontifies, and any other value, including the default 3,
      // fontifies and solves; without the attribute no option is set.
      int option = attributes.getInteger(R.styleable.MAW_recognition_beautification, 3);
      if(option == 1) {
        this.setBeautificationOption(MathWidgetApi.RecognitionBeautification.BeautifyDisabled);
      } else if(option == 2) {
        this.setBeautificationOption(MathWidgetApi.RecognitionBeautification.BeautifyFontify);
      } else {
        this.setBeautificationOption(MathWidgetApi.RecognitionBeautification.BeautifyFontifyAndSolve);
      }
    }

    // decimals count
    int decimalsCount = attributes.getInteger(R.styleable.MAW_decimals_count, DEFAULT_DECIMALS_COUNT);
    this.setDecimalsCount(decimalsCount);

    // angle unit
    if(attributes.hasValue(R.styleable.MAW_angle_unit)) {
      // Only 1 selects degrees and any other value radians; a missing attribute also selects
      // degrees.
      int angle_unit = attributes.getInt(R.styleable.MAW_angle_unit, 1);
      if(angle_unit == 1) {
        setAngleUnit(MathWidgetApi.AngleUnit.DEGREE);
      } else {
        setAngleUnit(MathWidgetApi.AngleUnit.RADIAN);
      }
    } else {
      setAngleUnit(MathWidgetApi.AngleUnit.DEGREE);
    }

    // terminate consumption of the typed array
    attributes.recycle();
  }
}
