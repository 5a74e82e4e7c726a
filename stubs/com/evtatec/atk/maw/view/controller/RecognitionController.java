// Stand-in for the handwriting toolkit's RecognitionController (not in the first commit): written
// from its caller MathWidget and the recognizer and views it joins.
package com.evtatec.atk.maw.view.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.FrameLayout;

import com.evtatec.atk.maw.MathWidgetApi;
import com.evtatec.atk.maw.SettingsStore;
import com.evtatec.atk.maw.history.HistoryEntry;
import com.evtatec.atk.maw.listener.ConfigurationListener;
import com.evtatec.atk.maw.listener.RecognitionStateListener;
import com.evtatec.atk.maw.listener.TimeoutListener;
import com.evtatec.atk.maw.recognition.ActionType;
import com.evtatec.atk.maw.recognition.RecoItem;
import com.evtatec.atk.maw.recognition.RecognitionCallbacks;
import com.evtatec.atk.maw.recognition.RecognizerBase;
import com.evtatec.atk.maw.recognition.RecognizerCore;
import com.evtatec.atk.maw.solver.CustomSolver;
import com.evtatec.atk.maw.uifw.formitem.api.CalcItem;
import com.evtatec.atk.maw.uifw.formitem.api.FormItemFactory;
import com.evtatec.atk.maw.uifw.formitem.impl.StrokeItemImpl;
import com.evtatec.atk.maw.uifw.formview.impl.FormViewListener;
import com.evtatec.atk.maw.uifw.formview.impl.InkView;
import com.evtatec.atk.maw.uifw.util.InkEvent;
import com.evtatec.atk.maw.uifw.util.ink.InkPoint;
import com.evtatec.atk.maw.view.CaptureView;
import com.evtatec.atk.maw.view.grid.GridInfo;
import com.evtatec.atk.maw.view.grid.GridView;
import com.evtatec.atk.maw.view.ink.FieldUtils;
import com.evtatec.atk.styluscore.InkField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Joins the recognizer to the widget's views: pen input from the capture view goes to the
 * RecognizerCore, and what the recognizer reports becomes typeset items, baseline moves and
 * calls to the widget's listeners, all on the main thread.
 */
public class RecognitionController implements RecognizerBase.RecognizerListener, FormViewListener {
  /** The widget's part of the undo history. */
  public interface ControllerListener {
    void pushHistory(HistoryEntry entry);

    void clearHistory();
  }

  private static final String TAG = "RecognitionController";
  private static final long DEFAULT_RECOGNITION_TIMEOUT = 7000;

  private final RecognizerCore mRecognizer;
  private final CaptureView mCaptureView;
  private final GridView mGridView;
  private final FormItemFactory mItemFactory;
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private final List<CalcItem> mItems = new ArrayList<>();

  private ControllerListener mControllerListener;
  private RecognitionStateListener mStateListener;
  private RecognitionCallbacks.WritingListener mWritingListener;
  private RecognitionCallbacks.ContentListener mContentListener;
  private RecognitionCallbacks.EraseListener mEraseListener;
  private ConfigurationListener mConfigurationListener;
  private TimeoutListener mTimeoutListener;

  private int mTextColor = 0xFF4B5775;
  private int mTransientTextColor = 0xFFAAAAAA;
  private long mRecognitionTimeout = DEFAULT_RECOGNITION_TIMEOUT;
  private int mAngleUnit;
  private int mRoundingMode = 1;
  private boolean mDevOption;
  private boolean mSolving;
  private boolean mTrigonometric;
  private PointF mLastPoint = new PointF();

  private final InkEvent mPenInput = new InkEvent() {
    @Override
    public void onPoint(InkView view, int code, float x, float y) {
      PointF point = new PointF(x, y);
      if (code == DOWN) {
        mRecognizer.setWriting(true);
        mRecognizer.penDown(point);
      } else if (code == MOVE) {
        mRecognizer.penMove(point);
      } else {
        mLastPoint = point;
      }
    }
  };

  /**
   * frame is the widget's content view (the capture and grid views are found in it by tag); a
   * null itemFactory uses the capture view's own.
   */
  public RecognitionController(Context context, FrameLayout frame, FormItemFactory itemFactory) {
    mRecognizer = new RecognizerCore(context);
    mCaptureView = frame != null ? (CaptureView) frame.findViewWithTag("equationView") : null;
    mGridView = frame != null ? (GridView) frame.findViewWithTag("gridView") : null;
    mItemFactory = itemFactory != null || mCaptureView == null ? itemFactory : mCaptureView.createItemFactory();
  }

  public void setControllerListener(ControllerListener listener) {
    mControllerListener = listener;
  }

  public void setRecognitionStateListener(RecognitionStateListener listener) {
    mStateListener = listener;
  }

  public void setWritingListener(RecognitionCallbacks.WritingListener listener) {
    mWritingListener = listener;
  }

  public void setContentListener(RecognitionCallbacks.ContentListener listener) {
    mContentListener = listener;
  }

  public void setEraseListener(RecognitionCallbacks.EraseListener listener) {
    mEraseListener = listener;
  }

  public void setConfigurationListener(ConfigurationListener listener) {
    mConfigurationListener = listener;
  }

  public void setTimeoutListener(TimeoutListener listener) {
    mTimeoutListener = listener;
  }

  /** Joins the recognizer and the views; comes before initialize. */
  public void prepare() {
    mRecognizer.setListener(this);
    mRecognizer.initField(new InkField());
    applyBeautification(MathWidgetApi.RecognitionBeautification.BeautifyFontifyAndSolve, false);
    if (mCaptureView != null) {
      mCaptureView.setListener((FormViewListener) this);
      mCaptureView.onInkEvent(mPenInput);
      if (mCaptureView.getWidth() > 0) {
        sizeChanged(mCaptureView.getWidth(), mCaptureView.getHeight());
      }
    }
  }

  /** Configures the recognizer with the resource files of path, the certificate and the gestures. */
  public void initialize(String path, String[] resources, byte[] certificate, int gestures) {
    if (mConfigurationListener != null) {
      mConfigurationListener.onConfigurationBegin2();
    }
    mRecognizer.loadResources(path, resources, certificate, gestures);
  }

  public void setSettings(SettingsStore settings) {
    if (settings.getAngleUnit() != null) setAngleUnitValue(settings.getAngleUnit() == MathWidgetApi.AngleUnit.RADIAN ? 1 : 0);
    if (settings.getRoundingMode() != null) setRoundingModeValue(settings.getRoundingMode() == MathWidgetApi.RoundingMode.TRUNCATION ? 0 : 1);
    if (settings.getBeautification() != null) applyBeautification(settings.getBeautification(), false);
    if (settings.getTypeface() != null) setTypeface(settings.getTypeface());
    if (settings.getItalicTypeface() != null) setItalicTypeface(settings.getItalicTypeface());
    if (settings.getTextColor() != null) setTextColor(settings.getTextColor());
    if (settings.getTransientTextColor() != null) setTransientTextColor(settings.getTransientTextColor());
    if (settings.getInkColor() != null) setInkColor(settings.getInkColor());
    if (settings.getInkThickness() != null) setInkThickness(settings.getInkThickness());
    if (settings.getBaselineColor() != null) setBaselineColor(settings.getBaselineColor());
    if (settings.getBaselineStyle() != null) setBaselineStyle(settings.getBaselineStyle());
    if (settings.getBaselineThickness() != null) setBaselineThickness(settings.getBaselineThickness());
    if (settings.getPaddingTop() != null) setPaddingTop(settings.getPaddingTop());
    if (settings.getPaddingBottom() != null) setPaddingBottom(settings.getPaddingBottom());
    if (settings.getPaddingLeft() != null) setPaddingLeft(settings.getPaddingLeft());
    if (settings.getPaddingRight() != null) setPaddingRight(settings.getPaddingRight());
    if (settings.getPalmRejectionEnabled() != null || settings.getPalmRejectionLeftHanded() != null) {
      setPalmRejection(settings.getPalmRejectionEnabled() == null || settings.getPalmRejectionEnabled(),
          settings.getPalmRejectionLeftHanded() == null || settings.getPalmRejectionLeftHanded());
    }
    if (settings.getRecognitionTimeout() != null) setRecognitionTimeout(settings.getRecognitionTimeout());
    if (settings.getDecimalsCount() != null) setDecimalsCount(settings.getDecimalsCount());
    if (settings.getCustomSolver() != null) setCustomSolver(settings.getCustomSolver());
  }

  public void release() {
    mHandler.removeCallbacksAndMessages(null);
    mRecognizer.cancelPendingSync();
    mRecognizer.release();
    if (mCaptureView != null) {
      mCaptureView.setListener((FormViewListener) null);
    }
  }

  // ---- content ----

  public byte[] serialize() {
    return mRecognizer.serialize();
  }

  /** false when the bytes are no archive this recognizer reads. */
  public boolean unserialize(byte[] content, boolean force) {
    return mRecognizer.loadArchive(content, force);
  }

  public void clearContent(boolean force) {
    mRecognizer.clear(force);
    removeItems();
    if (mCaptureView != null) {
      mCaptureView.clearAll();
    }
  }

  public void addField(InkField field, boolean quiet) {
    startTimeout();
    mRecognizer.addSymbols(field, quiet);
  }

  /** Shows field again, as an undo or redo does. */
  public void restoreField(InkField field, boolean isTrigonometric) {
    mRecognizer.recognizeField(new InkField(field), new ActionType(ActionType.RESTORE), false);
    mTrigonometric = isTrigonometric;
    if (mStateListener != null) {
      mStateListener.onTrigonometricFunctionUsed(isTrigonometric);
    }
  }

  public void recognize(String text) {
    startTimeout();
    mRecognizer.recognizeString(text);
  }

  public boolean isEmpty() {
    return mRecognizer.isFieldEmpty();
  }

  public boolean isBusy() {
    return mSolving || mRecognizer.isWriting();
  }

  /** The recognizer is configured, has caught up with the input, and there is something to solve. */
  public boolean canSolve() {
    return mRecognizer.isReady() && !mRecognizer.isFieldEmpty();
  }

  /** Runs the actions (ActionType flags) on the current field now. */
  public void executeAction(int actions) {
    mRecognizer.recognizeCurrentField(new ActionType(actions));
  }

  /** Runs the actions once the main thread is done with what it is doing. */
  public void requestAction(final int actions) {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        executeAction(actions);
      }
    });
  }

  /** The field shown, or an empty one before any recognition. */
  public InkField getResultField() {
    InkField field = mRecognizer.getCurrentField();
    return field != null ? new InkField(field) : new InkField();
  }

  public String getText() {
    return mRecognizer.getResultText();
  }

  public String getLaTeX() {
    return mRecognizer.getResultLatex();
  }

  public String getMathML() {
    return mRecognizer.getResultMathMl();
  }

  /** The capture view drawn over background, at the capture view's size. */
  public Bitmap renderImage(Context context, BitmapDrawable background) {
    int width = mCaptureView != null ? Math.max(1, mCaptureView.getWidth()) : 1;
    int height = mCaptureView != null ? Math.max(1, mCaptureView.getHeight()) : 1;
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    if (background.getBitmap() != null) {
      background.setBounds(0, 0, width, height);
      background.draw(canvas);
    }
    if (mCaptureView != null) {
      mCaptureView.draw(canvas);
    }
    return bitmap;
  }

  // ---- settings ----

  /** 0 for degrees, 1 for radians. */
  public void setAngleUnitValue(int unit) {
    mAngleUnit = unit;
    mRecognizer.setSolverOptions(solverOptions());
  }

  public int getAngleUnitValue() {
    return mAngleUnit;
  }

  /** 0 for truncation, 1 for rounding. */
  public void setRoundingModeValue(int mode) {
    mRoundingMode = mode;
    mRecognizer.setSolverOptions(solverOptions());
  }

  public int getRoundingModeValue() {
    return mRoundingMode;
  }

  private int solverOptions() {
    return mAngleUnit | mRoundingMode << 1;
  }

  public void setDecimalsCount(int decimals) {
    mRecognizer.setSolverThreshold(decimals);
  }

  public void setCustomSolver(CustomSolver solver) {
    mRecognizer.setSolver(solver);
  }

  /**
   * Disabled leaves the ink as written; fontify typesets it inside the drawing area; fontify and
   * solve also solves it. With refresh the current field is shown again that way.
   */
  public void applyBeautification(MathWidgetApi.RecognitionBeautification option, boolean refresh) {
    int mode = 0;
    if (option != MathWidgetApi.RecognitionBeautification.BeautifyDisabled) {
      mode = 0x1 | 0x2;
    }
    if (option == MathWidgetApi.RecognitionBeautification.BeautifyFontifyAndSolve) {
      mode |= 0x4;
    }
    mRecognizer.setRecoMode(mode);
    if (refresh) {
      requestAction(ActionType.REFRESH);
    }
  }

  public void setTypeface(Typeface typeface) {
    mRecognizer.setTypeface(typeface);
  }

  public void setItalicTypeface(Typeface typeface) {
    mRecognizer.setItalicTypeface(typeface);
  }

  public void setTextColor(int color) {
    mTextColor = color;
  }

  public void setTransientTextColor(int color) {
    mTransientTextColor = color;
  }

  public void setInkColor(int color) {
    if (mCaptureView != null) {
      mCaptureView.setInkColor(color);
      mCaptureView.setPenColor(color);
    }
  }

  public void setInkThickness(int thickness) {
    if (mCaptureView != null) {
      mCaptureView.setStrokeWidth(thickness);
      mCaptureView.setPenWidth(thickness);
    }
  }

  public void setBaselineColor(int color) {
    if (mGridView != null) mGridView.setBaselineColor(color);
  }

  public void setBaselineStyle(DashPathEffect style) {
    if (mGridView != null) mGridView.setBaselineEffect(style);
  }

  public void setBaselineThickness(int thickness) {
    if (mGridView != null) mGridView.setBaselineOffset(thickness);
  }

  public void setPaddingTop(float ratio) {
    mRecognizer.setMarginTop(ratio);
  }

  public void setPaddingBottom(float ratio) {
    mRecognizer.setMarginBottom(ratio);
  }

  public void setPaddingLeft(float ratio) {
    mRecognizer.setMarginLeft(ratio);
  }

  public void setPaddingRight(float ratio) {
    mRecognizer.setMarginRight(ratio);
  }

  /** With palm rejection on, only the pen moving the way the writer's hand writes starts ink. */
  public void setPalmRejection(boolean enabled, boolean leftHanded) {
    if (mCaptureView != null) mCaptureView.setInkEnabled(enabled, leftHanded);
  }

  public void setRecognitionTimeout(long timeout) {
    mRecognitionTimeout = timeout;
  }

  /** Shows the debug grid and the outlines of typeset items. */
  public void setDevOptionEnabled(boolean enabled) {
    mDevOption = enabled;
    if (mGridView != null) {
      mGridView.setDrawGrid(enabled);
      mGridView.invalidate();
    }
  }

  // ---- pen input (FormViewListener) ----

  @Override
  public void strokeStarted(StrokeItemImpl stroke) {
    if (mWritingListener != null) mWritingListener.onWritingBegin2();
  }

  @Override
  public void strokeUpdated(StrokeItemImpl stroke) {
  }

  /** The stroke goes to the recognizer with its pressures; the timeout runs from now. */
  @Override
  public void strokeCommitted(StrokeItemImpl stroke) {
    List<Float> pressures = new ArrayList<>();
    for (Object point : stroke.getPoints()) {
      pressures.add(((InkPoint) point).pressure);
    }
    startTimeout();
    mRecognizer.penUp(mLastPoint, pressures);
    if (mStateListener != null) mStateListener.onPendingStrokesAdded();
  }

  /** The recognition timeout runs from now: the recognizer goes idle then, unless the pen comes down. */
  private void startTimeout() {
    mRecognizer.setPendingTimestamp(SystemClock.uptimeMillis() + mRecognitionTimeout);
  }

  @Override
  public void strokeEnded() {
    if (mWritingListener != null) mWritingListener.onWritingEnd2();
  }

  /** Another pointer took over: the stroke being written is dropped. */
  @Override
  public void eraseStarted() {
    if (mRecognizer.isWriting()) {
      mRecognizer.abortPen();
    }
  }

  @Override
  public void sizeChanged(int width, int height) {
    mRecognizer.setDrawingArea(new RectF(0, 0, width, height));
  }

  // ---- recognizer messages ----

  @Override
  public void onRecognizerMessage(int what, Object data) {
    switch (what) {
      case 2:
        if (mConfigurationListener != null) mConfigurationListener.onConfigurationFinished((Boolean) data);
        break;
      case 3:
        if (mConfigurationListener != null) mConfigurationListener.onConfigurationError((String) data);
        break;
      case 6:
        if (mStateListener != null) mStateListener.onRecognitionResultUpdated((InkField) data);
        break;
      case 7:
        if (mEraseListener != null) {
          mEraseListener.onEraseGesture2();
          mEraseListener.onEraseGestureDone(false);
        }
        break;
      case 9:
        if (mTimeoutListener != null) mTimeoutListener.onRecognitionTimeout2();
        break;
      case 12:
        Log.d(TAG, "Recognizer state: " + data);
        break;
      case 13:
        mSolving = (Boolean) data;
        break;
      case 14:
        if (mControllerListener != null) mControllerListener.pushHistory((HistoryEntry) data);
        break;
      case 15:
        if (data != null && mGridView != null) mGridView.moveBaseline(((GridInfo) data).getBaseline());
        break;
      case 16:
        showItems((List) data);
        break;
      case 17:
        boolean trigonometric = FieldUtils.usesTrigonometry((InkField) data);
        if (trigonometric != mTrigonometric && mStateListener != null) {
          mStateListener.onTrigonometricFunctionUsed(trigonometric);
        }
        mTrigonometric = trigonometric;
        break;
      case 18:
        if (!(Boolean) data && mContentListener != null) mContentListener.onEraseContent();
        break;
      default:
        break;
    }
  }

  /**
   * Replaces the typeset items with those of the result, each moving from where it was written
   * to its place. Once everything is typeset, the ink is faded out.
   */
  private void showItems(List recoItems) {
    if (mCaptureView == null || mItemFactory == null) {
      return;
    }
    removeItems();
    boolean inkLeft = false;
    for (Object entry : recoItems) {
      RecoItem recoItem = (RecoItem) entry;
      if (recoItem.getLabel() == null) {
        inkLeft = true;
        continue;
      }
      CalcItem item = mItemFactory.createItem();
      item.setGlyph(recoItem.getLabel(), recoItem.getTypeface(), recoItem.getItalicTypeface(), mTextColor, mTransientTextColor);
      item.setBounds(recoItem.getBoundingRect());
      item.setTargetBounds(recoItem.getTargetRect());
      item.setAnimationDuration(recoItem.getDuration());
      item.setTransientEnabled(true);
      item.setTransientMode(recoItem.isInRange());
      item.setDebugDraw(mDevOption);
      mCaptureView.addItem(item);
      item.release();
      mItems.add(item);
    }
    if (!inkLeft && !mItems.isEmpty()) {
      mCaptureView.addStrokes(Collections.emptyList(), true);
    }
  }

  private void removeItems() {
    if (mCaptureView != null) {
      for (CalcItem item : mItems) {
        mCaptureView.insertItem(item, false);
      }
    }
    mItems.clear();
  }
}
