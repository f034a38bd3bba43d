// Stand-in for SmartRefreshLayout's SpinnerStyle (com.scwang.smartrefresh, not served by any registry here): only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/** How the header moves while the content is pulled: fixed behind it. */
public enum SpinnerStyle {
    FixedBehind
}
