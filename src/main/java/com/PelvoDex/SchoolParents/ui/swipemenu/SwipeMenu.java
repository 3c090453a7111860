package com.PelvoDex.SchoolParents.ui.swipemenu;

/**
 * 侧滑菜单
 * 
 * The menu a SwipeMenuCreator fills. Nothing in the project builds one or reads from it.
 */
public class SwipeMenu {

}
