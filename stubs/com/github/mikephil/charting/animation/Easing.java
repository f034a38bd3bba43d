// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.animation;

/** The easing curves the app names; the stand-in charts do not animate. */
public enum Easing {
    EaseInOutQuad, EaseInSine
}
