// Stand-in for the Fabric SDK (crash reporting, not rebuilt here): a kit that Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
