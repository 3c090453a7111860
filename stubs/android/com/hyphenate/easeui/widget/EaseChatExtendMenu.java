// Stand-in for the chat UI kit's EaseChatExtendMenu: a grid of registered items (icon over name); clicking an item calls its listener with the item's id.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EaseChatExtendMenu extends GridView {
	private final List<int[]> items = new ArrayList<int[]>();
	private final List<EaseChatExtendMenuItemClickListener> listeners = new ArrayList<EaseChatExtendMenuItemClickListener>();
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return items.get(position)[2];
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout cell = new LinearLayout(parent.getContext());
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			ImageView icon = new ImageView(parent.getContext());
			icon.setImageResource(items.get(position)[1]);
			cell.addView(icon);
			TextView name = new TextView(parent.getContext());
			name.setText(items.get(position)[0]);
			cell.addView(name);
			return cell;
		}
	};

	public EaseChatExtendMenu(Context context) {
		super(context);
		setNumColumns(4);
		setAdapter(adapter);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listeners.get(position).onClick(items.get(position)[2], view);
			}
		});
	}

	/** Adds an item (name string, icon drawable, id) at the end of the grid. */
	public void registerMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
		items.add(new int[] { nameRes, drawableRes, itemId });
		listeners.add(listener);
		adapter.notifyDataSetChanged();
	}

	public interface EaseChatExtendMenuItemClickListener {
		void onClick(int itemId, View view);
	}
}
