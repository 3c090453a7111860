package com.PelvoDex.SchoolParents.bean;

import android.graphics.drawable.Drawable;

/**
 * One cell of the main grid: icon, name and badge count.
 */
public class MainGvItemBean {
	private Drawable draw;
	private String name;
	/**
	 * The badge shows only when this is above 0.
	 */
	private int tipsNums;

	public Drawable getDraw() {
		return draw;
	}

	public void setDraw(Drawable draw) {
		this.draw = draw;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTipsNums() {
		return tipsNums;
	}

	public void setTipsNums(int tipsNums) {
		this.tipsNums = tipsNums;
	}
}
