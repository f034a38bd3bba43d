// Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout, not served by any registry here).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** Drawable resource id, or 0 for none. */
    int getTabSelectedIcon();

    /** Drawable resource id, or 0 for none. */
    int getTabUnselectedIcon();
}
