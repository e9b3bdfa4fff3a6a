/*
 * Shows a fixed list of pending evaluations in a pull-to-refresh list. initView fills arrayList
 * with three hard-coded DaiPingJiaBean entries and binds them through WeiQianDaoAdapter, which
 * reads that same list. Nothing in this file makes a network request or sets a refresh listener on
 * pjjg_layout, so the rows stay as built. Item taps and onClick have empty bodies.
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
import com.dorlalia.szpx.student.bean.DaiPingJiaBean;

import java.util.ArrayList;

public class WeiPingJiaFragment extends Fragment implements View.OnClickListener{
    private Context m_context;
    View view;
    PullToRefreshLayout pjjg_layout;
    PullableListView pjjg_listview;
    WeiQianDaoAdapter adapter;
    /**
     * initView adds to this list without clearing it, so each call to initView appends another
     * three rows.
     */
    ArrayList<DaiPingJiaBean> arrayList=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_context=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m_context=getActivity();
        view= LayoutInflater.from(m_context).inflate(R.layout.fragment_weipingjia_layout,null);
        initView();
        return view;
    }

    private void initView() {
        pjjg_layout=(PullToRefreshLayout)view.findViewById(R.id.pjjg_pullToRefreshlayout);
        pjjg_listview=(PullableListView) view.findViewById(R.id.pjjg_pullableListView);
        // Each sample row passes "" as its first constructor argument, followed by a name, a
        // lesson and content text.
        arrayList.add(new DaiPingJiaBean("","肖战","语文","教学基本功以及教学能力"));
        arrayList.add(new DaiPingJiaBean("","谷嘉诚","认知企业认知企业认知企业1","认知企业信息化"));
        arrayList.add(new DaiPingJiaBean("","赵云澜","企业发展","企业经营模拟环境认知"));
        //adapter部分
        adapter=new WeiQianDaoAdapter(getActivity(),arrayList);
        pjjg_listview.setAdapter(adapter);
        // The listener body is empty, so tapping a row has no effect.
        pjjg_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The switch has only a default branch, and nothing in this file registers this fragment
        // as a click listener.
        switch (v.getId()){
            default:
                break;
        }

    }

    class WeiQianDaoAdapter extends BaseAdapter{
        ArrayList<DaiPingJiaBean> list;
        Context context;
        public WeiQianDaoAdapter(Context context, ArrayList<DaiPingJiaBean> list){
            this.context=context;
            this.list=list;
        }
        @Override
        public int getCount() {
            // Follows arrayList's size, because the adapter holds the same list object.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position also serves as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row is inflated only when there is no recycled view. Otherwise the Holder
            // stored in the view's tag gives the already looked-up child views.
            if(convertView==null){
                holder=new WeiPingJiaFragment.WeiQianDaoAdapter.Holder();
                convertView=LayoutInflater.from(context).inflate(R.layout.item_weipingjiadetail_layout,null);
                holder.pingjiajieguo_name=(TextView)convertView.findViewById(R.id.pingjiajieguo_name);
                holder.pingjiajieguo_lesson=(TextView)convertView.findViewById(R.id.pingjiajieguo_lessons);
                holder.pingjiajieguo_content=(TextView)convertView.findViewById(R.id.pingjiajieguo_content);
                holder.qingjiajilu_touxiang=(ImageView)convertView.findViewById(R.id.pingjiajieguo_head);
                convertView.setTag(holder);
            }else{
                holder=(WeiPingJiaFragment.WeiQianDaoAdapter.Holder)convertView.getTag();
            }
            // Name, lesson and content are bound. The head image keeps whatever the layout or the
            // recycled row already holds.
            holder.pingjiajieguo_name.setText(list.get(position).getName());
            holder.pingjiajieguo_lesson.setText(list.get(position).getLessons());
            holder.pingjiajieguo_content.setText(list.get(position).getContent());
            return convertView;
        }
        /**
         * qingjiajilu_touxiang is looked up in getView but never bound.
         */
        class  Holder{
            TextView pingjiajieguo_name;
            TextView pingjiajieguo_lesson;
            TextView pingjiajieguo_content;
            ImageView qingjiajilu_touxiang;
        }
    }
}
