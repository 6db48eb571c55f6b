/*
 * Marker type with no fields or behaviour of its own.
 */
package com.mivovio.mivovio.wrapper;

public class EmptyHolder {
}
