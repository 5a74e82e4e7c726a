/*
 * Implements the math handwriting widget as an Android RelativeLayout. The constructor builds the
 * content and capture views and an undo/redo manager. configure() then loads the StylusCore native
 * library, builds the recognition controller and registers this object as that controller's
 * controller, state, writing, content, erase, configuration and timeout listener. Most API calls
 * delegate to that controller. Several of them dereference it without a null check, so they need
 * configure() to have run: serialize, unserialize, clear, solve, isEmpty, getRoundingMode,
 * getResultAsImage, addSymbols and getResultAsSymbolList. Symbols are converted to and from ink
 * fields here, with character boxes and a tag range marking transitory characters.
 */
package com.evtatec.atk.maw;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.DashPathEffect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evtatec.atk.maw.debug.BuildConfig;
import com.evtatec.atk.maw.history.HistoryEntry;
import com.evtatec.atk.maw.listener.ConfigurationListener;
import com.evtatec.atk.maw.listener.RecognitionStateListener;
import com.evtatec.atk.maw.listener.TimeoutListener;
import com.evtatec.atk.maw.recognition.ActionType;
import com.evtatec.atk.maw.recognition.RecognitionCallbacks;
import com.evtatec.atk.maw.recognition.RectConverter;
import com.evtatec.atk.maw.solver.CustomSolver;
import com.evtatec.atk.maw.undoredo.UndoRedoManager;
import com.evtatec.atk.maw.view.CaptureView;
import com.evtatec.atk.maw.view.ContentView;
import com.evtatec.atk.maw.view.controller.RecognitionController;
import com.evtatec.atk.styluscore.Candidate;
import com.evtatec.atk.styluscore.InkField;
import com.evtatec.atk.styluscore.InkItem;
import com.evtatec.atk.styluscore.InkRange;
import com.evtatec.atk.styluscore.InkTag;
import com.evtatec.atk.styluscore.Segment;
import com.evtatec.atk.styluscore.VoTimeStamp;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the content view and forwards the API to a RecognitionController that exists only after
 * configure(). Setters called earlier are stored in settings and applied at the end of
 * configure(). Engine callbacks become numbered messages on the shared EventHandler, which
 * configure() or the listener setters create on first use.
 */
public class MathWidget extends RelativeLayout implements MathWidgetApi, ConfigurationListener, RecognitionStateListener, TimeoutListener, UndoRedoManager.HistoryListener, RecognitionCallbacks.WritingListener, RecognitionCallbacks.EraseListener, RecognitionCallbacks.ContentListener,
    CaptureView.Listener, RecognitionController.ControllerListener
{
  /**
   * Gates the Log.d and Log.w calls below; the invalid-ratio warnings in isValidRatio are logged
   * regardless of this flag.
   */
  private static final boolean debugLogging = BuildConfig.DEBUG;
  private static final String TAG = "MathWidget";

  /**
   * Created on the thread that constructs the view, so SolveTask and ConfigureNotifier posted to
   * it run later on that thread instead of inside the calling method.
   */
  private final Handler mainHandler;
  /**
   * Returned by getErrorString; null until the engine reports an error.
   */
  private String errorString;
  /**
   * Remembers the options given to the setters, even when a controller already exists, so that
   * configure() can hand the whole set to the controller it creates.
   */
  private final SettingsStore settings = new SettingsStore();
  /**
   * Defaults to the app's files directory, except in the layout editor where it stays null; it is
   * read only when configure() initializes the controller.
   */
  private String resourcesPath;
  /**
   * The listener fields keep the last registered instance of each kind; delivery goes through the
   * EventHandler, which is given each listener as it is set.
   */
  private OnConfigureListener configureListener;
  private OnRecognitionListener recognitionListener;
  private OnTimeoutListener timeoutListener;
  private OnWritingListener writingListener;
  private OnGestureListener gestureListener;
  private OnSolvingListener solvingListener;
  private OnUndoRedoListener undoRedoListener;

  /**
   * Created in the constructor with this widget as its history listener, so undo/redo state exists
   * before configure().
   */
  private UndoRedoManager history;
  /**
   * Null until configure(); methods that guard on it fall back to the stored settings or to empty
   * results.
   */
  private RecognitionController controller;
  /**
   * Package-visible capture surface taken from the content view; it is hidden when configuration
   * begins.
   */
  CaptureView captureView;
  /**
   * Last trigonometric flag from the engine; setAngleUnit requests a refresh only while it is
   * true.
   */
  private boolean trigonometricUsed;
  /**
   * Created lazily by ensureEventHandler and shared by every listener setter and engine callback.
   */
  private EventHandler eventHandler;

  public MathWidget(final Context context)
  {
    this(context, null);
  }

  public MathWidget(final Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public MathWidget(final Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    // Skipped in the layout editor, which leaves resourcesPath null until setResourcesPath is
    // called.
    if (this.isInEditMode() == false)
    {
      resourcesPath = context.getFilesDir().getPath();
    }

    mainHandler = new Handler();

    // Create undo redo manager
    history = new UndoRedoManager(this);

    // Configure the content view
    ContentView contentView = new ContentView(context);
    captureView = contentView.getCaptureView();
    captureView.setListener(this);
    // The content view fills the whole widget in both directions.
    addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    // disable hardware acceleration for API 14+
    if (android.os.Build.VERSION.SDK_INT >= 14)
    {
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }

  // ********************************************************************************
  // MathWidget API
  // ********************************************************************************

  @Override
  public byte[] serialize()
  {
    return controller.serialize();
  }

  @Override
  public boolean unserialize(byte[] binaryContent, boolean force)
  {
    return controller.unserialize(binaryContent, force);
  }

  @Override
  public void setResourcesPath(String path)
  {
    if (debugLogging)
    {
      Log.d(TAG, "Load resources path from");
    }
    // Only affects a later configure(); an already built controller keeps the path it was
    // initialized with.
    resourcesPath = path;
  }

  @Override
  public void setEnginePath(String enginePath)
  {
    if (debugLogging)
    {
      Log.d(TAG, "Load engine from path " + enginePath);
    }
    // A path ending in .so is loaded as is; any other path is taken as a directory, so "dir"
    // becomes "dir/libStylusCore.so".
    if (enginePath.endsWith(".so"))
    {
      System.load(enginePath);
    }
    else
    {
      System.load(enginePath + "/libStylusCore.so");
    }
  }

  @Override
  public void configure(Context context, String[] languages, byte[] resources, int timeout)
  {
    if (debugLogging)
    {
      Log.d(TAG, "Configure View controller");
    }

    // Loads the engine by library name from the app's native library path.
    System.loadLibrary("StylusCore");

    // The handler must exist before the controller is built, because the callbacks registered
    // below send messages to it without checking for null.
    ensureEventHandler();

    // The frame is found by its tag among this widget's descendant views.
    final FrameLayout equationFrameView = (FrameLayout) findViewWithTag("equationFrameView");
    controller = new RecognitionController(context, equationFrameView, null);
    controller.setControllerListener(this);
    controller.setRecognitionStateListener(this);
    controller.setWritingListener(this);
    controller.setContentListener(this);
    controller.setEraseListener(this);
    controller.setConfigurationListener(this);
    controller.setTimeoutListener(this);

    // Apply the engine initialization
    controller.prepare();

    // Configure the controller
    controller.initialize(resourcesPath, languages, resources, timeout);

    // Apply settings that might have been queued
    controller.setSettings(settings);
  }

  @Override
  public void release(Context context)
  {
    if (debugLogging)
    {
      Log.d(TAG, "Release equation recognition engine");
    }
    if (controller != null)
    {
      controller.release();
    }
  }

  @Override
  public void setOnConfigureListener(OnConfigureListener listener)
  {
    // Each listener setter stores the listener and registers it on the shared EventHandler,
    // creating the handler first if neither configure() nor another setter has done so.
    configureListener = listener;
    ensureEventHandler();
    eventHandler.setListener(configureListener);
  }

  @Override
  public void setOnSolvingListener(OnSolvingListener listener)
  {
    solvingListener = listener;
    ensureEventHandler();
    eventHandler.setListener(solvingListener);
  }

  @Override
  public void setOnRecognitionListener(OnRecognitionListener listener)
  {
    recognitionListener = listener;
    ensureEventHandler();
    eventHandler.setListener(recognitionListener);
  }

  @Override
  public void setOnTimeoutListener(OnTimeoutListener listener)
  {
    timeoutListener = listener;
    ensureEventHandler();
    eventHandler.setListener(timeoutListener);
  }

  @Override
  public void setOnWritingListener(OnWritingListener listener)
  {
    writingListener = listener;
    ensureEventHandler();
    eventHandler.setListener(writingListener);
  }

  @Override
  public void setOnGestureListener(OnGestureListener listener)
  {
    gestureListener = listener;
    ensureEventHandler();
    eventHandler.setListener(gestureListener);
  }

  @Override
  public void setOnUndoRedoListener(OnUndoRedoListener listener)
  {
    undoRedoListener = listener;
    ensureEventHandler();
    eventHandler.setListener(undoRedoListener);
  }

  @Override
  public void setAngleUnit(final AngleUnit unit)
  {
    // Stored first so configure() can replay it; the controller receives 1 for RADIAN and 0 for
    // DEGREE.
    settings.setAngleUnit(unit);

    if (controller != null)
    {
      controller.setAngleUnitValue(unit == AngleUnit.RADIAN ? 1 : 0);

      // Update solved field due to modified computation units
      if (trigonometricUsed && (controller != null))
      {
        controller.requestAction(ActionType.REFRESH);
      }
    }
  }

  @Override
  public void setRoundingMode(final RoundingMode mode)
  {
    settings.setRoundingMode(mode);
    if (controller != null)
    {
      // TRUNCATION is sent as 0 and ROUNDING as 1; unlike setAngleUnit, the refresh is requested
      // whatever the content is.
      controller.setRoundingModeValue(mode == RoundingMode.TRUNCATION ? 0 : 1);
      controller.requestAction(ActionType.REFRESH);
    }
  }

  @Override
  public void setBeautificationOption(RecognitionBeautification option)
  {
    settings.setBeautification(option);
    if (controller != null)
    {
      controller.applyBeautification(option, true);
    }
  }

  @Override
  public void setTypeface(Typeface typeface)
  {
    settings.setTypeface(typeface);
    if (controller != null)
    {
      controller.setTypeface(typeface);
    }
  }

  @Override
  public void setItalicTypeface(Typeface typeface)
  {
    settings.setItalicTypeface(typeface);
    if (controller != null)
    {
      controller.setItalicTypeface(typeface);
    }
  }

  @Override
  public void setTextColor(int color)
  {
    settings.setTextColor(color);
    if (controller != null)
    {
      controller.setTextColor(color);
    }
  }

  @Override
  public void setPaddingRatio(float left, float top, float right, float bottom)
  {
    // All four ratios are checked before any is stored, so one bad value leaves every padding
    // unchanged: with (0.1, 0.2, 1.5, 0.0) the right value fails and nothing is written.
    if (!isValidRatio(left, "Invalid left padding ratio, use all defaults paddings."))
      return;
    if (!isValidRatio(top, "Invalid top padding ratio, use all defaults paddings."))
      return;
    if (!isValidRatio(right, "Invalid right padding ratio, use all defaults paddings."))
      return;
    if (!isValidRatio(bottom, "Invalid bottom padding ratio, use all defaults paddings."))
      return;

    settings.setPaddingTop(top);
    settings.setPaddingBottom(bottom);
    settings.setPaddingLeft(left);
    settings.setPaddingRight(right);

    if (controller != null)
    {
      controller.setPaddingTop(top);
      controller.setPaddingBottom(bottom);
      controller.setPaddingLeft(left);
      controller.setPaddingRight(right);
    }
  }

  @Override
  public void setBaselineColor(int color)
  {
    settings.setBaselineColor(color);
    if (controller != null)
    {
      controller.setBaselineColor(color);
    }
  }

  @Override
  public void setBaselineStyle(DashPathEffect style)
  {
    settings.setBaselineStyle(style);
    if (controller != null)
    {
      controller.setBaselineStyle(style);
    }
  }

  @Override
  public void setInkColor(int color)
  {
    settings.setInkColor(color);
    if (controller != null)
    {
      controller.setInkColor(color);
    }
  }

  @Override
  public void setInkThickness(int thickness)
  {
    // A thickness of zero or less is only logged, and the previously stored thickness stays in
    // effect.
    if (thickness <= 0)
    {
      if (debugLogging)
      {
        Log.d(TAG, "Invalid thickness value then use default");
      }
    }
    else
    {
      settings.setInkThickness(thickness);
      if (controller != null)
      {
        controller.setInkThickness(thickness);
      }
    }
  }

  @Override
  public void clear(boolean force)
  {
    // Requires configure(). Content is cleared with the force flag, and then the undo/redo stack
    // is emptied, so undo cannot bring the cleared content back.
    controller.clearContent(force);
    clearHistory();
  }

  @Override
  public final void pushHistory(HistoryEntry historyEntry)
  {
    if (history != null)
    {
      history.push(historyEntry);
    }
  }

  @Override
  public final void clearHistory()
  {
    if (history != null)
    {
      // empty the undo/redo stack
      history.clear();
    }
  }

  @Override
  public void undo()
  {
    // A null pop means there is nothing to undo, and the call does nothing.
    HistoryEntry pop = history.popUndo();
    if (pop != null)
    {
      // The field and its trigonometric flag are read before release() and consume() are called on
      // the entry; only these saved values are used afterwards to restore the controller's field.
      final InkField field = pop.getUndoField();
      RecognitionController ctrl = controller;
      boolean isTrigo = pop.isUndoTrigonometric();
      pop.release();
      pop.consume();
      ctrl.restoreField(field, isTrigo);
      history.notifyStateChanged();
    }
  }

  @Override
  public void redo()
  {
    // Mirrors undo(), using the redo side of the popped entry.
    HistoryEntry pop = history.popRedo();
    if (pop != null)
    {
      final InkField field = pop.getRedoField();
      RecognitionController ctrl = controller;
      boolean isTrigo = pop.isRedoTrigonometric();
      pop.release();
      pop.consume();
      ctrl.restoreField(field, isTrigo);
      history.notifyStateChanged();
    }
  }

  @Override
  public void solve()
  {
    // When the controller reports that it can solve, a SolveTask is posted to run later on
    // mainHandler's thread; otherwise the SOLVE action is executed on the controller straight
    // away.
    if (controller.canSolve())
    {
      mainHandler.post(new SolveTask(this));
    }
    else
    {
      controller.executeAction(ActionType.SOLVE);
    }
  }

  @Override
  public boolean canUndo()
  {
    // Works before configure(), since history is created in the constructor.
    return history.canUndo();
  }

  @Override
  public boolean canRedo()
  {
    return history.canRedo();
  }

  @Override
  public boolean isBusy()
  {
    // Reports false before configure() instead of failing.
    return (controller != null) && controller.isBusy();
  }

  @Override
  public boolean isEmpty()
  {
    return controller.isEmpty();
  }

  @Override
  public String getResultAsText()
  {
    // Each text export returns an empty string before configure().
    if (controller != null)
    {
      return controller.getText();
    }
    return "";
  }

  @Override
  public String getResultAsMathML()
  {
    if (controller != null)
    {
      return controller.getMathML();
    }
    return "";
  }

  @Override
  public String getResultAsLaTeX()
  {
    if (controller != null)
    {
      return controller.getLaTeX();
    }
    return "";
  }

  @Override
  public Bitmap getResultAsImage(final Context context, final int size)
  {
    final Resources resources = context.getResources();
    // size is used as the drawable resource id to decode; the bitmap is wrapped as a drawable and
    // handed to the controller's renderImage together with the context.
    final Bitmap originBitmap = BitmapFactory.decodeResource(resources, size);
    final BitmapDrawable fontBitmap = new BitmapDrawable(resources, originBitmap);
    return controller.renderImage(context, fontBitmap);
  }

  @Override
  public void setBackgroundColor(int color)
  {
    super.setBackgroundColor(color);
  }

  @SuppressWarnings("deprecation")
  @Override
  public void setBackgroundDrawable(Drawable background)
  {
    super.setBackgroundDrawable(background);
  }

  @Override
  public void setBackgroundResource(int resid)
  {
    // background resources are ignored
  }

  @Override
  public void setPalmRejectionEnabled(boolean enabled)
  {
    settings.setPalmRejectionEnabled(enabled);
    if (controller != null)
    {
      // The stored left-handed value can be null; if setPalmRejectionLeftHanded was never called,
      // it counts as true.
      boolean isEnabled = settings.getPalmRejectionLeftHanded() != null ? settings.getPalmRejectionLeftHanded() : true;
      controller.setPalmRejection(enabled, isEnabled);
    }
  }

  @Override
  public void setPalmRejectionLeftHanded(boolean isEnabled)
  {
    settings.setPalmRejectionLeftHanded(isEnabled);
    if (controller != null)
    {
      // Passes true as the enabled argument whatever setPalmRejectionEnabled stored; only the
      // left-handed choice is saved here.
      controller.setPalmRejection(true, isEnabled);
    }
  }

  @Override
  public void setBaselineThickness(int thickness)
  {
    // Same rule as setInkThickness: a value of zero or less is only logged.
    if (thickness <= 0)
    {
      if (debugLogging)
      {
        Log.w(TAG, "Invalid baseline thickness value then use default");
      }
    }
    else
    {
      settings.setBaselineThickness(thickness);
      if (controller != null)
      {
        controller.setBaselineThickness(thickness);
      }
    }
  }

  @Override
  public void addSymbol(Symbol symbol, boolean quiet)
  {
    // A one-element list lets single and batch insertion share addSymbols.
    List<Symbol> symbols = new ArrayList<Symbol>();
    symbols.add(symbol);
    addSymbols(symbols, quiet);
  }

  /**
   * Builds one InkField from all the symbols: an enclosing candidate of type 4 receives one type 5
   * character candidate per label character, and the finished field is added to the controller. A
   * non-transitory character gets a char-box ink item, which is referenced from both its character
   * segment and the enclosing segment content. A transitory character instead gets a one-character
   * string holder in a shared range, and that range later becomes the field's tag 5.
   */
  @Override
  public void addSymbols(List symbols, boolean quiet)
  {
    // Create enclosing candidate
    Candidate r_enclosing = new Candidate();
    r_enclosing.setType(4);
    Segment r_enclosingContent = new Segment();

    // Transitory character locations
    final InkRange transitoryCharLocations = new InkRange();

    for (Object entry : symbols)
    {
      // Each entry is cast to Symbol, so an element of any other type throws ClassCastException; a
      // symbol with an empty label adds no candidates.
      Symbol symbol = (Symbol) entry;

      // Reference symbol bounding box
      final RectF symbolBox = symbol.boundingBox;

      // Element candidates
      final int labelLength = symbol.label.length();
      for (int j = 0; j < labelLength; ++j)
      {
        String label = symbol.label.substring(j, j + 1);

        // Simple partition of the symbol bounding box depending on the number of candidate elements
        final float characterWidth = symbolBox.width() / symbol.label.length();
        final RectF characterBox = new RectF(symbolBox.left + j * characterWidth, symbolBox.top, symbolBox.left + (j + 1) * characterWidth, symbolBox.bottom);

        // Create the character candidate
        final Candidate r_character = new Candidate();
        r_character.setType(5);
        r_character.setLabel(label);
        final Segment r_characterContent = new Segment();
        r_characterContent.append(r_character);
        r_characterContent.selectLastCandidate();

        if (!symbol.transitory)
        {
          // The ink item is a character box at the computed rectangle converted with
          // RectConverter, stamped with a new VoTimeStamp; the same item backs the character
          // segment and the enclosing segment content.
          final InkItem r_inputItem = InkItem.createCharBox(RectConverter.toInkBox(characterBox), new VoTimeStamp());
          r_characterContent.append(new InkRange(r_inputItem));
          r_enclosing.append(r_characterContent);
          r_enclosingContent.append(new InkRange(r_inputItem));
        }
        else
        {
          // Unreferenced character
          transitoryCharLocations.append(new InkRange(InkItem.createStringHolder(1)));
          // Every transitory character appends to this same range object, which is also the one
          // the tag below is built from.
          r_characterContent.append(transitoryCharLocations);
          r_enclosing.append(r_characterContent);
        }
      }
    }
    // The enclosing candidate is appended only after the loop, once it holds every character
    // candidate.
    r_enclosingContent.append(r_enclosing);
    r_enclosingContent.selectLastCandidate();

    // Create the field
    InkField field = InkField.fromSegment(r_enclosingContent);

    // Tag the transitory characters
    if (!transitoryCharLocations.isEmpty())
    {
      // The tag is added only when at least one transitory character exists; the tagged field
      // replaces the untagged one before insertion.
      field = field.taggedWith(new InkTag(5, transitoryCharLocations));
    }

    // Insert
    controller.addField(field, quiet);
  }

  @Override
  public List getResultAsSymbolList()
  {
    // Result to extract
    final ArrayList<Symbol> symbols = new ArrayList<Symbol>();

    // Requires configure(). Segments and the tag range are read with the same number 5 that
    // addSymbols writes.
    final InkField field = controller.getResultField();
    final List<Segment> segments = field.segments(5);
    final InkRange transitoryCharsRange = field.tagRange(5);
    for (int i = 0, count = segments.size(); i < count; i++)
    {
      // Reference segment
      final Segment segment = segments.get(i);

      final String segmentLabel = segment.selectedCandidate().label();
      // The box is the bounding rectangle of the segment's ink, and a segment counts as transitory
      // when the tag range contains its ink range.
      final RectF segmentBox = RectConverter.toRectF(segment.inkRange().boundingRect());
      final boolean segmentTransitory = transitoryCharsRange.contains(segment.inkRange());
      symbols.add(new MathWidgetApi.Symbol(segmentLabel, segmentBox, segmentTransitory));
    }

    return symbols;
  }

  @Override
  public String getErrorString()
  {
    return errorString;
  }

  // ********************************************************************************
  // Internal API
  // ********************************************************************************
  public void _setDevOptionEnabled(final boolean enabled, final boolean multiResultEnabled)
  {
    // Writes a static flag on BuildConfig, so it affects every widget in the process; the
    // multi-result choice is not kept in settings and reaches only an existing controller.
    BuildConfig.devOptionEnabled = enabled;
    if (controller != null)
    {
      controller.setDevOptionEnabled(multiResultEnabled);
    }
  }

  public void _setCustomSolver(CustomSolver customSolver)
  {
    // Stored so that configure() applies it when this is called before a controller exists.
    settings.setCustomSolver(customSolver);
    if (controller != null)
    {
      controller.setCustomSolver(customSolver);
    }
  }

  public void _recognize(final String label)
  {
    controller.recognize(label);
  }

  public List _getResultAsSymbolList(final Integer tagType)
  {
    Integer.valueOf(controller.getResultField().segments(8).size());
    return getResultAsSymbolList();
  }

  // ********************************************************************************
  // ConfigurationListener
  // ********************************************************************************

  @Override
  public final void onConfigurationError(String error)
  {
    // store most recent update
    // will be reset with null on onConfigurationBegin2()
    if (debugLogging)
    {
      Log.d(TAG, "New configuration error message notification " + error);
    }
    errorString = error;
  }

  @Override
  public final void onConfigurationBegin2()
  {
    if (debugLogging)
    {
      Log.d(TAG, "Recognizer service configuration begin");
    }
    // The previous error is cleared and the capture view hidden before message 1 goes to the event
    // handler.
    errorString = null;
    if (captureView != null)
    {
      captureView.setVisibility(GONE);
    }
    eventHandler.sendMessage(eventHandler.obtainMessage(1));
  }

  @Override
  public final void onConfigurationFinished(final boolean success)
  {
    if (debugLogging)
    {
      if (success)
      {
        Log.d(TAG, "Recognizer service configuration succeeded");
      }
      else
      {
        Log.d(TAG, "Recognizer service configuration failed (" + errorString + ")");
      }
    }

    // Success is delivered twice: through a ConfigureNotifier posted on mainHandler, and as
    // message 2 carrying the flag on the event handler. After a failure, errorString holds the
    // last reported error.
    mainHandler.post(new ConfigureNotifier(this, success));
    eventHandler.sendMessage(eventHandler.obtainMessage(2, success));
  }

  // ********************************************************************************
  // RecognitionStateListener
  // ********************************************************************************

  @Override
  public final void onPendingStrokesAdded()
  {
    if (debugLogging)
    {
      Log.d(TAG, "Recognizer new pending strokes added.");
    }
    // Engine callbacks forward as message codes on the event handler: 4 pending strokes, 5 result
    // updated, 6 erase done with its interim flag, 7 and 8 writing begin and end, 9 timeout, 10
    // trigonometric use, 11 history change.
    eventHandler.sendMessage(eventHandler.obtainMessage(4));
  }

  @Override
  public final void onRecognitionResultUpdated(InkField result)
  {
    if (debugLogging)
    {
      Log.d(TAG, "Recognizer recognition result updated '" + result.selectedLabel() + "'");
    }
    eventHandler.sendMessage(eventHandler.obtainMessage(5));
  }

  @Override
  public final void onTrigonometricFunctionUsed(boolean isTrigonometric)
  {
    if (debugLogging)
    {
      Log.d(TAG, "onTrigonometricFunctionUsed " + isTrigonometric);
    }
    // The flag is stored before the message is sent, so a later setAngleUnit knows whether a
    // refresh is needed.
    trigonometricUsed = isTrigonometric;
    eventHandler.sendMessage(eventHandler.obtainMessage(10, isTrigonometric));
  }

  // ********************************************************************************
  // TimeoutListener Implementation
  // ********************************************************************************

  @Override
  public final void onRecognitionTimeout2()
  {
    if (debugLogging)
    {
      Log.d(TAG, "Recognizer timeout fired");
    }
    eventHandler.sendMessage(eventHandler.obtainMessage(9));
  }

  @Override
  public void setRecognitionTimeout(long timeout)
  {
    // Negative timeouts are only logged; zero is accepted and stored.
    if (timeout < 0)
    {
      if (debugLogging)
      {
        Log.w(TAG, "Invalid recognition timeout then use default");
      }
    }
    else
    {
      settings.setRecognitionTimeout(timeout);
      if (controller != null)
      {
        controller.setRecognitionTimeout(timeout);
      }
    }
  }

  // ********************************************************************************
  // HistoryListener
  // ********************************************************************************

  @Override
  public final void onHistoryStateChanged()
  {
    eventHandler.sendMessage(eventHandler.obtainMessage(11));
  }

  // ********************************************************************************
  // WritingListener
  // ********************************************************************************

  @Override
  public final void onWritingBegin2()
  {
    if (debugLogging)
    {
      Log.d(TAG, "on start writing");
    }
    eventHandler.sendMessage(eventHandler.obtainMessage(7));
  }

  @Override
  public final void onWritingEnd2()
  {
    if (debugLogging)
    {
      Log.d(TAG, "on end writing");
    }
    eventHandler.sendMessage(eventHandler.obtainMessage(8));
  }

  // ********************************************************************************
  // RecognitionCallbacks.EraseListener implementation
  // ********************************************************************************

  @Override
  public final void onEraseGesture2()
  {
    // Only logs; erase results reach listeners through onEraseGestureDone.
    if (debugLogging)
    {
      Log.d(TAG, "Recognizer erase gesture");
    }
  }

  @Override
  public final void onEraseGestureDone(boolean isInterim)
  {
    if (debugLogging)
    {
      Log.d(TAG, "onEraseGestureDone");
    }
    eventHandler.sendMessage(eventHandler.obtainMessage(6, isInterim));
  }

  @Override
  public final void onEraseContent()
  {
    if (debugLogging)
    {
      Log.d(TAG, "onEraseContent");
    }
  }

  @Override
  public AngleUnit getAngleUnit()
  {
    // Falls back to DEGREE before configure(); otherwise 1 from the controller means RADIAN and
    // any other value means DEGREE.
    AngleUnit unit = AngleUnit.DEGREE;
    if (controller != null)
    {
      unit = controller.getAngleUnitValue() == 1 ? AngleUnit.RADIAN : AngleUnit.DEGREE;
    }
    else
    {
      if (debugLogging)
      {
        Log.d(TAG, "Wait for a complete initialization before calling getAngleUnit function.");
      }
    }

    return unit;
  }

  @Override
  public RoundingMode getRoundingMode()
  {
    // Requires configure(); 0 means TRUNCATION and any other value means ROUNDING.
    return controller.getRoundingModeValue() == 0 ? RoundingMode.TRUNCATION : RoundingMode.ROUNDING;
  }

  @Override
  public void setDecimalsCount(int decimals)
  {
    // Accepts 0 to 6 inclusive, so 7 or -1 is only logged and nothing changes; a valid count is
    // stored and, when a controller exists, applied and followed by an UPDATE_DECIMALS request.
    if (decimals < 0 || decimals > 6)
    {
      if (debugLogging)
      {
        Log.w(TAG, "Decimal value should be between 0 and 6.");
      }
    }
    else
    {
      settings.setDecimalsCount(decimals);

      if (controller != null)
      {
        controller.setDecimalsCount(decimals);
      }

      // Update solved field due to modified decimal value
      if (controller != null)
      {
        controller.requestAction(ActionType.UPDATE_DECIMALS);
      }
    }
  }

  @Override
  public void setTransientTextColor(int color)
  {
    settings.setTransientTextColor(color);
    if (controller != null)
    {
      controller.setTransientTextColor(color);
    }
  }

  // ********************************************************************************
  // Implementation
  // ********************************************************************************

  private static boolean isValidRatio(float value, String errorMessage)
  {
    boolean rc = true;

    // Bounds are inclusive: 0.0 and 1.0 pass while 1.01 fails; the warning is logged even in
    // release builds.
    if ((value < 0.0f) || (value > 1.0f))
    {
      Log.w(TAG, errorMessage);
      rc = false;
    }
    return rc;
  }

  /**
   * Package-visible access to the controller; returns null until configure().
   */
  final RecognitionController getController()
  {
    return controller;
  }

  private void ensureEventHandler()
  {
    // Creates the handler once, so all listeners and callbacks share a single instance.
    if (eventHandler == null)
    {
      eventHandler = new EventHandler();
    }
  }
}
