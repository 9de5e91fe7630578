/*
 * Callback that reports a click by parent position and item position.
 */
package com.altenex.android.cricketscorboard.Utility;

public interface PositionInterface {

     void onClickListener(int parentPos, int pos);

}
