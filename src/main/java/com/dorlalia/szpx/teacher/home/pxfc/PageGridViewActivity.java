/*
 * Shows a grid of numbered cells that grows in fixed batches as the user scrolls. The list starts
 * with "0" to "33". AutoLoadListener is given a callback that appends the next 34 numbers,
 * refreshes the adapter and scrolls just past the last visible cell. The activity and adapter
 * share one list, and last tracks the next number to add. Pull-to-refresh only shows a toast and
 * stops the spinner.
 */
package com.dorlalia.szpx.teacher.home.pxfc;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.ArrayList;

public class PageGridViewActivity extends AppCompatActivity {


    String TAG = "PageGridViewActivity";
    GridView gridView;//网格布局
    GridViewBaseAdapter adapter;//适配器
    ArrayList<String> list;//列表集合
    AutoLoadListener autoLoadListener;//监听器
    /**
     * Next number to append. It is 34 after the first fill and grows by 34 per batch.
     */
    int last=0;
    SwipeRefreshLayout swipe_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.compat(this, getResources().getColor(R.color.black));

        setContentView(R.layout.activity_page_gridview);

        initView();

    }


    private void initView() {
        gridView = (GridView) findViewById(R.id.pagegridview);
        swipe_refresh=(SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
                ToastUtils.showToast("刷新里面",PageGridViewActivity.this);
                // Turns the spinner off right away, so a refresh loads no data.
                if(swipe_refresh.isRefreshing()){
                    swipe_refresh.setRefreshing(false);
                }
            }
        });

        list = new ArrayList<>();
        // Starts at last, which is 0, giving "0" to "33".
        for(int i=last; i<34; i++) {
            list.add(i+"");
        }
        last=34;
         // The adapter keeps this same list object, so items added later appear once
         // notifyDataSetChanged is called.
         adapter=new GridViewBaseAdapter(list,this);
        //设置适配器
        gridView.setAdapter(adapter);

        AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
            @Override
            public void execute() {
                // last does not change inside the loop, so the bound stays fixed. With last at 34
                // this adds "34" to "67", then last becomes 68.
                for (int i=last; i<last+34; i++) {
                    list.add(i + "");
                }
                last=last+34;
                adapter.notifyDataSetChanged();
                MyLog.i(TAG,"position="+autoLoadListener.getGetLastVisiblePosition());
                // Scrolls to one past the last visible position the listener reports, e.g. from 33
                // to 34, the first new cell.
                int position=autoLoadListener.getGetLastVisiblePosition()+1;
                gridView.smoothScrollToPosition(position);

            }
        };
        autoLoadListener = new AutoLoadListener(callBack);
        //监听滚动
        gridView.setOnScrollListener(autoLoadListener);
        // The listener gets the refresh layout and grid only after it is built and registered as
        // the scroll listener.
        autoLoadListener.setSwipeRefreshLayout(swipe_refresh);
        autoLoadListener.setGridView(gridView);
    }

    //自定义网格布局适配器
    class GridViewBaseAdapter extends BaseAdapter {
        ArrayList<String>  list;
        Context mCotnext;
        public GridViewBaseAdapter(ArrayList<String> list, Context mCotnext) {
            this.list=list;
            this.mCotnext=mCotnext;
        }

        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public String getItem(int position) {
            return list.get(position);
        }
        @Override
        public long getItemId(int position) {
            // Each position serves as its item id.
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new item view is inflated on every call and the recycled view argument is ignored.
            // Each cell shows the list string at position i.
            View v=LayoutInflater.from(mCotnext).inflate(R.layout.item,null);
            TextView textView=(TextView)v.findViewById(R.id.number);
            String string=list.get(i);
            textView.setText(string);
            return v;
        }
    }
}
