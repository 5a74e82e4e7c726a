// Stand-in for the native StylusCore engine: the engine objects behind the styluscoreJNI handles,
// and what the engine does with them. It keeps and lays out ink, candidates, segments and fields,
// and checks its configuration; it recognises no handwriting and solves nothing, so strokes stay
// pending and results hold only what was given as labelled input.
package com.evtatec.atk.styluscore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps every engine object as a Serializable Obj, which copy duplicates deeply by a Java
 * serialization round trip, so a copy shares no mutable state and loses transient fields unless an
 * override restores them, as Cfg does. An ink item keeps its id through copying, so ranges match
 * copies of one item as the same item. An input method does its work on one daemon thread: pen-up
 * and setField post update, which takes the flow markers out of the pending ink and hands the
 * listener a copy of the field. An archive is a magic number, a version and the serialized field.
 */
final class EngineModel {
  private EngineModel() {
  }

  private static final AtomicLong sItemIds = new AtomicLong();

  /** Any engine object; properties set through plain setters are kept in props. */
  static class Obj implements Serializable {
    final HashMap<String, Object> props = new HashMap<>();

    Obj copy() {
      return (Obj) read(write(this));
    }
  }

  static final class Pt extends Obj {
    float x, y;

    Pt(float x, float y) {
      this.x = x;
      this.y = y;
    }
  }

  static final class Rc extends Obj {
    float x, y, w, h;

    Rc(float x, float y, float w, float h) {
      this.x = x;
      this.y = y;
      this.w = w;
      this.h = h;
    }

    boolean isNull() {
      return w <= 0 || h <= 0;
    }

    Rc united(Rc o) {
      if (o.isNull()) return new Rc(x, y, w, h);
      if (isNull()) return new Rc(o.x, o.y, o.w, o.h);
      float l = Math.min(x, o.x), t = Math.min(y, o.y);
      return new Rc(l, t, Math.max(x + w, o.x + o.w) - l, Math.max(y + h, o.y + o.h) - t);
    }
  }

  static final class Pa extends Obj {
    final ArrayList<Pt> points = new ArrayList<>();
  }

  static final class Tf extends Obj {
    final float sx, sy, tx, ty;

    Tf(float sx, float sy, float tx, float ty) {
      this.sx = sx;
      this.sy = sy;
      this.tx = tx;
      this.ty = ty;
    }

    Pt map(Pt p) {
      return new Pt(p.x * sx + tx, p.y * sy + ty);
    }
  }

  static final class Ts extends Obj {
    final long ms;

    Ts(long ms) {
      this.ms = ms;
    }
  }

  /** An ink item; id tells copies of one item from other items with the same content. */
  static final class It extends Obj {
    final long id = sItemIds.incrementAndGet();
    int type;
    Pa path;
    Rc box;
    Ts ts = new Ts(0);
    int marker;
    long length;
    int userParams;

    It(int type) {
      this.type = type;
    }

    Rc bounds() {
      if (box != null) return box;
      if (path == null || path.points.isEmpty()) return new Rc(0, 0, 0, 0);
      float l = Float.MAX_VALUE, t = Float.MAX_VALUE, r = -Float.MAX_VALUE, b = -Float.MAX_VALUE;
      for (Pt p : path.points) {
        l = Math.min(l, p.x);
        t = Math.min(t, p.y);
        r = Math.max(r, p.x);
        b = Math.max(b, p.y);
      }
      return new Rc(l, t, r - l, b - t);
    }
  }

  /** An ink range: a set of ink items. */
  static final class Rg extends Obj {
    final ArrayList<It> items = new ArrayList<>();

    boolean has(It item) {
      for (It it : items) if (it.id == item.id) return true;
      return false;
    }

    void add(Rg other) {
      for (It it : other.items) if (!has(it)) items.add(it);
    }

    Rc bounds() {
      Rc r = new Rc(0, 0, 0, 0);
      for (It it : items) r = r.united(it.bounds());
      return r;
    }
  }

  static final class IRg extends Obj {
    final It item;

    IRg(It item) {
      this.item = item;
    }
  }

  static final class Cd extends Obj {
    int type, flags;
    String label = "";
    final ArrayList<Sg> segments = new ArrayList<>();
  }

  static final class Sg extends Obj {
    final ArrayList<Cd> candidates = new ArrayList<>();
    int selected = -1;
    Rg range = new Rg();
    float baseline, midlineShift;

    Cd selected() {
      return selected >= 0 && selected < candidates.size() ? candidates.get(selected) : null;
    }

    /** The segments of the selected candidate. */
    List<Sg> children() {
      Cd cd = selected();
      return cd == null ? new ArrayList<>() : cd.segments;
    }

    boolean isEmpty() {
      return candidates.isEmpty() && range.items.isEmpty();
    }
  }

  static final class Tg extends Obj {
    final int type;
    final Rg range;

    Tg(int type, Rg range) {
      this.type = type;
      this.range = range;
    }
  }

  static final class Fd extends Obj {
    Sg top = new Sg();
    ArrayList<It> pending = new ArrayList<>();
    final ArrayList<Tg> tags = new ArrayList<>();
    Obj layout = new Obj();
  }

  /** A native list; holds engine objects, boxed numbers or strings. */
  static final class Ls extends Obj {
    final ArrayList<Object> items = new ArrayList<>();

    Ls(List<?> items) {
      this.items.addAll(items);
    }
  }

  static final class Cfg extends Obj {
    final ArrayList<String> resources = new ArrayList<>();
    transient styluscore.IRuntimeEngineListener protection;

    @Override
    Obj copy() {
      Cfg c = (Cfg) super.copy();
      c.protection = protection;
      return c;
    }
  }

  static final class Ar extends Obj {
    static final int MAGIC = 0x53544631;
    static final int VERSION = 1;
    int version = VERSION;
    Fd field;
  }

  /** An input method: keeps the field the user works on and answers on its own thread. */
  static final class Im extends Obj {
    transient InputMethodListener listener;
    transient ExecutorService worker;
    Cfg config;
    int gestures;
    int error;
    Fd field = new Fd();
    Pa pen;

    synchronized void post(Runnable task) {
      if (worker == null) {
        worker = Executors.newSingleThreadExecutor(r -> {
          Thread t = new Thread(r, "StylusCore");
          t.setDaemon(true);
          return t;
        });
      }
      worker.execute(task);
    }

    /** Consumes the flow markers of the pending ink and reports the field to the listener. */
    void update() {
      int marker = -1;
      Fd result;
      synchronized (this) {
        for (It it : new ArrayList<>(field.pending)) {
          if (it.type == InkItem.Type.FlowMarker) {
            marker = it.marker;
            field.pending.remove(it);
          }
        }
        result = (Fd) field.copy();
      }
      InputMethodListener l = listener;
      if (l == null) return;
      if (marker >= 0) l.onFlowMarker(marker);
      l.onFieldChanged(new InkField(styluscoreJNI.handle(result), true), false);
    }
  }

  static byte[] write(Object o) {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ObjectOutputStream os = new ObjectOutputStream(out);
      os.writeObject(o);
      os.close();
      return out.toByteArray();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  static Object read(byte[] bytes) {
    try {
      return new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
    } catch (IOException | ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** A new engine object of the kind a proxy class stands for. */
  static Obj create(String kind) {
    switch (kind) {
      case "Point": return new Pt(0, 0);
      case "Rect": return new Rc(0, 0, 0, 0);
      case "Path": return new Pa();
      case "VoTimeStamp": return new Ts(System.currentTimeMillis());
      case "InkItem": return new It(InkItem.Type.Stroke);
      case "InkRange": return new Rg();
      case "Candidate": return new Cd();
      case "Segment": return new Sg();
      case "InkField": return new Fd();
      case "InputMethodConfig": return new Cfg();
      case "InputMethod":
      case "CalcInputMethod": return new Im();
      case "Archive": return new Ar();
      default: return kind.startsWith("List") ? new Ls(new ArrayList<>()) : new Obj();
    }
  }

  // ---- geometry ----

  static Pt new_Point(float x, float y) { return new Pt(x, y); }
  static float Point_x(Pt p) { return p.x; }
  static float Point_y(Pt p) { return p.y; }

  static Rc new_Rect__SWIG_1(float x, float y, float w, float h) { return new Rc(x, y, w, h); }
  static void Rect_clear(Rc r) { r.x = r.y = r.w = r.h = 0; }
  static void Rect_setX(Rc r, float v) { r.w += r.x - v; r.x = v; }
  static void Rect_setY(Rc r, float v) { r.h += r.y - v; r.y = v; }
  static void Rect_setWidth(Rc r, float v) { r.w = v; }
  static void Rect_setHeight(Rc r, float v) { r.h = v; }
  static void Rect_moveLeft(Rc r, float v) { r.x = v; }
  static void Rect_moveTop(Rc r, float v) { r.y = v; }
  static void Rect_moveRight(Rc r, float v) { r.x = v - r.w; }
  static void Rect_moveBottom(Rc r, float v) { r.y = v - r.h; }
  static void Rect_moveTo(Rc r, float x, float y) { r.x = x; r.y = y; }
  static void Rect_translate(Rc r, float dx, float dy) { r.x += dx; r.y += dy; }
  static float Rect_getX(Rc r) { return r.x; }
  static float Rect_getY(Rc r) { return r.y; }
  static float Rect_getWidth(Rc r) { return r.w; }
  static float Rect_getHeight(Rc r) { return r.h; }
  static float Rect_getLeft(Rc r) { return r.x; }
  static float Rect_getTop(Rc r) { return r.y; }
  static float Rect_getRight(Rc r) { return r.x + r.w; }
  static float Rect_getBottom(Rc r) { return r.y + r.h; }
  static boolean Rect_isNull(Rc r) { return r.isNull(); }
  static Rc Rect_united(Rc r, Rc o) { return r.united(o); }
  static Rc Rect_adjusted(Rc r, float dx1, float dy1, float dx2, float dy2) {
    return new Rc(r.x + dx1, r.y + dy1, r.w - dx1 + dx2, r.h - dy1 + dy2);
  }
  static boolean Rect_intersects(Rc r, Rc o) {
    return r.x < o.x + o.w && o.x < r.x + r.w && r.y < o.y + o.h && o.y < r.y + r.h;
  }
  static Rc Rect_intersected(Rc r, Rc o) {
    if (!Rect_intersects(r, o)) return new Rc(0, 0, 0, 0);
    float l = Math.max(r.x, o.x), t = Math.max(r.y, o.y);
    return new Rc(l, t, Math.min(r.x + r.w, o.x + o.w) - l, Math.min(r.y + r.h, o.y + o.h) - t);
  }
  static boolean Rect_contains(Rc r, Rc o) {
    return o.x >= r.x && o.y >= r.y && o.x + o.w <= r.x + r.w && o.y + o.h <= r.y + r.h;
  }

  static Pa new_Path() { return new Pa(); }
  static void Path_startAt(Pa p, float x, float y) { p.points.clear(); p.points.add(new Pt(x, y)); }
  static void Path_lineTo(Pa p, float x, float y) { p.points.add(new Pt(x, y)); }
  static int Path_elementCount(Pa p) { return p.points.size(); }
  static Pt Path_elementAt(Pa p, int i) { return p.points.get(i); }

  static Tf new_Transform(float sx, float sy, float tx, float ty) { return new Tf(sx, sy, tx, ty); }

  static Ts new_VoTimeStamp__SWIG_0() { return new Ts(System.currentTimeMillis()); }
  static Ts new_VoTimeStamp__SWIG_1(long ms) { return new Ts(ms); }
  static long VoTimeStamp_milliseconds(Ts t) { return t.ms; }
  static Ts VoTimeStamp_shifted(Ts t, long ms) { return new Ts(t.ms + ms); }

  // ---- ink items and ranges ----

  static It stroke(Pa path, Ts end) {
    It it = new It(InkItem.Type.Stroke);
    it.path = path;
    it.length = path.points.size();
    if (end != null) it.ts = end;
    return it;
  }
  static It InkItem_createStroke__SWIG_0(Pa path, Ts begin, Ts end) { return stroke(path, end); }
  static It InkItem_createStroke__SWIG_1(Pa path, Ts end) { return stroke(path, end); }
  static It InkItem_createStroke__SWIG_2(Pa path) { return stroke(path, null); }
  static It box(int type, Rc rect, Ts ts) {
    It it = new It(type);
    it.box = rect;
    it.length = 1;
    if (ts != null) it.ts = ts;
    return it;
  }
  static It InkItem_createCharBox__SWIG_0(Rc rect, Ts ts) { return box(InkItem.Type.CharBox, rect, ts); }
  static It InkItem_createCharBox__SWIG_1(Rc rect) { return box(InkItem.Type.CharBox, rect, null); }
  static It InkItem_createGuideBox__SWIG_0(Rc rect, Ts ts) { return box(InkItem.Type.GuideBox, rect, ts); }
  static It InkItem_createGuideBox__SWIG_1(Rc rect) { return box(InkItem.Type.GuideBox, rect, null); }
  static It InkItem_createStringHolder__SWIG_0(long length, Ts ts) {
    It it = new It(InkItem.Type.StringHolder);
    it.length = length;
    if (ts != null) it.ts = ts;
    return it;
  }
  static It InkItem_createStringHolder__SWIG_1(long length) { return InkItem_createStringHolder__SWIG_0(length, null); }
  static It InkItem_createFlowMarker__SWIG_0(int index, Ts ts) {
    It it = new It(InkItem.Type.FlowMarker);
    it.marker = index;
    if (ts != null) it.ts = ts;
    return it;
  }
  static It InkItem_createFlowMarker__SWIG_1(int index) { return InkItem_createFlowMarker__SWIG_0(index, null); }
  static int InkItem_type(It it) { return it.type; }
  static void InkItem_setType(It it, int type) { it.type = type; }
  static boolean InkItem_is(It it, int type) { return it.type == type; }
  static int InkItem_flowMarker(It it) { return it.marker; }
  static Pa InkItem_path(It it) { return it.path != null ? it.path : new Pa(); }
  static void InkItem_setPath(It it, Pa path) { it.path = path; }
  static int InkItem_length(It it) { return (int) it.length; }
  static boolean InkItem_isEmpty(It it) { return it.length == 0; }
  static Ts InkItem_timeStamp(It it) { return it.ts; }
  static void InkItem_setTimeStamp(It it, Ts ts) { it.ts = ts; }
  static Rc InkItem_boundingRect__SWIG_0(It it) { return it.bounds(); }
  static Pt InkItem_barycenter__SWIG_0(It it) { return center(it.bounds()); }
  static void InkItem_setUserParams(It it, int id, Obj listener) { it.userParams = id; }
  static int InkItem_getUserParams(It it) { return it.userParams; }
  static It InkItem_mapped(It it, Tf t) { return mapped(it, t); }

  static Pt center(Rc r) {
    return new Pt(r.x + r.w / 2, r.y + r.h / 2);
  }

  static It mapped(It it, Tf t) {
    It m = (It) it.copy();
    if (m.path != null) {
      ArrayList<Pt> pts = new ArrayList<>(m.path.points);
      m.path.points.clear();
      for (Pt p : pts) m.path.points.add(t.map(p));
    }
    if (m.box != null) {
      Pt a = t.map(new Pt(m.box.x, m.box.y));
      m.box = new Rc(a.x, a.y, m.box.w * t.sx, m.box.h * t.sy);
    }
    return m;
  }

  static Rg new_InkRange__SWIG_0() { return new Rg(); }
  static Rg new_InkRange__SWIG_1(It item) {
    Rg r = new Rg();
    r.items.add(item);
    return r;
  }
  static void InkRange_append(Rg r, Rg other) { r.add(other); }
  static boolean InkRange_isEmpty(Rg r) { return r.items.isEmpty(); }
  static boolean InkRange_contains(Rg r, Rg other) {
    for (It it : other.items) if (!r.has(it)) return false;
    return !other.items.isEmpty();
  }
  static boolean InkRange_intersects(Rg r, Rg other) {
    for (It it : other.items) if (r.has(it)) return true;
    return false;
  }
  static boolean InkRange_is(Rg r, int type) {
    for (It it : r.items) if (it.type != type) return false;
    return !r.items.isEmpty();
  }
  static Rc InkRange_boundingRect(Rg r) { return r.bounds(); }
  static Pt InkRange_barycenter(Rg r) { return center(r.bounds()); }
  static Ls InkRange_ranges(Rg r) {
    Ls l = new Ls(new ArrayList<>());
    for (It it : r.items) l.items.add(new IRg(it));
    return l;
  }
  static It ItemRange_item(IRg r) { return r.item; }

  // ---- candidates, segments and fields ----

  static void Candidate_setType(Cd c, int type) { c.type = type; }
  static int Candidate_type(Cd c) { return c.type; }
  static void Candidate_setLabel(Cd c, String label) { c.label = label; }
  static String Candidate_label(Cd c) { return c.label; }
  static void Candidate_setFlags(Cd c, int flags) { c.flags = flags; }
  static int Candidate_flags(Cd c) { return c.flags; }
  static void Candidate_append(Cd c, Sg s) { c.segments.add(s); }
  static Ls Candidate_segments(Cd c) { return new Ls(c.segments); }
  static void Candidate_setSegments(Cd c, Ls l) {
    c.segments.clear();
    for (Object o : l.items) c.segments.add((Sg) o);
  }
  static boolean Candidate_isEmpty(Cd c) { return c.label.isEmpty() && c.segments.isEmpty(); }
  static boolean Candidate_isSpace(Cd c) { return c.label.equals(" "); }
  static boolean Candidate_isTab(Cd c) { return c.label.equals("\t"); }
  static boolean Candidate_isLineBreak(Cd c) { return c.label.equals("\n"); }
  static boolean Candidate_isWhitespace(Cd c) { return !c.label.isEmpty() && c.label.trim().isEmpty(); }

  static Sg new_Segment() { return new Sg(); }
  static void Segment_append__SWIG_0(Sg s, Cd c) { s.candidates.add(c); }
  static void Segment_append__SWIG_1(Sg s, Rg r) { s.range.add(r); }
  static void Segment_selectLastCandidate(Sg s) { s.selected = s.candidates.size() - 1; }
  static Cd Segment_selectedCandidate(Sg s) { return s.selected() != null ? s.selected() : new Cd(); }
  static Rg Segment_inkRange(Sg s) { return s.range; }
  static Ls Segment_items(Sg s) { return new Ls(s.range.items); }
  static boolean Segment_isEmpty(Sg s) { return s.isEmpty(); }
  static void Segment_setBaseline(Sg s, float v) { s.baseline = v; }
  static float Segment_baseline(Sg s) { return s.baseline; }
  static void Segment_setMidlineShift(Sg s, float v) { s.midlineShift = v; }
  static float Segment_midlineShift(Sg s) { return s.midlineShift; }
  /** The time of the segment's earliest ink. */
  static Ts Segment_timeStamp(Sg s) {
    long ms = Long.MAX_VALUE;
    for (It it : s.range.items) ms = Math.min(ms, it.ts.ms);
    return new Ts(ms == Long.MAX_VALUE ? 0 : ms);
  }

  static Fd new_InkField__SWIG_0() { return new Fd(); }
  static Fd InkField_fromSegment(Sg s) {
    Fd f = new Fd();
    f.top = s;
    return f;
  }
  static Sg InkField_topLevelSegment(Fd f) { return f.top; }
  static void InkField_setTopLevelSegment(Fd f, Sg s) { f.top = s; }
  static Ls InkField_pendingStrokes(Fd f) { return new Ls(f.pending); }
  static void InkField_setPendingStrokes(Fd f, Ls l) {
    f.pending = new ArrayList<>();
    for (Object o : l.items) f.pending.add((It) o);
  }
  static Obj InkField_inkLayout(Fd f) { return f.layout; }
  static void InkField_setInkLayout(Fd f, Obj layout) { f.layout = layout; }
  static Fd InkField_taggedWith(Fd f, Tg tag) {
    Fd c = (Fd) f.copy();
    c.tags.add(tag);
    return c;
  }
  static Tg new_InkTag(int type, Rg range) { return new Tg(type, range); }
  static Rg InkField_tagRange(Fd f, int type) {
    Rg r = new Rg();
    for (Tg t : f.tags) if (t.type == type) r.add(t.range);
    return r;
  }
  static Ls InkField_segments(Fd f, int type) {
    ArrayList<Sg> out = new ArrayList<>();
    collect(f.top, type, out);
    return new Ls(out);
  }
  static void collect(Sg s, int type, List<Sg> out) {
    if (s.selected() != null && s.selected().type == type) out.add(s);
    for (Sg child : s.children()) collect(child, type, out);
  }
  static String InkField_selectedLabel(Fd f) { return label(f.top); }
  /** The selected label of a segment, or the labels of its parts. */
  static String label(Sg s) {
    Cd cd = s.selected();
    if (cd == null) return "";
    if (!cd.label.isEmpty()) return cd.label;
    StringBuilder b = new StringBuilder();
    for (Sg child : cd.segments) b.append(label(child));
    return b.toString();
  }

  /** The content of a field as the parts of one enclosing candidate. */
  static List<Sg> parts(Fd f) {
    Cd cd = f.top.selected();
    if (cd != null && cd.type == 4) return cd.segments;
    List<Sg> l = new ArrayList<>();
    if (!f.top.isEmpty()) l.add(f.top);
    return l;
  }
  static Fd InkField_grafted__SWIG_0(Fd a, Fd b) {
    Fd f = (Fd) a.copy();
    Cd enclosing = new Cd();
    enclosing.type = 4;
    Sg top = new Sg();
    for (Fd part : new Fd[] {f, (Fd) b.copy()}) {
      for (Sg s : parts(part)) {
        enclosing.segments.add(s);
        top.range.add(s.range);
      }
    }
    top.candidates.add(enclosing);
    top.selected = 0;
    top.baseline = a.top.baseline;
    top.midlineShift = a.top.midlineShift;
    f.pending.addAll(b.pending);
    f.tags.addAll(b.tags);
    f.top = top;
    return f;
  }
  static Fd InkField_grafted__SWIG_1(Ls fields, int depth) {
    Fd f = new Fd();
    for (Object o : fields.items) f = InkField_grafted__SWIG_0(f, (Fd) o);
    return f;
  }
  static Fd InkField_mapped(Fd f, Tf t) {
    Fd c = (Fd) f.copy();
    map(c.top, t);
    c.pending.replaceAll(it -> mapped(it, t));
    for (Tg tag : c.tags) tag.range.items.replaceAll(it -> mapped(it, t));
    return c;
  }
  static void map(Sg s, Tf t) {
    s.range.items.replaceAll(it -> mapped(it, t));
    for (Cd cd : s.candidates) for (Sg child : cd.segments) map(child, t);
  }

  // ---- configuration and input ----

  static void InputMethodConfig_addResource(Cfg c, String path) { c.resources.add(path); }
  static Ls InputMethodConfig_resources(Cfg c) { return new Ls(c.resources); }
  static Ls InputMethodConfig_missingResources(Cfg c) {
    ArrayList<String> missing = new ArrayList<>();
    for (String r : c.resources) if (!new File(r).isFile()) missing.add(r);
    return new Ls(missing);
  }
  static void InputMethodConfig_setProtectionListener(Cfg c, styluscore.IRuntimeEngineListener l) { c.protection = l; }
  static styluscore.IRuntimeEngineListener InputMethodConfig_protectionListener(Cfg c) { return c.protection; }

  static void InputMethod_setListener(Im m, InputMethodListener l) { m.listener = l; }
  static void InputMethod_enableGestures(Im m, int g) { m.gestures |= g; }
  static void InputMethod_disableGestures(Im m, int g) { m.gestures &= ~g; }
  static int InputMethod_gestureSet(Im m) { return m.gestures; }
  static int InputMethod_errorCode(Im m) { return m.error; }
  static boolean InputMethod_failed(Im m) { return m.error != InputMethod.Error.NoError; }
  static String InputMethod_errorString(Im m) { return InputMethod_errorCodeToString(m.error); }
  static String InputMethod_errorCodeToString(int code) {
    String[] names = {"no error", "cannot load engine", "cannot initialize engine", "missing certificate",
        "missing configuration", "unsuitable configuration", "cannot load resource", "missing ak resource",
        "unsuitable ak resource", "malformed input", "cannot start thread"};
    return code >= 0 && code < names.length ? names[code] : "unknown error";
  }

  /**
   * The engine needs a valid certificate and all its resources. This stand-in has no key to check a
   * certificate's signature, so it accepts none: every configuration fails on the certificate.
   */
  static void InputMethod_setConfig(Im m, Cfg c) {
    m.config = (Cfg) c.copy();
    m.post(() -> {
      InputMethodListener l = m.listener;
      if (l != null) l.onConfigurationBegin();
      m.error = InputMethod.Error.MissingCertificate;
      if (l != null) l.onConfigurationEnd(m.error == InputMethod.Error.NoError);
    });
  }
  static Cfg InputMethod_config(Im m) { return m.config != null ? m.config : new Cfg(); }

  static void InputMethod_penDown(Im m) { m.pen = new Pa(); }
  static void InputMethod_penMove(Im m, Pt p) {
    if (m.pen != null) m.pen.points.add(p);
  }
  static void InputMethod_penAbort(Im m) { m.pen = null; }
  static void InputMethod_penUp(Im m) { InputMethod_penUpWithUserParams(m, 0, null); }
  static void InputMethod_penUpWithUserParams(Im m, int userParams, Obj listener) {
    if (m.pen == null || m.pen.points.isEmpty()) return;
    It it = stroke(m.pen, new Ts(System.currentTimeMillis()));
    it.userParams = userParams;
    m.pen = null;
    synchronized (m) {
      m.field.pending.add(it);
    }
    m.post(m::update);
  }
  static void InputMethod_setField(Im m, Fd f) {
    synchronized (m) {
      m.field = f;
    }
    m.post(m::update);
  }
  static Fd InputMethod_field(Im m) {
    synchronized (m) {
      return (Fd) m.field.copy();
    }
  }
  static void InputMethod_waitReco(Im m) {
    InputMethod_waitIdle(m);
  }
  /** Returns once the engine thread has handled everything asked of it so far. */
  static void InputMethod_waitIdle(Im m) {
    try {
      AtomicBoolean done = new AtomicBoolean();
      m.post(() -> done.set(true));
      while (!done.get()) TimeUnit.MILLISECONDS.sleep(1);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
  static void delete_InputMethod(Im m) {
    if (m != null && m.worker != null) m.worker.shutdown();
  }

  /** Takes the erased ink out of the field; segments left without ink go with it. */
  static Fd InputMethod_defaultEraseGesture__SWIG_1(Im m, Fd f, Rg erased) {
    Fd c = (Fd) f.copy();
    c.pending.removeIf(erased::has);
    erase(c.top, erased);
    return c;
  }
  static Fd InputMethod_defaultEraseGesture__SWIG_0(Im m, Fd f, Rg erased, boolean fromEmpty) {
    return InputMethod_defaultEraseGesture__SWIG_1(m, f, erased);
  }
  static void erase(Sg s, Rg erased) {
    s.range.items.removeIf(erased::has);
    for (Cd cd : s.candidates) {
      for (Sg child : cd.segments) erase(child, erased);
      cd.segments.removeIf(child -> child.range.items.isEmpty());
    }
  }

  /** Nothing is solved: the field comes back as it is, with no solution pending. */
  static Fd CalcInputMethod_solve(Im m, Fd f, int threshold, AtomicBoolean pending, int level, Obj separator, int options) {
    pending.set(false);
    return f;
  }

  // ---- archives and formatting ----

  static Ar new_Archive__SWIG_1(byte[] bytes) {
    Ar a = new Ar();
    try {
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
      if (in.readInt() != Ar.MAGIC) throw new IOException("not an archive");
      a.version = in.readInt();
      byte[] rest = new byte[in.available()];
      in.readFully(rest);
      if (a.version <= Ar.VERSION) a.field = (Fd) read(rest);
    } catch (IOException | IllegalStateException | ClassCastException e) {
      a.version = Integer.MAX_VALUE;
    }
    return a;
  }
  static int Archive_getMaxSupportedVersion() { return Ar.VERSION; }
  static int Archive_getVersion(Ar a) { return a.version; }
  static void Archive_writeInkField(Ar a, Fd f) { a.field = f; }
  static Fd Archive_readInkField(Ar a, Obj listener) { return a.field != null ? a.field : new Fd(); }
  static byte[] Archive_getBytes(Ar a) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeInt(Ar.MAGIC);
      out.writeInt(a.version);
      if (a.field != null) out.write(write(a.field));
      out.close();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Places the character segments one after the other on the baseline, each in a character box
   * of its font box (given in half text heights) scaled by the midline shift.
   */
  static Fd Formatter_fontifyCalculationField(Fd f, Ls boxes, Rc area) {
    Fd c = (Fd) f.copy();
    List<Sg> chars = new ArrayList<>();
    collect(c.top, 5, chars);
    float scale = c.top.midlineShift > 0 ? c.top.midlineShift : area.h / 10;
    float baseline = area.y + area.h / 2 + scale;
    float x = area.x;
    for (int i = 0; i < chars.size() && i < boxes.items.size(); i++) {
      Rc b = (Rc) boxes.items.get(i);
      Sg s = chars.get(i);
      Ts ts = Segment_timeStamp(s);
      s.range = new Rg();
      s.range.items.add(box(InkItem.Type.CharBox, new Rc(x + b.x * scale, baseline + b.y * scale, b.w * scale, b.h * scale), ts));
      x += (b.x + b.w) * scale + scale / 4;
    }
    c.top.baseline = baseline;
    return c;
  }

  /** Text (format 0), LaTeX (2) or MathML (3) of the field's selected labels. */
  static String Formatter_formatCalcOutput(Fd f, int format) {
    List<Sg> chars = new ArrayList<>();
    collect(f.top, 5, chars);
    StringBuilder b = new StringBuilder();
    for (Sg s : chars) {
      String l = s.selected().label;
      if (format == 2) {
        String[][] latex = {{"√", "\\sqrt "}, {"×", "\\times "}, {"÷", "\\div "}, {"π", "\\pi "}, {"·", "\\cdot "}};
        for (String[] m : latex) l = l.replace(m[0], m[1]);
      } else if (format == 3) {
        String tag = l.matches("[0-9.,]+") ? "mn" : l.matches("\\p{L}+") ? "mi" : "mo";
        l = "<" + tag + ">" + l.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + tag + ">";
      }
      b.append(l);
    }
    return format == 3 ? "<math xmlns=\"http://www.w3.org/1998/Math/MathML\"><mrow>" + b + "</mrow></math>" : b.toString();
  }

  static boolean equal(Obj a, Obj b) {
    return a == b || (a != null && b != null && Arrays.equals(write(a), write(b)));
  }
}
