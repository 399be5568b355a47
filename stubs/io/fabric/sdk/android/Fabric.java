// Stand-in for the Fabric SDK (crash reporting, not rebuilt here): starting kits does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
