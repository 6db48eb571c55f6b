/*
 * Declares an empty class with no fields or methods.
 */
package com.mivovio.mivovio.net.model;

public class GoodsDetail {
}
