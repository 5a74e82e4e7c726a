/*
 * Connects pen input and rebuilt form items to a handwriting calculation input method, then turns
 * the recognized field into animated, fontified items for the UI. Every field sent to the engine
 * goes through recognizeField, which first attaches or reuses a flow marker in the field's pending
 * strokes. When a result comes back, onRecoDone drops it if its marker is stale, optionally solves
 * it, fontifies it through launchFontification, records undo/redo history and posts everything to
 * the UI as numbered handler messages. Several pieces of state are shared across these calls:
 * currentField (the last result shown), undoCacheField (the history baseline), the slot-0 flow
 * state, flowMarkerNumber and isWriting, with lock guarding the field swaps. loadResources has to
 * run before any pen or recognition call, because it creates the callbacks object and hands the
 * configuration to the engine.
 */
package com.evtatec.atk.maw.recognition;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import com.evtatec.atk.maw.config.BuildConfig;
import com.evtatec.atk.maw.history.HistoryEntry;
import com.evtatec.atk.maw.solver.CustomSolver;
import com.evtatec.atk.maw.solver.SolverAdapter;
import com.evtatec.atk.maw.uifw.formitem.impl.ItemWidgetHandle;
import com.evtatec.atk.maw.uifw.formitem.model.CalcItem;
import com.evtatec.atk.maw.uifw.formitem.model.FormItem;
import com.evtatec.atk.maw.uifw.formitem.model.StrokeFormItem;
import com.evtatec.atk.maw.uifw.util.ink.ChangeEvent;
import com.evtatec.atk.maw.util.FontMetrics;
import com.evtatec.atk.maw.util.LabelMapper;
import com.evtatec.atk.maw.util.SegmentTimeComparator;
import com.evtatec.atk.maw.view.grid.GridInfo;
import com.evtatec.atk.maw.view.ink.FieldUtils;
import com.evtatec.atk.maw.view.ink.RecoStateItem;
import com.evtatec.atk.styluscore.Archive;
import com.evtatec.atk.styluscore.CalcInputMethod;
import com.evtatec.atk.styluscore.Candidate;
import com.evtatec.atk.styluscore.Char;
import com.evtatec.atk.styluscore.Formatter;
import com.evtatec.atk.styluscore.InkField;
import com.evtatec.atk.styluscore.InkItem;
import com.evtatec.atk.styluscore.InkLayout;
import com.evtatec.atk.styluscore.InkRange;
import com.evtatec.atk.styluscore.InputMethodConfig;
import com.evtatec.atk.styluscore.Path;
import com.evtatec.atk.styluscore.Point;
import com.evtatec.atk.styluscore.Rect;
import com.evtatec.atk.styluscore.RuntimeEngineListener;
import com.evtatec.atk.styluscore.Segment;
import com.evtatec.atk.styluscore.Transform;
import com.evtatec.atk.styluscore.VoTimeStamp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements FlowSyncer.Listener only so that onIdle can forward the syncer's idle notice to the
 * UI handler.
 */
public class RecognizerCore extends RecognizerBase implements FlowSyncer.Listener
{
  /**
   * Start time read by the TIME_BENCHMARKING logs in onRecoDone, which subtract it from
   * System.nanoTime().
   */
  public static long penUpTimeNanos = 0;

  private static final boolean isDebug = BuildConfig.DEBUG;

  /**
   * Null until the first loadResources call, which creates it and resets it on every load. penUp
   * resets it after each stroke, and isReady reports its state.
   */
  private RecognitionCallbacks configListener;
  private final List pendingItems = new ArrayList();
  /**
   * Reference result the next recognition is compared against in onRecoDone. recognizeStrokes
   * reads its baseline, so it has to be set first, for example by initField.
   */
  private InkField currentField;
  /**
   * History baseline: onRecoDone records a step from this field to currentField when the two
   * differ, then replaces it.
   */
  private InkField undoCacheField = new InkField();
  /**
   * Bit flags read across the class: 0x1 enables clipping in launchFontificationForced, 0x2
   * enables solver-mode fontification, and 0x4 keeps the solver path open in onRecoDone.
   */
  private int recoMode;
  /**
   * While true, pen moves go to the engine and launchFontification does nothing. penUp and
   * abortPen clear it.
   */
  private boolean isWriting;
  /**
   * Guards swaps of currentField and undoCacheField, and reads or writes of the engine's field.
   */
  private final Object lock = new Object();
  private InputMethodConfig config;
  private final Context context;
  private boolean solverPending;
  /**
   * Passed unchanged to the engine's solve call in onRecoDone.
   */
  private int solverLevel = 3;
  /**
   * Timestamp handed to flowSyncer.sync after each pen up and on synced recognition requests.
   */
  private long pendingTimestamp;
  private SolverAdapter solverAdapter;
  /**
   * Passed to the engine's solve call and recorded as the step number of every history entry.
   */
  private int solverOptions = 0;
  private int solverThreshold = 0;
  /**
   * Read by getMarginRect, recognizeString and the clipping in launchFontificationForced. It is
   * replaced as a whole by setDrawingArea.
   */
  private RectF drawingArea = new RectF();
  /**
   * Each margin is a fraction of a quarter of the matching drawing-area side. With a height of
   * 400, 0.1 gives a margin of 10.
   */
  private float marginTop = 0.1F;
  private float marginBottom = 0.1F;
  private float marginLeft = 0.1F;
  private float marginRight = 0.1F;
  private Typeface typeface;
  private Typeface italicTypeface;
  /**
   * -1 means not measured yet. fontifyField measures it once and reuses the value afterwards.
   */
  private float defaultTextHeight = -1.0F;
  /**
   * Only slot 0 is ever used. It holds the current action flags and the marker of the last request
   * sent to the engine.
   */
  private FlowMarkers flowMarkers = new FlowMarkers();

  /**
   * Marker last reported through setFlowMarker or onConfigurationEnd. onRecoDone ignores results
   * whose slot-0 marker differs from it.
   */
  private final AtomicInteger flowMarkerNumber;

  /**
   * Counts erase-driven fontifications and is reset to zero each time onRecoDone records a history
   * step.
   */
  private int undoCount;
  private final RecoHandler handler;
  /**
   * Holds the solverOptions value of the most recent history entry posted by addUndoRedoStep.
   */
  private int lastAppliedStep;
  private CalcInputMethod inputMethod;
  private final FlowSyncer flowSyncer;

  /**
   * Creates the engine wrapper right away, but nothing reaches the engine until loadResources
   * supplies a configuration and listener. A null context throws IllegalArgumentException.
   */
  public RecognizerCore(Context context)
  {
    if (isDebug) {
      Log.d("Recognizer", "Recognizer constructor");
    }
    if (context == null) {
      throw new IllegalArgumentException("Context parameter invalid");
    }

    this.context = context;
    this.handler = new RecoHandler();
    this.inputMethod = new CalcInputMethod();
    this.flowSyncer = new FlowSyncer(this);
    this.flowMarkerNumber = new AtomicInteger(0);
  }

  /**
   * Returns a copy of the template item that animates from rect to boundBox over
   * animationDuration. The square-root path passes the same template twice, and the copy keeps the
   * two results apart.
   */
  private RecoItem buildRecoItem(RecoItem recoItem, Segment wordSegment, boolean isFirst, Rect rect, Rect boundBox, long animationDuration)
  {
    RecoItem item = new RecoItem(recoItem);

    if (isDebug) {
      Log.i("Recognizer", "handleNewItemsFromRecoResult");
      Log.d("Recognizer", "Recognized word segment boundingRect " + wordSegment.inkRange().boundingRect().toString());
    }

    item.setSegment(wordSegment);
    item.setFirst(isFirst);

    RectF targetRect = RectConverter.toRectF(boundBox);
    RectF boundingRect = RectConverter.toRectF(rect);

    if (isDebug) {
      Log.d("Recognizer", "New recoItem rect " + targetRect.toString());

    }

    // During writing, the target equals the start box and the duration is 0, so the item is placed
    // without moving while ink is still arriving.
    if (!this.isWriting) {
      item.setBoundingRect(boundingRect);
      item.setTargetRect(targetRect);
      item.setDuration(animationDuration);
    }
    else {
      item.setBoundingRect(boundingRect);
      item.setTargetRect(boundingRect);
      item.setDuration(0L);
    }
    return item;
  }

  /**
   * Builds a polyline stroke from the first point through each later point in order. The list must
   * hold at least one point, because get(0) is read unconditionally. recognizeStrokes ensures this
   * by skipping empty strokes.
   */
  private static InkItem createStrokeItem(StrokeFormItem strokeFormItem, VoTimeStamp timeStamp) {
    Path path = new Path();
    List points = strokeFormItem.getPoints();

    ChangeEvent firstPoint = (ChangeEvent)points.get(0);
    if (isDebug) {
      Log.d("Recognizer", "Started point (" + String.valueOf(firstPoint.x) + ", " + String.valueOf(firstPoint.y) + ")");
    }

    path.startAt(firstPoint.x, firstPoint.y);
    for (int i = 1; i < points.size(); i++) {
      ChangeEvent changeEvent = (ChangeEvent)points.get(i);
      if (isDebug) {
        Log.d("Recognizer", "Added point (" + String.valueOf(changeEvent.x) + ", " + String.valueOf(changeEvent.y) + ")");
      }
      path.lineTo(changeEvent.x, changeEvent.y);
    }

    InkItem item = InkItem.createStroke(path, timeStamp);
    item.setUserParams(strokeFormItem.getUserParams(), null);
    return item;
  }

  /**
   * Looks through the pending strokes, newest first, for the first item whose type() is 0 and
   * reuses its marker. Otherwise it allocates a new marker in slot 0 and appends a marker item.
   * Either way, slot 0 records the action type for the coming result.
   */
  private void syncFlowMarker(InkField field, ActionType actionType) {
    boolean syncFound = false;
    List pendingItems = field.pendingStrokes();

    int number = 0;
    if (!pendingItems.isEmpty()) {
      for (int i = pendingItems.size() - 1; i >= 0; i--) {
        InkItem inkItem = (InkItem)pendingItems.get(i);
        if (inkItem.type() != 0) {
          continue;
        }
        number = inkItem.flowMarker();
        syncFound = true;

        break;
      }

    }

    if (!syncFound) {
      number = this.flowMarkers.allocate(0, actionType);
      if (isDebug) {
        Log.d("Recognizer", "Request recognizer flow sync (" + number + ")");
      }

      InkItem flowItem = InkItem.createFlowMarker(number);
      // The list is read again and written back through setPendingStrokes, so the field holds the
      // added marker item.
      pendingItems = field.pendingStrokes();
      pendingItems.add(flowItem);
      field.setPendingStrokes(pendingItems);
    }
    else {
      if (isDebug) {
        Log.i("Recognizer", "Re use current recognizer flow marker number (" + number + ")");
      }

      this.flowMarkers.reuse(0, actionType, number);

      FlowState state = this.flowMarkers.getState(0);
      if ((state != null) && 
        (isDebug))
        Log.i("Recognizer", "Verify (state: " + state.getMarker() + ") and RecognizerFlowMarker(" + this.flowMarkerNumber.intValue() + ")");
    }
  }

  /**
   * Splits the change from field1 to field2 into history entries, posted as message 14. Segments
   * of field2 no newer than field1's newest segment form the retained part, and each newer segment
   * becomes its own step. Example: field1 has segments at 10, 20 and 30 ms and field2 adds one at
   * 40 ms. Three segments are retained, so addedReco1 is false (3 < 3 fails), and one entry goes
   * from the retained field to the retained field plus the 40 ms segment.
   */
  private void addUndoRedoStep(InkField field1, InkField field2, ActionType actionType)
  {
    if (isDebug) {
      Log.d("Recognizer", "Add an undo redo step from: " + field1.topLevelSegment().selectedCandidate().label() + " to: " + field2.topLevelSegment().selectedCandidate().label());
    }

    boolean reco1 = false;
    boolean reco2 = false;

    field1.segments(5);
    List matchingSegments1 = FieldUtils.getMatchingSegments(field1);
    Collections.sort(matchingSegments1, new SegmentTimeComparator());
    int nbRes1 = matchingSegments1.size();

    field2.segments(5);
    List matchingSegments2 = FieldUtils.getMatchingSegments(field2);
    Collections.sort(matchingSegments2, new SegmentTimeComparator());
    int nbRes2 = matchingSegments2.size();

    int lastAppliedStep = this.lastAppliedStep;
    int recoStep = this.solverOptions;

    if (!field1.tagRange(5).isEmpty()) reco1 = true;
    if (!field2.tagRange(5).isEmpty()) reco2 = true;

    List reco1Fields = new ArrayList();
    new InkField();
    List moreReco2Fields = new ArrayList();

    for (int i = 0; i < nbRes2; i++) {
      Segment matchingSegment = (Segment)matchingSegments2.get(i);

      // matchingSegments1 is sorted by time, so its last element is field1's newest segment and
      // serves as the cut-off.
      if ((nbRes1 > 0) && (matchingSegment.timeStamp().milliseconds() <= ((Segment)matchingSegments1.get(matchingSegments1.size() - 1)).timeStamp().milliseconds())) {
        reco1Fields.add(InkField.fromSegment((Segment)matchingSegments2.get(i)));
      }
      else {
        moreReco2Fields.add(matchingSegments2.get(i));
      }

    }

    InkField addedReco1Field = InkField.grafted(reco1Fields, 0);
    int nbMoreReco2Fields = moreReco2Fields.size();

    // True when the retained part has fewer segments than field1, meaning some of field1's
    // segments are absent from field2's older portion.
    boolean addedReco1 = addedReco1Field.segments(5).size() < nbRes1;

    // getFlags() is compared for equality with ERASE, so only a flag value of exactly ERASE takes
    // the step-by-step branch when new segments are also present.
    if ((nbMoreReco2Fields > 0) && (addedReco1) && (actionType.getFlags() != ActionType.ERASE)) {
      HistoryEntry historyEntry = new HistoryEntry();
      historyEntry.setFrom(field1);
      historyEntry.setTo(field2);
      historyEntry.setFromReco(reco1);
      historyEntry.setToReco(false);
      historyEntry.setStep(recoStep);
      historyEntry.setApplied(false);
      this.handler.sendMessage(this.handler.obtainMessage(14, historyEntry));
      this.lastAppliedStep = this.solverOptions;
    }
    else {
      // A removal that comes with erase flags is first recorded as its own entry, from field1 to
      // the retained part, before the additions.
      if ((nbMoreReco2Fields > 0) && (addedReco1)) {
        HistoryEntry historyEntry = new HistoryEntry();
        historyEntry.setFrom(field1);
        historyEntry.setTo(addedReco1Field);
        historyEntry.setFromReco(reco1);
        historyEntry.setToReco(false);
        historyEntry.setStep(recoStep);
        historyEntry.setApplied(false);
        this.handler.sendMessage(this.handler.obtainMessage(14, historyEntry));
        this.lastAppliedStep = this.solverOptions;
      }

      if (nbMoreReco2Fields > 0) {
        for (int i = 0; i < nbMoreReco2Fields; i++) {
          InkField reco2Field = InkField.fromSegment((Segment)moreReco2Fields.get(i));

          InkField historyField1 = new InkField(addedReco1Field);
          addedReco1Field = addedReco1Field.grafted(reco2Field);

          InkField historyField2 = new InkField(addedReco1Field);
          HistoryEntry historyEntry = new HistoryEntry();
          historyEntry.setFrom(historyField1);
          historyEntry.setTo(historyField2);
          // fromReco carries field1's flag only on the first step, and only when nothing was
          // removed first. toReco carries field2's flag only on the last step.
          historyEntry.setFromReco((!addedReco1) && (i == 0) ? reco1 : false);
          historyEntry.setToReco(i == nbMoreReco2Fields - 1 ? reco2 : false);
          historyEntry.setStep(recoStep);
          historyEntry.setApplied(false);
          this.handler.sendMessage(this.handler.obtainMessage(14, historyEntry));
          this.lastAppliedStep = this.solverOptions;
          this.lastAppliedStep = this.solverOptions;
          this.lastAppliedStep = recoStep;
        }

      }
      else
      {
        HistoryEntry historyEntry = new HistoryEntry();
        historyEntry.setFrom(field1);
        historyEntry.setTo(field2);
        historyEntry.setFromReco(reco1);
        historyEntry.setToReco(reco2);
        historyEntry.setStep(recoStep);
        historyEntry.setApplied(false);

        this.handler.sendMessage(this.handler.obtainMessage(14, historyEntry));
        this.lastAppliedStep = this.solverOptions;
      }
    }

  }

  /**
   * Pairs segment i of the fontified field1 with segment i of the recognized field2 and builds
   * items that move from the ink box to the fontified box. Both lists must have matching length
   * and order. The items are posted as message 16.
   */
  private void sendFontifiedResult(InkField field1, InkField field2, boolean penUp, long animationDuration)
  {
    if (isDebug) {
      Log.i("Recognizer", "Building fontified field, recognizer flow marker: " + this.flowMarkerNumber.intValue());
    }

    List op2Segments = null;

    if (field2 != null) {
      op2Segments = field2.segments(5);
    }

    List reco1Segments = field1.segments(5);
    InkRange reco1Range = field1.tagRange(5);

    int nbSegments = reco1Segments.size();
    List resultRecoItems = new ArrayList();

    for (int i = 0; i < nbSegments; i++) {
      Segment seg1 = (Segment)reco1Segments.get(i);
      Segment seg2 = null;

      if (op2Segments != null) {
        seg2 = (Segment)op2Segments.get(i);
      }

      // Unless this is a pen-up, the caller's duration is replaced by one derived from how far the
      // segments move. See calculateBestAnimationDuration.
      if (!penUp) {
        animationDuration = calculateBestAnimationDuration(field1, field2);
      }
      if (seg1.inkRange().is(2))
      {
        // Example: the default ratio is 25. With two sub-ranges 10 and 40 wide, the ratio is
        // 10/40*100 = 25. With widths 60 and 20, it is 100 - 20/60*100 ≈ 66.7. On a 200-wide ink
        // box, a ratio of 25 gives the sign a 50-wide slice.
        if ("√".equals(seg1.selectedCandidate().label()))
        {
          // Split the square root into its sign and its content
          Rect seg2boundingRect = seg2.inkRange().boundingRect();

          float contentRatio = 25.0F;
          Rect leftPart = seg1.inkRange().boundingRect();
          // Without separate sub-ranges, the sign is assumed to take the left quarter of the
          // fontified box, and the content starts one unit to its right.
          leftPart.setWidth(leftPart.getWidth() * 25.0F / 100.0F);
          Rect rightPart = seg1.inkRange().boundingRect();
          rightPart = new Rect(leftPart.getRight() + 1.0F, rightPart.getTop(), rightPart.getRight() - (leftPart.getRight() + 1.0F), rightPart.getHeight());
          if (seg1.inkRange().ranges().size() > 1) {
            leftPart = seg1.inkRange().ranges().get(0).item().boundingRect();
            rightPart = seg1.inkRange().ranges().get(1).item().boundingRect();
            if (rightPart.getWidth() != 0.0F) {
              if (leftPart.getWidth() <= rightPart.getWidth()) {
                contentRatio = leftPart.getWidth() / rightPart.getWidth() * 100.0F;
              }
              else {
                contentRatio = 100.0F - rightPart.getWidth() / leftPart.getWidth() * 100.0F;
              }

            }

          }

          float lineWidth = seg2boundingRect.getWidth() * contentRatio / 100.0F;
          Rect lineRect = new Rect(seg2boundingRect.getLeft(), seg2boundingRect.getTop(), lineWidth, seg2boundingRect.getHeight());
          Rect rightTagRect = new Rect(lineWidth + seg2boundingRect.getLeft() - 1.0F, seg2boundingRect.getTop(), (100.0F - contentRatio) * seg2boundingRect.getWidth() / 100.0F, seg2boundingRect.getWidth());

          Rect lineRectOffseted = new Rect(lineRect.getLeft(), lineRect.getTop(), lineRect.getWidth(), lineRect.getHeight());
          Rect rightTagRectOffseted = new Rect(rightTagRect.getLeft(), rightTagRect.getTop(), rightTagRect.getWidth(), lineRect.getHeight());

          Rect rightBoundingRectOffseted = new Rect(leftPart.getLeft(), leftPart.getTop(), leftPart.getWidth(), leftPart.getHeight());
          Rect leftBoundingRectOffseted = new Rect(rightPart.getLeft() - 1.0F, rightPart.getTop(), rightPart.getWidth(), rightPart.getHeight());

          // The first item moves the left ink slice onto the sign. The second, marked first, moves
          // the rest of the ink onto the content.
          RecoItem recoBitem = new RecoItem();
          recoBitem.setInRange(reco1Range.contains(seg1.inkRange()));

          recoBitem.setLabel(seg1.selectedCandidate().label());
          recoBitem.setTimestamp(seg2.timeStamp().milliseconds());
          recoBitem.setTypeface(this.typeface);
          recoBitem.setItalicTypeface(this.italicTypeface);

          resultRecoItems.add(buildRecoItem(recoBitem, seg1, false, lineRectOffseted, rightBoundingRectOffseted, animationDuration));
          resultRecoItems.add(buildRecoItem(recoBitem, seg1, true, rightTagRectOffseted, leftBoundingRectOffseted, animationDuration));
        }
        else {
          String label = seg1.selectedCandidate().label();
          // This glyph variant is replaced by the other phi before LabelMapper runs, so both
          // written forms show the same character.
          if (label.equals("ϕ")) {
            label = "φ";
          }

          String intermediateLabel = LabelMapper.map(label);
          RecoItem recoBitem = new RecoItem();
          recoBitem.setInRange(reco1Range.contains(seg1.inkRange()));

          recoBitem.setLabel(intermediateLabel);
          recoBitem.setTimestamp(seg2.timeStamp().milliseconds());
          recoBitem.setTypeface(this.typeface);
          recoBitem.setItalicTypeface(this.italicTypeface);

          resultRecoItems.add(buildRecoItem(recoBitem, seg1, false, seg2.inkRange().boundingRect(), seg1.inkRange().boundingRect(), animationDuration));
        }
      }
      else
      {
        // A segment that is not a label keeps its strokes. Each is rebuilt as a widget stroke
        // whose per-point pressure comes from a List of Float in userParams. Points past the end
        // of that list, or strokes without it, get -1.
        for (InkItem item : seg1.items()) {
          List widgetItems = new ArrayList();
          if (item.is(4)) {
            List userPressures = null;
            if ((item.getUserParams() != null) && ((item.getUserParams() instanceof List))) {
              userPressures = (List)item.getUserParams();
            }

            List strokePoints = new ArrayList();
            Path path = item.path();
            for (int j = 0; j < path.elementCount(); j++) {
              Point p = path.elementAt(j);
              float pressure = -1.0F;
              if ((userPressures != null) && (j < userPressures.size())) {
                pressure = ((Float)userPressures.get(j)).floatValue();
              }
              strokePoints.add(new ChangeEvent(p.x(), p.y(), pressure));
            }

            ItemWidgetHandle strokeItem = new ItemWidgetHandle();
            strokeItem.setPoints(strokePoints);
            widgetItems.add(strokeItem);
            RecoItem recoStroke = new RecoItem();
            recoStroke.setTimestamp(seg2.timeStamp().milliseconds());
            recoStroke.setItems(widgetItems);
            resultRecoItems.add(buildRecoItem(recoStroke, seg1, false, seg2.inkRange().boundingRect(), seg1.inkRange().boundingRect(), animationDuration));
          }
        }

      }

    }

    this.handler.sendMessage(this.handler.obtainMessage(16, resultRecoItems));
  }

  /**
   * Reports whether two results differ in segment count, label, or in the is(2) or is(4) kind of
   * any paired segment. A timestamp change also counts for a non-space, non-line-break segment
   * that lies outside both fields' tagRange(5). Two empty fields compare as unchanged, and the
   * loop returns at the first difference.
   */
  private static boolean fieldsDiffer(InkField field1, InkField field2) {
    boolean hasChanged = false;

    if ((!FieldUtils.isEmpty(field2)) || (!FieldUtils.isEmpty(field1))) {
      List op2Segments = field2.segments(5);
      List op1Segments = field1.segments(5);
      int numSegs1 = op1Segments.size();

      if (numSegs1 == op2Segments.size()) {
        if (numSegs1 > 0) {
          InkRange op1Range = field1.tagRange(5);
          InkRange op2Range = field2.tagRange(5);

          for (int i = 0; i < numSegs1; i++) {
            Segment seg1 = (Segment)op1Segments.get(i);
            boolean inOp1Range = op1Range.contains(seg1.inkRange());
            Segment seg2 = (Segment)op2Segments.get(i);
            boolean inOp2Range = op2Range.contains(seg2.inkRange());

            boolean timePassedSince = (!inOp1Range) && (!inOp2Range);
            Candidate cand = seg1.selectedCandidate();

            if (((!cand.isLineBreak()) && (!cand.isSpace()) && (!seg1.timeStamp().equals(seg2.timeStamp())) && (timePassedSince)) || (!cand.label().equals(seg2.selectedCandidate().label())) || (seg1.inkRange().is(2) != seg2.inkRange().is(2)) || (seg1.inkRange().is(4) != seg2.inkRange().is(4)))
            {
              hasChanged = true;
              return hasChanged;
            }
          }
        }
      }
      else hasChanged = true;

    }

    return hasChanged;
  }

  /**
   * Chooses from recoMode and the action flags whether to run fontifyField, then stores the result
   * as currentField, refeeds it to the engine and posts it. Example: recoMode 0x2, no flags and
   * not an undo sets solverMode, so the field is fontified. recoMode 0 with SOLVE sets
   * fullCalculationMode instead. The return value is false only while writing.
   */
  private boolean launchFontification(InkField recognizedField, boolean isUndo, ActionType actionType, boolean forcePenUp, long animationDuration, boolean penUp, long penUpAnimationDuration)
  {
    if (isDebug) {
      Log.i("Recognizer", "launchFontification");
    }

    boolean fontified = false;

    if (!this.isWriting) {
      InkField fontifiedField = new InkField(recognizedField);

      boolean solverMode = (!isUndo) && (((this.recoMode & 0x2) > 0) && ((actionType.getFlags() & ActionType.ERASE) <= 0) && ((actionType.getFlags() & ActionType.SOLVE) <= 0) && ((actionType.getFlags() & ActionType.NEW_CALCULATION) <= 0) && ((actionType.getFlags() & ActionType.FORCE_FONTIFY) <= 0) && ((actionType.getFlags() & ActionType.RESTORE) <= 0));

      boolean fullCalculationMode = (!solverMode) && ((this.recoMode & 0x4) <= 0) && ((actionType.getFlags() & ActionType.SOLVE) > 0);

      boolean redoMode = (!solverMode) && (!fullCalculationMode) && (isUndo) && ((actionType.getFlags() & ActionType.FORCE_FONTIFY) > 0 || (actionType.getFlags() & ActionType.RESTORE) > 0) && ((actionType.getFlags() & ActionType.ERASE) <= 0);

      boolean undoMode = (!solverMode) && (!fullCalculationMode) && (!redoMode) && (!isUndo) && ((actionType.getFlags() & ActionType.FORCE_FONTIFY) > 0 || (actionType.getFlags() & ActionType.RESTORE) > 0) && ((actionType.getFlags() & ActionType.ERASE) <= 0);

      // newCalculationMode does not exclude fullCalculationMode, so SOLVE plus NEW_CALCULATION
      // fontifies only when isUndo is true.
      boolean newCalculationMode = (!solverMode) && (!redoMode) && (!undoMode) && ((actionType.getFlags() & ActionType.NEW_CALCULATION) > 0);

      boolean applyFontification = (solverMode) || (redoMode) || ((fullCalculationMode) && (!newCalculationMode)) || ((newCalculationMode) && (isUndo));

      if (applyFontification) {
        fontifiedField = fontifyField(recognizedField, actionType);
      }

      // Checked again because fontifyField can take a while and writing may have started
      // meanwhile. In that case nothing is stored or sent.
      if (this.isWriting) {
        return false;
      }
      synchronized (this.lock)
      {
        if ((actionType.getFlags() & ActionType.ERASE) > 0) {
          this.undoCount += 1;
        }
        if (isUndo) {
          if (isDebug) {
            Log.d("Recognizer", "Update beautified undo cache with: " + fontifiedField.topLevelSegment().selectedCandidate().label());
          }

          // Undo-type passes also update the history baseline, so the reformatted result is not
          // recorded as a new user step.
          this.undoCacheField = new InkField(fontifiedField);
        }
        this.currentField = new InkField(fontifiedField);

        // Non-erase results are sent back to the engine so that its field matches what the UI
        // shows. Erase results are only displayed.
        if ((actionType.getFlags() & ActionType.ERASE) <= 0)
        {
          recognizeField(fontifiedField, actionType, false);
        }
        sendFontifiedResult(fontifiedField, recognizedField, forcePenUp, animationDuration);
      }
      fontified = true;

      if ((actionType.getFlags() & ActionType.ERASE) <= 0) {
        sendGridInfo(this.inputMethod.field());
      }
    }

    return fontified;
  }

  /**
   * Returns the longest animation needed over segments outside tagRange(5), or 0 when none qualify
   * or fontifiedField is null. For each segment, delta = |dx| + |dy| + |dwidth| + |dheight|
   * between the two centers and boxes, and the duration is delta/4*15, clamped to 400..600 ms.
   * Example: a delta of 80 gives 300, raised to 400. A delta of 200 gives 750, capped at 600.
   */
  private static long calculateBestAnimationDuration(InkField recognizedField, InkField fontifiedField)
  {
    if (isDebug) {
      Log.i("Recognizer", "calculateBestAnimationDuration");
    }

    long duration = 0L;

    List op1Segments = recognizedField.segments(5);
    List op2Segments = null;

    if (fontifiedField != null) {
      op2Segments = fontifiedField.segments(5);
    }

    InkRange op1Range = recognizedField.tagRange(5);
    int numSegs1 = op1Segments.size();

    for (int i = 0; i < numSegs1; i++) {
      Segment seg1 = (Segment)op1Segments.get(i);
      Segment seg2 = null;

      if (op2Segments != null) {
        seg2 = (Segment)op2Segments.get(i);
      }
      boolean inOp1Range = op1Range.contains(seg1.inkRange());

      if ((seg2 != null) && (!inOp1Range)) {
        float distX = Math.abs(seg1.inkRange().barycenter().x() - seg2.inkRange().barycenter().x());
        float distY = Math.abs(seg1.inkRange().barycenter().y() - seg2.inkRange().barycenter().y());
        float distWidth = Math.abs(seg1.inkRange().boundingRect().getWidth() - seg2.inkRange().boundingRect().getWidth());
        float distHeight = distX + distY + distWidth;
        float distHeightAxes = Math.abs(seg1.inkRange().boundingRect().getHeight() - seg2.inkRange().boundingRect().getHeight());
        float delta = distHeightAxes + distHeight;
        float percentPassed = delta / 4.0F;
        float dur = Math.max(400.0F, percentPassed * 15.0F);
        duration = Math.max(duration, (long) Math.min(600.0F, dur));
      }
    }
    return duration;
  }

  /**
   * Measures each segment's glyph box at text size 100, then lets Formatter lay the field out
   * inside the margin rectangle. An empty field comes back as it was passed in.
   */
  private InkField fontifyField(InkField field, ActionType actionType)
  {
    if (isDebug) {
      Log.d("Recognizer", "Fontify InkField: " + field.selectedLabel());
      this.handler.sendMessage(this.handler.obtainMessage(12, "Recognizer"));
    }

    Rect displayRect = getMarginRect();

    float scaleHeight = displayRect.getHeight();
    float scaleWidth = displayRect.getWidth();
    // Example: a 600 by 300 margin rectangle gives (600+300)/2/30 = 15. This is the minimum
    // midline shift applied below.
    float scaleRatio = (scaleWidth + scaleHeight) / 2.0F / 30.0F;

    Typeface defaultTypeface = this.typeface;
    Typeface italicTypeface = this.italicTypeface;

    if (isDebug) {
      Log.d("Recognizer", "getDefaultTwoHeight for " + "2");
    }

    // Height of a digit at text size 100, measured once and used to scale the character boxes
    if (this.defaultTextHeight == -1.0F) {
      // Paint flag 1 is Paint.ANTI_ALIAS_FLAG.
      Paint paint = new Paint(1);
      if (defaultTypeface != null) {
        paint.setTypeface(defaultTypeface);
      }
      if ("2".matches("\\p{L}\\p{M}*|^d\\p{L}\\p{M}*$")) {
        if (italicTypeface != null) {
          paint.setTypeface(italicTypeface);
          paint.setTypeface(Typeface.create(Typeface.SERIF, 2));
        }
        else {
          paint.setTextSkewX(-0.25F);
        }
      }
      paint.setTextSize(100.0F);
      android.graphics.Rect textBounds = new android.graphics.Rect();
      paint.getTextBounds("2", 0, 1, textBounds);
      this.defaultTextHeight = textBounds.height();
    }

    // Half the measured digit height is the unit for glyph boxes. A measured height of 72 would
    // turn a 50-wide box into 50/36 ≈ 1.39.
    float textHeight = this.defaultTextHeight / 2.0F;

    InkField fontifiedOutputField = field;
    List recognizedSegments = fontifiedOutputField.segments(5);
    int nbSegments = recognizedSegments.size();

    if (nbSegments > 0) {
      Iterator iterator = recognizedSegments.iterator();
      List rectList = new ArrayList();

      while (iterator.hasNext()) {
        Segment segment = (Segment)iterator.next();
        Candidate selectedCandidate = segment.selectedCandidate();
        String recChar = selectedCandidate.label();
        recChar = LabelMapper.map(recChar);
        if ((actionType.getFlags() & ActionType.ERASE) > 0) {
          segment.inkRange().boundingRect().getLeft();
        }

        List recCandidateRectList = FontMetrics.getCharBounds(this.typeface, this.italicTypeface, recChar, 100.0F);

        // Center the minus sign on the equal sign
        if (recChar.compareTo("-") == 0) {
          List equalRectList = FontMetrics.getCharBounds(this.typeface, this.italicTypeface, "=", 100.0F);
          RectF equalRect = (RectF)equalRectList.get(0);
          float offset = equalRect.top + equalRect.height() / 2.0F - ((RectF)recCandidateRectList.get(0)).height() / 2.0F;
          float tmpHeight = ((RectF)recCandidateRectList.get(0)).height();
          ((RectF)recCandidateRectList.get(0)).top = offset;
          ((RectF)recCandidateRectList.get(0)).bottom = (offset + tmpHeight);
        }

        // Labels without glyph bounds add no rectangle, so rectList can be shorter than the
        // segment list handed to Formatter.
        if (recCandidateRectList.size() > 0) {
          Iterator iterator2 = recCandidateRectList.iterator();
          if (iterator2.hasNext()) {
            RectF boundsTemp = (RectF)iterator2.next();

            Rect boundingRect = RectConverter.toRect(boundsTemp);

            while (iterator2.hasNext()) {
              boundsTemp = (RectF)iterator2.next();
              Rect boundingRect2 = RectConverter.toRect(boundsTemp);
              boundingRect = boundingRect.united(boundingRect2);
            }

            rectList.add(boundingRect);
          }

        }

      }

      List rectList2 = new ArrayList();
      Rect fontifiedOutputField2 = getMarginRect();

      Iterator iterator2 = rectList.iterator();
      while (iterator2.hasNext()) {
        Rect rect = (Rect)iterator2.next();
        Rect rect2 = new Rect();
        rect2.setX(rect.getLeft() / textHeight);
        rect2.setY(rect.getTop() / textHeight);
        rect2.setWidth(rect.getWidth() / textHeight);
        rect2.setHeight(rect.getHeight() / textHeight);
        rectList2.add(rect2);
      }

      fontifiedOutputField = new InkField(field);

      if (!this.isWriting)
      {
        // The midline shift is only raised, never lowered, to the size-based minimum.
        if (fontifiedOutputField.topLevelSegment().midlineShift() < scaleRatio) {
          Segment topLevelSegment = fontifiedOutputField.topLevelSegment();
          topLevelSegment.setMidlineShift(scaleRatio);
          fontifiedOutputField.setTopLevelSegment(topLevelSegment);
        }

        fontifiedOutputField = Formatter.fontifyCalculationField(fontifiedOutputField, rectList2, fontifiedOutputField2);
      }

    }

    return fontifiedOutputField;
  }

  /**
   * Posts message 15 with the baseline and midline shift of the top-level segment. It takes the
   * first non-empty list among segments(8), segments(12) and segments(5), and sends null when that
   * list is empty or the field is null.
   */
  private void sendGridInfo(InkField field)
  {
    if (field != null) {
      List listCurrentLine = field.segments(5);

      if (!field.segments(8).isEmpty()) {
        listCurrentLine = field.segments(8);
      }
      else if (!field.segments(12).isEmpty()) {
        listCurrentLine = field.segments(12);
      }
      if (listCurrentLine.size() == 0)
      {
        this.handler.sendMessage(this.handler.obtainMessage(15, null));
      } else {
        float baseline = field.topLevelSegment().baseline();
        float top = field.topLevelSegment().midlineShift();
        GridInfo lg = new GridInfo(baseline, top);
        this.handler.sendMessage(this.handler.obtainMessage(15, lg));
      }
    } else {
      this.handler.sendMessage(this.handler.obtainMessage(15, null));
    }
  }

  private void sendSolverStatus(boolean solverIsRunning) {
    this.handler.sendMessage(this.handler.obtainMessage(13, Boolean.valueOf(solverIsRunning)));
  }

  /**
   * Polls isWriting every millisecond and returns as soon as writing starts, or after about a
   * thousand sleeps.
   */
  private void waitMillis(int ms) {
    long timeElapsedMilli = 0L;

    while ((!this.isWriting) && (timeElapsedMilli < 1000L)) {
      timeElapsedMilli += 1L;
      try {
        Thread.sleep(1L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Example: an 800 by 400 area with all margins at 0.1 gives top 10, bottom 10 and left 20. The
   * third argument is 800-20-20 = 760, and the height is 400-10-10 = 380.
   */
  private Rect getMarginRect() {
    float width = this.drawingArea.width();
    float height = this.drawingArea.height();

    float marginTop = height / 4.0F * this.marginTop;
    float marginBottom = height / 4.0F * this.marginBottom;
    float marginLeft = width / 4.0F * this.marginLeft;
    float marginRight = width - marginLeft - width / 4.0F * this.marginRight;

    return new Rect(marginLeft, marginTop, marginRight, height - marginTop - marginBottom);
  }

  /**
   * After this call, every method that checks inputMethod for null does nothing, and isReady
   * returns false.
   */
  public final void release()
  {
    if (this.inputMethod != null) {
      this.inputMethod.setListener(null);
      this.inputMethod.delete();
      this.inputMethod = null;
      this.config = null;
      System.gc();
    }
    this.configListener = null;
  }

  public final void setMarginTop(float marginTop)
  {
    this.marginTop = marginTop;
  }

  /**
   * Marker reported for the engine's current request. onRecoDone only accepts results whose slot-0
   * marker equals it.
   */
  public final void setFlowMarker(int flowMarker)
  {
    if (isDebug) {
      Log.i("Recognizer", "Flow marker synchronization (" + flowMarker + ")");
    }
    this.flowMarkerNumber.set(flowMarker);
  }

  public final void setPendingTimestamp(long timestamp)
  {
    this.pendingTimestamp = timestamp;
  }

  /**
   * Keeps only the ERASE bit of the slot-0 action, so flags from earlier commands do not apply to
   * the new stroke. It also cancels any pending sync started by the previous pen up. A
   * NullPointerException, such as one raised after release, is logged instead of thrown.
   */
  public final void penDown(PointF point)
  {
    if (isDebug) {
      Log.d("Recognizer", "penDown");
    }

    try
    {
      FlowState state = this.flowMarkers.getState(0);
      if (state != null) {
        this.flowMarkers.setState(0, new ActionType(state.getAction().getFlags() & ActionType.ERASE));
      }

      this.inputMethod.penDown();
      this.inputMethod.penMove(new Point(point.x, point.y));
      this.flowSyncer.cancel();
    } catch (NullPointerException e) {
      Log.e("Recognizer", e.getMessage(), e);
    }
  }

  /**
   * Acts only while writing. It feeds the final point and the per-point pressures, then starts a
   * flow sync. configListener must already exist, so loadResources must have run.
   */
  public final void penUp(PointF point, List userPressures)
  {
    if (this.isWriting) {
      this.inputMethod.penMove(new Point(point.x, point.y));
      this.isWriting = false;
      this.inputMethod.penUpWithUserParams(userPressures, null);
      this.flowSyncer.sync(this.pendingTimestamp);
      this.configListener.reset();
    }
  }

  public final void setDrawingArea(RectF rect)
  {
    this.drawingArea = rect;
  }

  public final void setTypeface(Typeface typeface)
  {
    this.typeface = typeface;
  }

  /**
   * Passing null unregisters the current listener and deletes the engine. Any later engine-backed
   * call then does nothing or fails.
   */
  @Override
  public final void setListener(RecognizerBase.RecognizerListener newListener)
  {
    if (newListener == null) {
      this.handler.unregisterListener(this.listener);
      this.listener = null;
      if (this.inputMethod != null) {
        this.inputMethod.delete();
        this.inputMethod = null;
      }
      System.gc();
    }
    else {
      this.listener = newListener;
      this.handler.registerListener(newListener);
    }
  }

  /**
   * Rebuilds the engine input from the converter's entries. Calc items that are neither deleted
   * nor hidden become char-box segments carrying their label, and non-empty strokes become pending
   * strokes. The result is sent with the STROKES action and a flow sync.
   */
  public final void recognizeStrokes(RectConverter rectConverter)
  {
    InkField newField = new InkField();

    synchronized (this.lock)
    {
      if (rectConverter.hasItems())
      {
        List<ItemEntry> itemEntries = new ArrayList();
        if (rectConverter.collectEntries(itemEntries)) {
          List formItems = new ArrayList();

          List pendingStrokes = new ArrayList();

          for (int i = 0; i < itemEntries.size(); i++) {
            ItemEntry itemEntry = itemEntries.get(i);
            FormItem formItem = itemEntry.getItem().formItem;

            if (formItem.isCalcItem()) {
              CalcItem calcItem = (CalcItem)formItem;
              List rects = itemEntry.getRects();

              if ((calcItem.isDeleted()) || (calcItem.isHidden())) {
                continue;
              }

              // Example: entries [√, x marked as root part, +] give one item labelled with the
              // root sign that holds the rectangles of both. i++ then skips x, and + is handled
              // next.
              boolean hasNext = i + 1 < itemEntries.size();
              boolean firstPartOfRoot = (hasNext) && (itemEntries.get(i + 1).getItem().formItem.isCalcItem()) && (((CalcItem)itemEntries.get(i + 1).getItem().formItem).isRootPart());

              RecoStateItem recoStateItem = new RecoStateItem();

              // A square root sign and its content are merged into one item
              if ((hasNext) && (firstPartOfRoot) && ("√".equals(calcItem.getLabel())))
              {
                List nextRects = itemEntries.get(i + 1).getRects();
                recoStateItem.setLabel(calcItem.getLabel());

                for (RectF rect : (List<RectF>) rects) {
                  recoStateItem.addRect(rect);
                }
                for (RectF rect : (List<RectF>) nextRects) {
                  recoStateItem.addRect(rect);
                }

                i++;
              }
              else
              {
                recoStateItem.setLabel(calcItem.getLabel());
                recoStateItem.addRects(rects);
              }

              recoStateItem.setTimestamp(calcItem.getTimestamp());
              formItems.add(recoStateItem);
            }
            else if (formItem.isStroke()) {
              StrokeFormItem strokeFormItem = formItem.asStroke();
              if (!strokeFormItem.isEmpty()) {
                VoTimeStamp timestamp = new VoTimeStamp();
                InkItem strokeItem = createStrokeItem(strokeFormItem, timestamp);
                pendingStrokes.add(strokeItem);
              }
            }
          }

          if (formItems.size() > 0) {
            for (RecoStateItem stateItem : (List<RecoStateItem>) formItems) {
              List inkItems = new ArrayList();
              String label = stateItem.getLabel();

              for (RectF rect : (List<RectF>) stateItem.getRects()) {
                inkItems.add(InkItem.createCharBox(RectConverter.toRect(rect), new VoTimeStamp(stateItem.getTimestamp())));
              }

              if (isDebug) {
                Log.d("Recognizer", "label = " + label);
              }

              Candidate newCandidate = new Candidate();
              newCandidate.setType(5);
              newCandidate.setLabel(label);

              Segment newSegment = new Segment();
              newSegment.append(newCandidate);
              newSegment.selectLastCandidate();

              for (InkItem inkItem : (List<InkItem>) inkItems) {
                newSegment.append(new InkRange(inkItem));
              }

              // Grafting one segment at a time keeps the segments in entry order.
              newField = newField.grafted(InkField.fromSegment(newSegment));
            }
            if (isDebug) {
              Log.d("Recognizer", "Input Method InkField  = " + this.inputMethod.field().topLevelSegment().selectedCandidate().label());
            }

          }

          // Baseline and midline shift come from currentField, so the rebuilt field keeps the
          // current line geometry.
          Segment newSegment = newField.topLevelSegment();
          newSegment.setBaseline(this.currentField.topLevelSegment().baseline());
          newSegment.setMidlineShift(this.currentField.topLevelSegment().midlineShift());

          InkField fieldToRecognize = InkField.fromSegment(newSegment);

          if (pendingStrokes.size() > 0) {
            fieldToRecognize.setPendingStrokes(pendingStrokes);
          }
          recognizeField(fieldToRecognize, new ActionType(ActionType.STROKES), true);
        }
      }
    }
  }

  /**
   * Resends the engine's own field. Modifier 64 is set when the field is non-empty and tagRange(1)
   * does not cover the whole top-level range. Clearing currentField makes any non-empty result
   * count as changed in onRecoDone.
   */
  public final void recognizeCurrentField(ActionType actionType)
  {
    synchronized (this.lock) {
      if (this.inputMethod != null) {
        InkField fieldToSendToReco = new InkField(this.inputMethod.field());
        InkLayout inkLayout = fieldToSendToReco.inkLayout();

        if ((!FieldUtils.isEmpty(fieldToSendToReco)) && (!fieldToSendToReco.tagRange(1).equals(fieldToSendToReco.topLevelSegment().inkRange())))
        {
          inkLayout.setModifiers(64);
        }
        fieldToSendToReco.setInkLayout(inkLayout);

        this.currentField = new InkField();
        recognizeField(fieldToSendToReco, actionType, false);
      }
    }
  }

  public final void setSolver(CustomSolver customSolver)  {
    this.solverAdapter = new SolverAdapter(customSolver);
  }

  /**
   * Attaches a flow marker and stores the field as the reference without sending it to the engine.
   */
  public final void initField(InkField field) {
    if (isDebug) {
      Log.d("Recognizer", "initRecoInkField");
    }
    syncFlowMarker(field, new ActionType());
    this.currentField = new InkField(field);
  }

  /**
   * Does nothing without an engine. The marker is attached before setField, so the engine receives
   * it together with the field.
   */
  public final void recognizeField(InkField field, ActionType actionType, boolean doSync)
  {
    if (this.inputMethod != null) {
      if (doSync) {
        this.flowSyncer.sync(this.pendingTimestamp);
      }
      syncFlowMarker(field, actionType);
      this.inputMethod.setField(field);
    }
  }

  /**
   * Handles one engine result. Stale results are dropped first. Pen-up results are ignored unless
   * they are erase results, and unchanged results are ignored unless ERASE or NEW_CALCULATION is
   * set. Anything left is solved when allowed, fontified, recorded in history and posted.
   */
  public final void onRecoDone(InkField fieldToFontify, boolean undoMode)
  {
    if (isDebug) {
      Log.i("Recognizer", "recoDone");
    }

    ActionType actionType = new ActionType();
    FlowState state = this.flowMarkers.getState(0);
    if (state != null) {
      actionType = state.getAction();
      // A mismatch means a newer request is in flight, so this result would be overwritten anyway.
      if (state.getMarker() != this.flowMarkerNumber.intValue()) {
        if (isDebug) {
          Log.i("Recognizer", "Flow sync pending, update canceled (state: " + state.getMarker() + ", recognizer:" + this.flowMarkerNumber.intValue() + ")");
        }

        return;
      }
    }

    if (BuildConfig.TIME_BENCHMARKING) {
      long timeFromRelease = System.nanoTime() - penUpTimeNanos;
      Log.d("TIME_BENCHMARKING", "Time beetween last penup and reco:" + timeFromRelease);
    }

    // undoMode selects between two cases: with ERASE it means a solver pass, and without ERASE it
    // means a pen-up that newReco then ignores.
    boolean solverMode = ((actionType.getFlags() & ActionType.ERASE) > 0) && (undoMode);
    boolean penUp = (!solverMode) && (undoMode);

    this.handler.sendMessage(this.handler.obtainMessage(10, null));

    if (isDebug) {
      Log.d("Recognizer", "Before fontification, Current InkField: $" + this.currentField.selectedLabel() + ", New InkField: $" + fieldToFontify.selectedLabel() + ", Recognizer flow marker: " + this.flowMarkerNumber.intValue());
      Log.d("Recognizer", "Reference fontified: " + FieldUtils.isFontified(this.currentField));
      Log.d("Recognizer", "Result fontified: " + FieldUtils.isFontified(fieldToFontify));
      Log.d("Recognizer", "Has changed: " + fieldsDiffer(fieldToFontify, this.currentField));

    }

    boolean newReco = (!penUp) && ((fieldsDiffer(fieldToFontify, this.currentField)) || ((actionType.getFlags() & ActionType.ERASE) > 0) || ((actionType.getFlags() & ActionType.NEW_CALCULATION) > 0));

    if (newReco) {
      if (!this.isWriting) {
        if (isDebug) {
          Log.i("Recognizer", "Handle recognition result");
        }

        if (isDebug) {
          Log.d("Recognizer", "Will update interface based on result inkField and recoItem list :\n");
          this.handler.sendMessage(this.handler.obtainMessage(12, "Recognizer"));
          Log.d("Recognizer", "handleRecognitionResult selected candidate : " + fieldToFontify.topLevelSegment().selectedCandidate().label());
        }

        boolean isFontified = FieldUtils.isFontified(fieldToFontify);

        boolean hasResults = (!this.isWriting) && (!FieldUtils.isEmpty(fieldToFontify)) && (fieldToFontify.tagRange(5).isEmpty());

        // When recoMode lacks 0x4 and the action lacks SOLVE, the other two clauses hold as well,
        // so this reduces to those two checks.
        boolean noCalcEngine = ((this.recoMode & 0x4) <= 0) && ((actionType.getFlags() & ActionType.SOLVE) <= 0) && (((actionType.getFlags() & ActionType.NEW_CALCULATION) <= 0) || ((this.recoMode & 0x4) <= 0)) && (((actionType.getFlags() & ActionType.RESTORE) <= 0) || ((this.recoMode & 0x4) <= 0));

        InkField solvedField;

        if ((noCalcEngine) || (!hasResults) || (solverMode) || (this.inputMethod == null))
        {
          if (hasResults) {
            sendSolverStatus(false);
          }
          solvedField = fieldToFontify;
        }
        else
        {
          // A new calculation that does not ask for SOLVE is left unsolved while the field is
          // still unfontified.
          boolean solvePending = ((actionType.getFlags() & ActionType.NEW_CALCULATION) > 0) && ((actionType.getFlags() & ActionType.SOLVE) <= 0) ? !FieldUtils.isFontified(fieldToFontify) : false;

          if (solvePending) {
            sendSolverStatus(false);
            solvedField = fieldToFontify;
          }
          else if (this.solverAdapter != null)
          {
            solvedField = this.solverAdapter.solve(fieldToFontify);
          }
          else
          {
            // The engine reads the pending flag from this holder and may update it. The value
            // after the call is kept and posted as the solver status.
            AtomicBoolean backgroundSolvePending = new AtomicBoolean(this.solverPending);
            solvedField = this.inputMethod.solve(fieldToFontify, this.solverThreshold, backgroundSolvePending, this.solverLevel, new Char("."), this.solverOptions);
            boolean tmpPending = backgroundSolvePending.get();
            this.solverPending = tmpPending;
            sendSolverStatus(this.solverPending);
          }
        }

        if (isDebug) {
          Log.d("Recognizer", "Solver result: " + solvedField.topLevelSegment().selectedCandidate().label());
        }

        ActionType futureActionType = new ActionType(actionType);
        // ERASE ^ 0xFFFFFFFF is the bitwise complement of ERASE, so ERASE is set for solver passes
        // and cleared for every other pass.
        futureActionType.setFlags(solverMode ? futureActionType.getFlags() | ActionType.ERASE : futureActionType.getFlags() & (ActionType.ERASE ^ 0xFFFFFFFF));

        boolean forceAnimation = false;
        if (((actionType.getFlags() & ActionType.NEW_CALCULATION) > 0) || ((actionType.getFlags() & ActionType.FORCE_FONTIFY) > 0) || ((actionType.getFlags() & ActionType.RESTORE) > 0))
        {
          forceAnimation = true;
        }

        boolean isUndo = ((actionType.getFlags() & ActionType.FORCE_FONTIFY) > 0) || ((actionType.getFlags() & ActionType.RESTORE) > 0) || (((actionType.getFlags() & ActionType.NEW_CALCULATION) > 0) && (isFontified));

        boolean doFontify = this.launchFontification(solvedField, isUndo, futureActionType, forceAnimation, 0L, forceAnimation, 0L);

        if (doFontify) {
          if (!solverMode) {
            InkField fieldToCompare = new InkField(this.undoCacheField);

            synchronized (this.lock) {
              // New calculations still replace the baseline but add no history step.
              if ((fieldsDiffer(this.currentField, fieldToCompare)) || (FieldUtils.isFontified(this.currentField) != FieldUtils.isFontified(fieldToCompare)))
              {
                if ((actionType.getFlags() & ActionType.NEW_CALCULATION) <= 0) {
                  addUndoRedoStep(this.undoCacheField, this.currentField, actionType);
                  this.undoCount = 0;
                }
                if (isDebug) {
                  Log.d("Recognizer", "Update undo cache with: " + this.currentField.topLevelSegment().selectedCandidate().label());
                }
                this.undoCacheField = new InkField(this.currentField);
              }
            }
          }
          this.handler.sendMessage(this.handler.obtainMessage(17, this.currentField));
        }
        FlowState currentState = this.flowMarkers.getState(0);
        if ((currentState == null) && (
          (isDebug))) {
          Log.i("Recognizer", "handleRecognitionResult unable to identify current context");
        }

        // After an erase, message 18 reports whether anything is left, and ERASE is cleared from
        // the slot-0 action so that the next result is not handled as an erase.
        if (((actionType.getFlags() & ActionType.ERASE) > 0) && (!solverMode))
        {
          boolean numPendings = !FieldUtils.isEmpty(fieldToFontify);
          this.handler.sendMessage(this.handler.obtainMessage(18, Boolean.valueOf(numPendings)));

          if (currentState != null) {
            currentState.getAction().setFlags(currentState.getAction().getFlags() & (ActionType.ERASE ^ 0xFFFFFFFF));

            this.flowMarkers.setState(0, currentState.getAction());
          }
        }
        // NEW_CALCULATION applies to a single handled result and is cleared here.
        if ((currentState != null) && ((currentState.getAction().getFlags() & ActionType.NEW_CALCULATION) > 0)) {
          currentState.getAction().setFlags(currentState.getAction().getFlags() & (ActionType.NEW_CALCULATION ^ 0xFFFFFFFF));

          this.flowMarkers.setState(0, currentState.getAction());
        }
        if (isDebug) {
          Log.d("Recognizer", "CalcItem after update interface : ");
          this.handler.sendMessage(this.handler.obtainMessage(12, "Recognizer"));

        }

        if (solverMode) {
          waitMillis(1000);
        }
        else {
          this.handler.sendMessage(this.handler.obtainMessage(6, fieldToFontify));
        }

      }
      else if (isDebug)
        Log.d("Recognizer", "There is a pending write");
    }
    else {
      if (isDebug) {
        Log.d("Recognizer", "New recognition result ignored");
      }
    }

    if (isDebug) {
      Log.d("Recognizer", "Before fontification, Current InkField: $" + this.currentField.selectedLabel() + ", New InkField: $" + fieldToFontify.selectedLabel() + "$");

    }

    if (BuildConfig.TIME_BENCHMARKING) {
      long timeFromReco = System.nanoTime() - penUpTimeNanos;
      Log.d("TIME_BENCHMARKING", "Time beetween reco and reco handling(end of):" + timeFromReco);
    }
  }

  /**
   * Lets the engine compute the field after the erase and sends it back with ERASE added to the
   * slot-0 action, so the coming onRecoDone handles it as an erase. Message 7 then forwards the
   * erased range.
   */
  protected final void onErasedGesture(InkRange erasedInkRange)
  {
    if (isDebug) {
      Log.i("Recognizer", "erasedGestureDone");
    }
    synchronized (this.lock) {
      InkField currentField = this.inputMethod.field();
      InkField fieldResult = this.inputMethod.defaultEraseGesture(currentField, erasedInkRange);
      FlowState state = this.flowMarkers.getState(0);

      if (state == null) {
        recognizeField(fieldResult, null, false);
        if (isDebug) {
          Log.i("Recognizer", "Erase gesture unable to identify current context");
        }
      }
      else
      {
        state.getAction().setFlags(state.getAction().getFlags() | ActionType.ERASE);

        recognizeField(fieldResult, state.getAction(), false);
      }

      this.solverPending = false;
      this.handler.sendMessage(this.handler.obtainMessage(7, erasedInkRange));
    }
  }

  /**
   * Turns text into synthetic char boxes. Spaces are removed, letters are lowercased, and each
   * function name listed below is kept as one label. Example: "sin(x)" on a 600 by 400 area gives
   * squares of side 40 with top 200 and a gap of 300/6 = 50. The tokens sin, (, x and ) land at x
   * = 0, 50, 100 and 150, with timestamps offset by 0, 10, 20 and 30.
   */
  public final void recognizeString(String testString) {
    String testStringAdjusted = new String(testString);
    testStringAdjusted = testStringAdjusted.toLowerCase();
    testStringAdjusted = testStringAdjusted.replace(" ", "");

    float squareSize = this.drawingArea.height() / 10.0F;
    float baseline = this.drawingArea.height() / 2.0F - squareSize;
    // The gap divides by the length before spaces are removed, and x is truncated to a whole
    // number after each step.
    float gap = this.drawingArea.width() / 2.0F / testString.length();
    List inkItems = new ArrayList();
    List segments = new ArrayList();
    String testStringLeft = new String(testStringAdjusted);
    long curLabelTimestamp = 0L;
    long x = 0L;

    while (testStringLeft.length() > 0) {
      String curLabel = testStringLeft.substring(0, 1);

      // Function names are kept as a single label
      if ((testStringLeft.indexOf("arccos") == 0) || (testStringLeft.indexOf("arcsin") == 0) || (testStringLeft.indexOf("arctan") == 0))
      {
        curLabel = testStringLeft.substring(0, 6);
      }
      else if ((testStringLeft.indexOf("acos") == 0) || (testStringLeft.indexOf("asin") == 0) || (testStringLeft.indexOf("atan") == 0))
      {
        curLabel = testStringLeft.substring(0, 4);
      }
      else if ((testStringLeft.indexOf("cos") == 0) || (testStringLeft.indexOf("sin") == 0) || (testStringLeft.indexOf("tan") == 0))
      {
        curLabel = testStringLeft.substring(0, 3);
      }
      else if ((testStringLeft.indexOf("ln") == 0) || (testStringLeft.indexOf("pi") == 0)) {
        curLabel = testStringLeft.substring(0, 2);
      }

      Segment newSegment = new Segment();
      Candidate candidate = new Candidate();
      candidate.setLabel(curLabel);
      candidate.setType(5);

      newSegment.append(candidate);
      newSegment.selectLastCandidate();

      InkItem curInkItem = InkItem.createCharBox(new Rect(x, baseline + squareSize, squareSize, squareSize), new VoTimeStamp().shifted(curLabelTimestamp));
      newSegment.append(new InkRange(curInkItem));

      inkItems.add(curInkItem);
      segments.add(newSegment);

      testStringLeft = testStringLeft.substring(curLabel.length(), testStringLeft.length());
      x = (long) (x + gap);
      curLabelTimestamp += 10L;
    }
    // The child segments are wrapped in a single type-4 candidate of one top-level segment that
    // carries every box. That segment's baseline and midline shift define the line.
    Candidate tempCandidate = new Candidate();
    tempCandidate.setType(4);

    for (Segment curSegment : (List<Segment>) segments) {
      tempCandidate.append(curSegment);
    }
    Segment newSegment = new Segment();
    newSegment.append(tempCandidate);
    newSegment.selectLastCandidate();

    newSegment.setBaseline(baseline);
    newSegment.setMidlineShift(squareSize);

    for (InkItem curInkItem : (List<InkItem>) inkItems) {
      newSegment.append(new InkRange(curInkItem));
    }

    recognizeField(InkField.fromSegment(newSegment), new ActionType(), true);
  }

  /**
   * Sends an empty field to the engine, with NEW_CALCULATION unless resetState is set. It then
   * tells the UI the result is empty (message 6), that the solver is idle and that there is no
   * grid.
   */
  public final void clear(boolean resetState)
  {
    if (isDebug) {
      Log.d("Recognizer", "clear");
    }
    InkField emptyField = new InkField();
    synchronized (this.lock) {
      recognizeField(emptyField, new ActionType(resetState ? 0 : ActionType.NEW_CALCULATION), false);
    }

    this.handler.sendMessage(this.handler.obtainMessage(6, emptyField));
    this.handler.sendMessage(this.handler.obtainMessage(13, Boolean.valueOf(false)));
    this.solverPending = false;
    sendGridInfo((InkField)null);
  }

  /**
   * Re-fontifies the engine's current field on request. It aborts when tagRange(1) does not cover
   * the whole top-level range. Because isUndo mirrors whether the field is already fontified,
   * launchFontification reformats only fields that are already fontified (redoMode) and passes
   * others through unchanged.
   */
  public final void launchFontificationForced(boolean penUp, long animationDuration, boolean forceAnimation, long rebuildingDuration)
  {
    if (isDebug) {
      Log.i("Recognizer", "launchFontificationForceDuration");
    }

    InkField field = null;

    synchronized (this.lock) {
      field = new InkField(this.inputMethod.field());

      if (!field.tagRange(1).equals(field.topLevelSegment().inkRange()))
      {
        Log.i("Recognizer", "Abort launchFontificationForceDuration");
        return;
      }

    }

    // Keep the content inside the drawing area
    if ((this.recoMode & 0x1) > 0) {
      RectF clipBounds = this.drawingArea;

      Rect contentBoundingRect = field.topLevelSegment().inkRange().boundingRect();

      if ((contentBoundingRect.getWidth() != 0.0F) && (contentBoundingRect.getHeight() != 0.0F)) {
        RectF contentBounds = new RectF(contentBoundingRect.getLeft(), contentBoundingRect.getTop(), contentBoundingRect.getRight(), contentBoundingRect.getBottom());

        if (!clipBounds.contains(contentBounds)) {
          float clipWidth = clipBounds.width();
          float clipHeight = clipBounds.height();

          float scaleW = 1.0F;
          float scaleH = 1.0F;

          // Example: content 1000 by 200 in an 800 by 400 area gives scaleW = 0.8 and scaleH = 1,
          // so the content is scaled by 0.8 on both axes.
          if (contentBoundingRect.getWidth() > clipWidth) {
            scaleW = clipWidth / contentBoundingRect.getWidth();
          }

          if (contentBoundingRect.getHeight() > clipHeight) {
            scaleH = clipHeight / contentBoundingRect.getHeight();
          }

          float scale = Math.min(scaleW, scaleH);

          Transform scaleTransform = new Transform(scale, scale, 0.0F, 0.0F);
          field = field.mapped(scaleTransform);
        }

        contentBoundingRect = field.topLevelSegment().inkRange().boundingRect();

        // Only overflow past the right or bottom edge is corrected, by shifting left or up.
        // Example: a right edge at 900 in an area whose right side is 800 is shifted left by 100.
        if (!clipBounds.contains(new RectF(contentBoundingRect.getLeft(), contentBoundingRect.getTop(), contentBoundingRect.getRight(), contentBoundingRect.getBottom()))) {
          float maxW = clipBounds.left + clipBounds.width();
          float maxH = clipBounds.top + clipBounds.height();
          float translateW;
          if (contentBoundingRect.getRight() > maxW) {
            translateW = contentBoundingRect.getRight() - maxW;
          }
          else
            translateW = 0.0F;
          float translateH;
          if (contentBoundingRect.getBottom() > maxH) {
            translateH = contentBoundingRect.getBottom() - maxH;
          }
          else
            translateH = 0.0F;
          Transform shiftTransform = new Transform(1.0F, 1.0F, -translateW, -translateH);
          field = field.mapped(shiftTransform);

          if (isDebug) {
            Log.d("Recognizer", "Transform " + contentBoundingRect.getRight() + " " + maxW + " / " + contentBoundingRect.getBottom() + " " + maxH);
          }
          if (isDebug)
            Log.d("Recognizer", "Transform -" + translateW + " -" + translateH);
        }
      }
    }
    ActionType futureActionType = new ActionType(ActionType.FORCE_FONTIFY);

    boolean fontified = FieldUtils.isFontified(field);

    launchFontification(field, fontified, futureActionType, penUp, animationDuration, forceAnimation, rebuildingDuration);
  }

  /**
   * Can be called again to reconfigure. The callbacks object is created only once, while the
   * configuration is rebuilt each time, and the engine listener is attached only on the first
   * call. The recoMode argument picks gestures but does not change the stored recoMode.
   */
  public final boolean loadResources(String folderPath, String[] fileNames, byte[] certificateData, int recoMode)
  {
    if (isDebug) {
      Log.d("Recognizer", "Load recognizer resources");
    }

    boolean initialization = this.configListener == null;
    if (initialization) {
      this.configListener = new RecognitionCallbacks(this);
    }
    this.configListener.reset();

    this.config = new InputMethodConfig();
    this.config.setProductID(62191308);
    this.config.setCertificate(certificateData);
    this.config.setProtectionListener(new RuntimeEngineListener(this.context));

    for (String fileName : fileNames) {
      // Joins folder and file with exactly one separator, so "res/" + "a" and "res" + "/a" both
      // give "res/a".
      this.config.addResource((folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator) + (fileName.startsWith(File.separator) ? fileName.substring(1) : fileName));
    }
    this.config.setLocale("Calculator");
    this.config.setFreezeTimeout(750);

    // Every gesture bit is cleared first, so a reload enables only the gestures that the current
    // recoMode asks for.
    this.inputMethod.disableGestures(65535);

    if (((recoMode & 0x1) == 1) || ((recoMode & 0x4) == 4)) {
      this.inputMethod.enableGestures(64);
    }

    if (((recoMode & 0x2) == 2) || ((recoMode & 0x4) == 4)) {
      this.inputMethod.enableGestures(256);
    }

    if (initialization) {
      this.inputMethod.setListener(this.configListener);
    }
    this.inputMethod.setConfig(this.config);

    return true;
  }

  /**
   * Archives newer than the supported version are ignored and return false. Otherwise the stored
   * field is sent to the engine, with NEW_CALCULATION unless abortSolver is set.
   */
  public final boolean loadArchive(byte[] archiveData, boolean abortSolver)
  {
    boolean analysed = false;
    Archive archive = new Archive(archiveData);

    if (archive.getVersion() <= Archive.getMaxSupportedVersion()) {
      InkField field = archive.readInkField(null);

      synchronized (this.lock) {
        ActionType futureActionType = new ActionType(abortSolver ? 0 : ActionType.NEW_CALCULATION);
        recognizeField(field, futureActionType, false);
        analysed = true;
      }
    }
    return analysed;
  }

  public final void setMarginBottom(float marginBottom)
  {
    this.marginBottom = marginBottom;
  }

  public final void setSolverLevel(int solverLevel)
  {
    this.solverLevel = solverLevel;
  }

  public final void penMove(PointF point)
  {
    if (this.isWriting)
      this.inputMethod.penMove(new Point(point.x, point.y));
  }

  public final void setItalicTypeface(Typeface italicTypeface)
  {
    this.italicTypeface = italicTypeface;
  }

  /**
   * Re-sends the segments that do not intersect tagRange(5) with modifier 64. In solver mode,
   * where recoMode lacks 0x4 and the field is fontified with results, the caller's actionType
   * gains SOLVE and the full field stays as the reference. Otherwise the reference is cleared so
   * that the result counts as new.
   */
  public final void fontifyCurrentField(ActionType actionType)
  {
    if (this.inputMethod != null) {
      synchronized (this.lock) {
        InkField curField = new InkField(this.inputMethod.field());

        if (!FieldUtils.isEmpty(curField)) {
          boolean solverModeDefault = (this.recoMode & 0x4) <= 0;
          boolean alreadyFontified = FieldUtils.isFontified(curField);
          boolean hasResults = !curField.tagRange(5).isEmpty();

          boolean isSolverMode = (solverModeDefault) && (alreadyFontified) && (hasResults);

          if ((isSolverMode) || ((this.recoMode & 0x2) != 0)) {
            List nonMatchingSegments = new ArrayList();
            InkRange segmentsToMatch = curField.tagRange(5);

            List segmentsToCheck = curField.segments(5);
            Iterator iterator = segmentsToCheck.iterator();
            while (iterator.hasNext()) {
              Segment recoSegToCheck = (Segment)iterator.next();
              if (segmentsToMatch.intersects(recoSegToCheck.inkRange()))
                continue;
              nonMatchingSegments.add(InkField.fromSegment(recoSegToCheck));
            }

            InkField fieldToFontify = InkField.grafted(nonMatchingSegments, 0);

            if (isSolverMode) {
              actionType.setFlags(actionType.getFlags() | ActionType.SOLVE);
            }

            InkLayout inkLayout = curField.inkLayout();
            inkLayout.setModifiers(64);
            fieldToFontify.setInkLayout(inkLayout);

            if (isSolverMode)
              this.currentField = new InkField(curField);
            else {
              this.currentField = new InkField();
            }
            recognizeField(fieldToFontify, actionType, false);
          }
        }
      }
    }
  }

  /**
   * Grafts the symbols after the engine's current content. The current pending strokes are moved
   * onto the combined field, so they remain pending there. The result is sent with a flow sync and
   * NEW_CALCULATION unless undoMode is set.
   */
  public final void addSymbols(InkField symbolsField, boolean undoMode)
  {
    if (isDebug) {
      Log.d("Recognizer", "addSymbols(InkField field)");
    }

    if (this.inputMethod != null)
      synchronized (this.lock) {
        InkField curField = new InkField(this.inputMethod.field());
        List pendingStrokes = curField.pendingStrokes();
        curField.setPendingStrokes(new ArrayList());
        if (!curField.topLevelSegment().isEmpty()) {
          symbolsField = curField.grafted(symbolsField);
        }
        symbolsField.setPendingStrokes(pendingStrokes);

        InkLayout inkLayout = symbolsField.inkLayout();
        inkLayout.setModifiers(64);
        symbolsField.setInkLayout(inkLayout);

        recognizeField(symbolsField, new ActionType(undoMode ? 0 : ActionType.NEW_CALCULATION), true);
      }
  }

  /**
   * Sets the first expected marker so that onRecoDone accepts the first result, then reports
   * success to the UI as message 2 with true.
   */
  protected final void onConfigurationEnd(boolean success) {
    if (isDebug) {
      Log.d("Recognizer", "configuration end");
    }

    int marker = this.flowMarkers.nextMarker(0);
    this.flowMarkerNumber.set(marker);

    this.handler.sendMessage(this.handler.obtainMessage(2, Boolean.valueOf(true)));
  }

  /**
   * Returns an empty array when there is no engine or when writing the archive bytes fails.
   */
  public final byte[] serialize()
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Archive archive = new Archive();

    if (this.inputMethod != null) {
      synchronized (this.lock) {
        archive.writeInkField(this.inputMethod.field());
        try {
          out.write(archive.getBytes());
        } catch (IOException e) {
          if (isDebug) {
            Log.d("Recognizer", "Unable to serialize field");
          }
          e.printStackTrace();
        }
      }
    }
    return out.toByteArray();
  }

  public final void setMarginLeft(float marginLeft)
  {
    this.marginLeft = marginLeft;
  }

  public final void setRecoMode(int recoMode)
  {
    this.recoMode = recoMode;
  }

  public final void setWriting(boolean isWriting)
  {
    this.isWriting = isWriting;
  }

  public final boolean isFieldEmpty()
  {
    return this.inputMethod != null ? FieldUtils.isEmpty(this.inputMethod.field()) : false;
  }

  public final void setMarginRight(float marginRight)
  {
    this.marginRight = marginRight;
  }

  public final void setSolverOptions(int options)
  {
    this.solverOptions = options;
  }

  public final boolean isReady()
  {
    return this.configListener != null ? this.configListener.isReady() : false;
  }

  /**
   * Reports the error as message 3 and failure as message 2. It then drops the engine, so guarded
   * methods do nothing afterwards.
   */
  protected final void onConfigurationError()
  {
    if (isDebug) {
      Log.d("Recognizer", "configurationError");
    }

    this.handler.sendMessage(this.handler.obtainMessage(3, "Configuration listener forwards an error"));

    this.handler.sendMessage(this.handler.obtainMessage(2, Boolean.valueOf(false)));
    this.inputMethod = null;
  }

  public final void setSolverThreshold(int solverThreshold)
  {
    this.solverThreshold = solverThreshold;
  }

  public final InkField getCurrentField()
  {
    // Returns the stored reference itself, not a copy, so callers share it with later updates.
    synchronized (this.lock) {
      return this.currentField;
    }
  }

  public final int getRecoMode()
  {
    return this.recoMode;
  }

  public final int getSolverOptions()
  {
    return this.solverOptions;
  }

  public final int getSolverThreshold()
  {
    return this.solverThreshold;
  }

  public final boolean isWriting()
  {
    return this.isWriting;
  }

  /**
   * Clears every slot-0 action flag except ERASE, leaving the marker state as it was.
   */
  public final void clearFlowMarker()
  {
    FlowState state = this.flowMarkers.getState(0);
    if (state != null) {
      ActionType actionType = new ActionType(state.getAction().getFlags() & ActionType.ERASE);

      this.flowMarkers.setState(0, actionType);
    }
  }

  /**
   * Each result getter returns an empty string when there is no engine and otherwise passes a
   * different format code to Formatter.
   */
  public final String getResultText()
  {
    return this.inputMethod != null ? Formatter.formatCalcOutput(this.inputMethod.field(), 0) : new String();
  }

  public final String getResultLatex()
  {
    return this.inputMethod != null ? Formatter.formatCalcOutput(this.inputMethod.field(), 2) : new String();
  }

  public final String getResultMathMl()
  {
    return this.inputMethod != null ? Formatter.formatCalcOutput(this.inputMethod.field(), 3) : new String();
  }

  public final void cancelPendingSync() {
    this.flowSyncer.cancel();
  }

  @Override
  public final void onIdle()
  {
    this.handler.sendMessage(this.handler.obtainMessage(9, null));
  }

  /**
   * Drops the stroke in progress and leaves writing mode. It needs a live engine.
   */
  public final void abortPen()
  {
    this.inputMethod.penAbort();
    this.isWriting = false;
  }
}
