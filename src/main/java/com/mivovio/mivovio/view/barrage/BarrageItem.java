/*
 * Entry in a barrage list; its type picks which view the generator creates.
 */
package com.mivovio.mivovio.view.barrage;

public interface BarrageItem {

    int getType();
}
