/*
 * Shared base for list adapters over JSONObject rows. A subclass passes a szpxAdapterCallBack
 * through setCallBack before the list is shown. getView then asks that callback for the layout, a
 * holder, the view binding and the per-row display. The adapter shares the caller's list object,
 * and clear and addList change it in place.
 */
package com.dorlalia.szpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorlalia.szpx.util.MyLog;

import java.util.List;

import org.json.JSONObject;

/**
 * 描述：通用的Adapter
 **/
public class GeneralSzpxAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    public List<JSONObject> list;
    private JSONObject schoolName;
    private int i = 0;
    private szpxAdapterCallBack callback;

    public GeneralSzpxAdapter() {

    }

    public GeneralSzpxAdapter(Context context, List<JSONObject> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setCallBack(szpxAdapterCallBack callback)
    {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Called in this order for a new row: getHolder, bindLayout, bndHolderByLayout. displayHolder
     * then runs for every row, and it reads data through getItem(position).
     */
    public interface szpxAdapterCallBack {
        int bindLayout();
        Object getHolder();
        void bndHolderByLayout(View view, Object holder);
        void displayHolder(Object holder, int position);
    }

    /**
     * 清空列表
     */
    public void clear() {
        // Empties the caller's own list object, because the adapter holds the same reference.
        list.removeAll(list);
        notifyDataSetChanged();
    }

    /**
     * 新增列表
     */
    public void addList(List<JSONObject> laiList) {
        // Replaces the contents instead of appending. Example: 5 rows, then addList with 3 rows,
        // leaves 3 rows.
        if(list.size()>0) {
            list.removeAll(list);
        }
        list.addAll(laiList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyLog.i("GeneralSzpxAdapter", "getView");
        // A fresh holder is created on every call. When a view is reused, its tag replaces that
        // holder.
        Object holder= callback.getHolder();
        if(view!=null)
        {
            holder = view.getTag();
        }
        else
        {
            // This runs only the first time a row view exists. The holder stored as the tag saves
            // repeating the view lookups later.
            view = inflater.inflate(callback.bindLayout(), null);
            callback.bndHolderByLayout(view, holder);
            view.setTag(holder);
        }

        JSONObject teacherBean = list.get(position);
        callback.displayHolder(holder, position);
        return view;
    }

}
