/*
 * Stand-in for pinned-section-item-decoration's OnHeaderClickListener: the callback for taps on
 * the pinned header. The app hands in none, so it declares no method.
 */
package com.oushangfeng.pinnedsectionitemdecoration.b;

public interface a {
}
