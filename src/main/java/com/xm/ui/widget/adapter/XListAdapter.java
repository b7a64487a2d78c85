/*
 * Shows a list of maps in a ListView, where each row map holds display values keyed by view id and
 * a per-row tag stored under the layoutId key. The constructor copies the column arrays and
 * attaches the adapter to the ListView, and rows are then added through InsertItem and AddItem.
 * getView inflates or reuses a row, with a ListItem holder that wires click listeners once and
 * fills the row's views on each bind. A click passes the row position and its tag to the IXList
 * user, and an optional IXListOnShow hook runs after each bind.
 */
package com.xm.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xm.ui.base.APP;
import com.xm.ui.widget.IXList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XListAdapter extends BaseAdapter
{
	ListView listView;
	IXList _user;
	int layoutId;
	private LayoutInflater mInflater;
	public final static int ITEM_TEXT_VIEW = 0;
	public final static int ITEM_IMAGE_VIEW = ITEM_TEXT_VIEW + 1;
	public final static int ITEM_LAYOUT_VIEW = ITEM_IMAGE_VIEW + 1;
	/**
	 * Parallel to itemId: itemType[i] says how the view with id itemId[i] is filled.
	 */
	int[] itemType;
	int[] itemId;
	/**
	 * One map per row; the layoutId key is reused to hold the row's tag.
	 */
	private List<Map<Integer, Object>> Data = new ArrayList<Map<Integer, Object>>();
	IXListOnShow _showListener = null;

	public XListAdapter(Context cxt, IXList user, View lv, int layoutId, int[] itemType, int[] itemId)
	{
		super();
		mInflater = LayoutInflater.from(cxt);
		// The cast requires lv to be a ListView, otherwise a ClassCastException is thrown.
		listView = (ListView) lv;
		_user = user;
		this.layoutId = layoutId;
		// Both arrays are copied with itemType's length, so a shorter itemId makes arraycopy
		// throw.
		int nCnt = itemType.length;
		this.itemType = new int[nCnt];
		System.arraycopy(itemType, 0, this.itemType, 0, nCnt);
		this.itemId = new int[nCnt];
		System.arraycopy(itemId, 0, this.itemId, 0, nCnt);
		listView.setAdapter(this);
	}

	public ListView GetView()
	{
		return listView;
	}

	public void Clear()
	{
		Data.clear();
	}

	/**
	 * A negative where appends; otherwise where must be between 0 and the size, so with 3 rows,
	 * where=5 throws. The tag is put after the add, but it lands in the same map object, so the
	 * row still carries it.
	 */
	public void InsertItem(int key, Object value, int where, Object dlgId)
	{
		HashMap<Integer, Object> map = new HashMap<Integer, Object>();
		map.put(key, value);
		if (where >= 0)
			Data.add(where, map);
		else
			Data.add(map);
		if (dlgId != null)
			map.put(layoutId, dlgId);
	}

	public void AddItem(Map<Integer, Object> map, Object dlgId)
	{
		// This writes the tag into the caller's map, changing that map.
		map.put(layoutId, dlgId);
		Data.add(map);
	}

	public void AddItem(Map<Integer, Object> map)
	{
		Data.add(map);
	}

	@Override
	public int getCount()
	{
		return Data.size();
	}

	@Override
	public Map<Integer, Object> getItem(int position)
	{
		if (position < 0 || position >= Data.size())
			return null;
		return Data.get(position);
	}

	public Map<Integer, Object> GetItemByObj(Object obj)
	{
		// Linear scan that returns the first row whose tag equals obj.
		for (Map<Integer, Object> map : Data)
		{
			Object obj2 = map.get(layoutId);
			if (null != obj2 && obj2.equals(obj))
				return map;
		}
		return null;
	}

	public Object getMapItem(int position, Integer key)
	{
		if (position < 0 || position >= Data.size())
			return null;
		return Data.get(position).get(key);
	}

	public Object getItemData(int position)
	{
		if (position < 0 || position >= Data.size())
			return null;
		return Data.get(position).get(layoutId);
	}

	public void SetOnShowListener(IXListOnShow listener)
	{
		_showListener = listener;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	/**
	 * Only the holder of the most recently bound row is kept here.
	 */
	ListItem holder = null;

	class ListItem implements View.OnClickListener
	{
		int position = 0;

		ListItem(View view, int position)
		{
			this.position = position;
			// A ViewGroup row gets its buttons wired by APP.ListenAllBtns; otherwise each column
			// id is looked up directly. The root is wired in both cases.
			if (view instanceof ViewGroup)
				APP.ListenAllBtns((ViewGroup) view, this);
			else
			{
				int nCnt = itemType.length;
				for (int i = 0; i < nCnt; i++)
					view.findViewById(itemId[i]).setOnClickListener(this);
			}
			view.setOnClickListener(this);
		}

		/**
		 * Reset on every bind so a recycled holder reports its current row.
		 */
		void SetPosition(View convertView, int position)
		{
			this.position = position;
			int nCnt = itemType.length;
			for (int i = 0; i < nCnt; i++)
			{
				switch (itemType[i])
				{
				case ITEM_LAYOUT_VIEW:
					break;
				case ITEM_IMAGE_VIEW:
					ImageView imageView = (ImageView) convertView.findViewById(itemId[i]);
					Integer intVal = (Integer) Data.get(position).get(itemId[i]);
					// Missing, null or zero values leave the view untouched, so a recycled row
					// keeps whatever the previous row bound to that view.
					if (intVal != null && intVal != 0)
						imageView.setImageResource(intVal);
					break;
				case ITEM_TEXT_VIEW:
					TextView textView = (TextView) convertView.findViewById(itemId[i]);
					String strVal = (String) Data.get(position).get(itemId[i]);
					if (strVal != null)
						textView.setText(strVal);
					break;
				}// switch
			}// for i
		}// fun

		@Override
		public void onClick(View v)
		{
			// The tag is read from Data at click time, using the position from the last bind.
			_user.OnClickedItem(XListAdapter.this, v, position, Data.get(position).get(layoutId));
		}
	}// cls

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(layoutId, null);
			holder = new ListItem(convertView, position);
			convertView.setTag(holder);
		}
		else
			holder = (ListItem) convertView.getTag();
		holder.SetPosition(convertView, position);
		if (null != _showListener)
			_showListener.OnShow(this, convertView, position, getItemData(position));
		return convertView;
	}// fun
}// cls
