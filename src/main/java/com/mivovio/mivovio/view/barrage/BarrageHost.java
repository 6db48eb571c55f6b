/*
 * Empty marker interface that the barrage view implements.
 */
package com.mivovio.mivovio.view.barrage;

public interface BarrageHost {
}
