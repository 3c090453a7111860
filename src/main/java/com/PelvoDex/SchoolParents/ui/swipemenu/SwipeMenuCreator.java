/*
 * Callback contract: its single method is handed a SwipeMenu to fill in.
 */
package com.PelvoDex.SchoolParents.ui.swipemenu;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
