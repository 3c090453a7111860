/*
 * Wheel adapter that shows one string per wheel row, with the rows held in a String array. The
 * base text adapter is given show_time_layout and the text view id time. Both constructors and
 * updateData copy the given strings into the array that supplies the item count and text.
 * updateData then raises the data-changed event so the wheel can refresh.
 */
package com.cytalia.clander.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.PelvoDex.SchoolParents.R;

import java.util.List;

public class TimeAdapter extends AbstractWheelTextAdapter{

	private String[] times;
	public TimeAdapter(Context context, String[] items) {
		super(context, R.layout.show_time_layout, 0);
		// The text view id comes from the easeui R class, not this app's R.
		setItemTextResource(com.hyphenate.easeui.R.id.time);
		times=items;
	}
	
	
	public TimeAdapter(Context context, List<String> items) {
		super(context, R.layout.show_time_layout, 0);
		setItemTextResource(com.hyphenate.easeui.R.id.time);
		// toArray copies the list, so later edits to the list are not seen until updateData is
		// called.
		times=items.toArray(new String[items.size()]);
	}
	
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}

	@Override
	public int getItemsCount() {
		return times.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// index must lie in 0..length-1; anything else throws ArrayIndexOutOfBoundsException.
		return times[index];
	}

	@Override
	public void notifyDataChangedEvent() {
		super.notifyDataChangedEvent();
	}

	
	//为它写的更新数据的方法
	public void updateData(List<String>  list) {
		times=list.toArray(new String[list.size()]);
		// The array is replaced first, so observers notified here read the new count and text.
		notifyDataChangedEvent();
	}
}
