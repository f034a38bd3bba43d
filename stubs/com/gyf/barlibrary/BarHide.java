// Stand-in for ImmersionBar's BarHide (com.gyf.barlibrary, not served by any registry here): only the members this app calls.
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_STATUS_BAR,
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR
}
