// Stand-in for the Pili player's PLOnPreparedListener: called when prepared to play.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
