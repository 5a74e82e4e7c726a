// Stand-in for rxandroid 0.24's rx.android.lifecycle.LifecycleEvent (that jar clashes with rxandroid
// 1.x): the fragment lifecycle events in the order they happen.
package rx.android.lifecycle;

public enum LifecycleEvent {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
