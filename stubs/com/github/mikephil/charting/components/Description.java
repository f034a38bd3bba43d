// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.components;

/** The chart's description text; this stand-in does not draw it. */
public class Description {
    public void setEnabled(boolean enabled) {
    }
}
