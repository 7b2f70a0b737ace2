// Stand-in for the Tencent statistics SDK (MTA), written for this project: events are not reported
// anywhere.
package com.tencent.stat;

import android.content.Context;

public class StatService {

    public static void trackCustomEvent(Context context, String eventId, String... args) {
    }
}
