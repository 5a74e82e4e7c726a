/*
 * Routes lifecycle events to the module: ON_START calls onMoveToForeground and ON_STOP calls
 * onMoveToBackground. Any other event does nothing.
 */
package org.alrilix.android.dependencies.modules;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ApplicationLifecycleModule_LifecycleAdapter implements GeneratedAdapter {
    final ApplicationLifecycleModule mReceiver;

    ApplicationLifecycleModule_LifecycleAdapter(ApplicationLifecycleModule receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny return at once, since no any-event handler is routed through this
        // adapter.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present, the receiver method runs only if approveCall accepts it,
            // which lets the logger suppress repeated calls. Without a logger it always runs.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                this.mReceiver.onMoveToForeground();
                return;
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                this.mReceiver.onMoveToBackground();
                return;
            }
        }
    }
}
