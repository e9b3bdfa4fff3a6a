/*
 * Shows a pull-to-refresh list of evaluation entries. When the view is created, initView finds the
 * refresh layout and list view, appends three hard-coded YiPingJiaBean entries to the fragment's
 * list, and binds that list through the inner YiPingJiaAdapter. The adapter keeps a reference to
 * the same list object rather than a copy, so both see the same entries. Each row shows the name,
 * lessons and content of one entry, and the entry's flag string decides whether a marker image is
 * shown.
 */
package com.dorlalia.szpx.student.home.jypj.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.refresh_listview.PullToRefreshLayout;
import com.dorlalia.szpx.myview.refresh_listview.PullableListView;
import com.dorlalia.szpx.student.bean.YiPingJiaBean;

import java.util.ArrayList;

/**
 * 已评价页面
 */
public class YiPingJiaFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned from getActivity() in both onCreate and onCreateView, and used as the inflater
     * context.
     */
    private Context m_context;
    PullableListView pjjg_listview;
    PullToRefreshLayout pjjg_layout;
    View view;
    /**
     * Owned by the fragment and passed by reference to the adapter, so row count and contents come
     * straight from this list.
     */
    ArrayList<YiPingJiaBean> arrayList = new ArrayList<>();
    YiPingJiaAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m_context = getActivity();
        // Inflating with a null parent means the layout parameters on the layout's root element
        // are not applied.
        view = LayoutInflater.from(m_context).inflate(R.layout.fragment_yipingjiadetail_layout, null);
        initView();
        return view;
    }


    private void initView() {
        pjjg_layout = (PullToRefreshLayout) view.findViewById(R.id.pjjg_pullToRefreshlayout);
        pjjg_listview = (PullableListView) view.findViewById(R.id.pjjg_pullableListView);
        arrayList.add(new YiPingJiaBean("", "张三", "语文", "教学基本功以及教学能力", "100分", "1"));
        arrayList.add(new YiPingJiaBean("", "李四", "认知企业认知企业认知企业1", "认知企业信息化", "89分", "0"));
        arrayList.add(new YiPingJiaBean("", "王五", "企业发展", "企业经营模拟环境认知", "89分", "0"));
        // getActivity() here is the same activity already stored in m_context.
        adapter = new YiPingJiaAdapter(getActivity(), arrayList);
        pjjg_listview.setAdapter(adapter);
        pjjg_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    class YiPingJiaAdapter extends BaseAdapter {

        Context context;
        /**
         * The fragment's arrayList itself, not a copy, so getCount and getView reflect whatever
         * that list holds.
         */
        ArrayList<YiPingJiaBean> list;

        public YiPingJiaAdapter(Context context, ArrayList<YiPingJiaBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids follow list order rather than anything
            // inside the bean.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder pattern: only a freshly inflated row runs findViewById, and the Holder
            // is stored as the row's tag; a recycled convertView gets its cached views back from
            // getTag.
            Holder vh = null;
            if (convertView == null) {
                vh = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_yipingjiadetail2_layout, null);
                vh.pingjiajieguo_name = (TextView) convertView.findViewById(R.id.pingjiajieguo_name);
                vh.pingjiajieguo_lesson = (TextView) convertView.findViewById(R.id.pingjiajieguo_lessons);
                vh.pingjiajieguo_content = (TextView) convertView.findViewById(R.id.pingjiajieguo_content);
                vh.qingjiajilu_touxiang = (ImageView) convertView.findViewById(R.id.pingjiajieguo_head);
                vh.pingjiajieguo_text = (ImageView) convertView.findViewById(R.id.pingjiajieguo_text);
                convertView.setTag(vh);
            } else {
                vh = (Holder) convertView.getTag();
            }
            vh.pingjiajieguo_name.setText(list.get(position).getName());
            vh.pingjiajieguo_lesson.setText(list.get(position).getLessons());
            vh.pingjiajieguo_content.setText(list.get(position).getContent());
            // Flag "1" shows the marker image and "0" hides it. Any other value leaves the
            // visibility that a recycled row already had. A null flag throws NullPointerException,
            // because equals is called on it.
            if (list.get(position).getFlag().equals("1")) {
                vh.pingjiajieguo_text.setVisibility(View.VISIBLE);
                vh.pingjiajieguo_text.setImageResource(R.mipmap.quewuping);//缺误评
            } else if (list.get(position).getFlag().equals("0")) {
                vh.pingjiajieguo_text.setVisibility(View.GONE);//不显示
            }
            return convertView;
        }

        /**
         * Caches one row's child views so that recycled rows can be filled without looking the
         * views up again.
         */
        class Holder {
            TextView pingjiajieguo_name;
            TextView pingjiajieguo_lesson;//课程名
            TextView pingjiajieguo_content;
            ImageView qingjiajilu_touxiang;
            ImageView pingjiajieguo_text;
        }
    }

}
