// Stand-in for SmartRefreshLayout's SpinnerStyle (com.scwang.smartrefresh, not served by any registry here): only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/** How the header moves while the content is pulled: with it, or fixed behind it. */
public enum SpinnerStyle {
    Translate, FixedBehind
}
