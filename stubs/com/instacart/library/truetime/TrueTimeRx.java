// Stand-in for Instacart's com.instacart.library.truetime.TrueTimeRx (jitpack only). The first
// commit starts no SNTP sync, so TrueTime is never initialised and now() always throws; callers
// fall back to the device clock.
package com.instacart.library.truetime;

import java.util.Date;

public final class TrueTimeRx {
    private TrueTimeRx() { }

    public static Date now() {
        throw new IllegalStateException("TrueTime has not been initialized: no SNTP sync has run");
    }
}
