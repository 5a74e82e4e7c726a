// Stand-in for the handwriting toolkit's recognition flow (not in the first commit): written from its callers.
package com.evtatec.atk.maw.recognition;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Carries the recognizer's messages to its listeners on the main thread. RecognizerCore sends: 2
 * configured (Boolean success), 3 configuration error (String), 6 result (InkField), 7 ink erased
 * (InkRange), 9 idle, 10 result coming, 12 debug (String), 13 solver running (Boolean), 14 undo
 * step (HistoryEntry), 15 grid (GridInfo or null), 16 typeset items (List of RecoItem), 17 shown
 * field (InkField), 18 ink left after an erase (Boolean).
 */
public class RecoHandler extends Handler {
  private final List<RecognizerBase.RecognizerListener> mListeners = new CopyOnWriteArrayList<>();

  public RecoHandler() {
    super(Looper.getMainLooper());
  }

  public void registerListener(RecognizerBase.RecognizerListener listener) {
    if (listener != null && !mListeners.contains(listener)) {
      mListeners.add(listener);
    }
  }

  public void unregisterListener(RecognizerBase.RecognizerListener listener) {
    mListeners.remove(listener);
  }

  @Override
  public void handleMessage(Message message) {
    for (RecognizerBase.RecognizerListener listener : mListeners) {
      listener.onRecognizerMessage(message.what, message.obj);
    }
  }
}
