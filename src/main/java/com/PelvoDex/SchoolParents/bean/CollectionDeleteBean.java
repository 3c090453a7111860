/*
 * Models one row of a delete list: the four parts of the row plus a selection flag that the list
 * can toggle. The accessors are plain and check nothing.
 */
package com.PelvoDex.SchoolParents.bean;

/**
 * One row of the collection delete list, built from an "id_time_title_name" string.
 */
public class CollectionDeleteBean {
	private int id;
	private long time;
	private String title;
	private String name;
	/**
	 * Starts false on every new row. Its accessor pair is getIsSelected and setIsSelected rather
	 * than the isSelected form.
	 */
	private boolean isSelected;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
