/*
 * Adapter for a drop-down list where each row shows a text and a radio button. The constructor
 * copies the list and the chosen index, then init builds a map from row index to checked state.
 * getView reads that map to check exactly the row marked true. A ListBean row shows its content,
 * and any other object shows its toString.
 */
package com.dorlalia.szpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.bean.ListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：下拉框的Adapter
 **/
public class GeneralDropDownAdapter extends BaseAdapter {
    private List<Object> m_list;
    private LayoutInflater m_flater;
    /**
     * Keyed by row position. Holds one entry per index that existed when init ran.
     */
    private Map<Integer, Boolean> m_selectList;
    private int m_selectItemISearchBean = 0;

    public GeneralDropDownAdapter(Context context, List<Object> m_list, int m_selectItemISearchBean) {
        m_flater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.m_list = m_list;
        this.m_selectItemISearchBean = m_selectItemISearchBean;
        init();
    }

    public GeneralDropDownAdapter(Context context, List<Object> m_list, int m_selectItemISearchBean, View.OnClickListener m_onClickListener) {
        m_flater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.m_list = m_list;
        this.m_selectItemISearchBean = m_selectItemISearchBean;
        init();
    }

    private void init() {
        m_selectList = new HashMap<>();
        for (int i = 0; i < m_list.size(); i++) {
            m_selectList.put(i, false);
        }
        // Runs after the loop, so the chosen index wins. Example: 3 items with selected index 1
        // give {0:false, 1:true, 2:false}. An index outside the list adds an extra key, and no row
        // shows as checked.
        m_selectList.put(m_selectItemISearchBean, true);

    }

    /**
     * Returns the map itself, so changes made through it show up the next time rows are drawn.
     */
    public Map<Integer, Boolean> getSelectList() {
        return m_selectList;
    }

    @Override
    public int getCount() {
        return m_list.size();
    }

    @Override
    public Object getItem(int i) {
        return m_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, so the recycled view passed in is never used.
        view = m_flater.inflate(R.layout.general_drop_down_view_item_pop, null);
        ViewsHold hold = new ViewsHold();
        hold.textView = (TextView) view.findViewById(R.id.xDropDownViewInfo);
        hold.rbutton = (RadioButton) view.findViewById(R.id.xDropDownViewRadio);
        view.setTag(hold);
        if (m_list.get(i) instanceof ListBean) {
            hold.textView.setText(((ListBean) m_list.get(i)).getContent());
            // Unboxing needs a map entry for this index. Rows added to the list after construction
            // have none.
            hold.rbutton.setChecked(getSelectList().get(i));
        } else {
            hold.textView.setText(m_list.get(i).toString());
            hold.rbutton.setChecked(getSelectList().get(i));
        }
        return view;
    }

    public class ViewsHold {
        public TextView textView;
        public RadioButton rbutton;
    }
}
