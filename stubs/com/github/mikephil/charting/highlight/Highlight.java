// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.highlight;

/** A selected value; the stand-in charts select none. */
public class Highlight {
}
