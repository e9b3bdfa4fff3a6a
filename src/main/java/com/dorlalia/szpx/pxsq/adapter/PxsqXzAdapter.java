/*
 * Feeds a ListView from its own list of work units, showing each org_name in one TextView per row
 * and reporting taps by position to a listener. addAll replaces the whole list and notifies the
 * view. getView reuses rows through a ViewHolder kept in each view's tag.
 */
package com.dorlalia.szpx.pxsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.pxsq.bean.GzdwBean;

import java.util.ArrayList;
import java.util.List;

public class PxsqXzAdapter extends BaseAdapter{

    private Context mContext;
    private List<GzdwBean> mGzdwBeans;

    public PxsqXzAdapter(Context mContext) {
        this.mContext = mContext;
        this.mGzdwBeans = new ArrayList<>();
    }

    private OnGzdwClickListener mOnGzdwClickListener;

    public OnGzdwClickListener getOnGzdwClickListener() {
        return mOnGzdwClickListener;
    }

    public void setOnGzdwClickListener(OnGzdwClickListener mOnGzdwClickListener) {
        this.mOnGzdwClickListener = mOnGzdwClickListener;
    }

    /**
     * Replaces rather than appends: the old rows are cleared first, then the given list is copied.
     * Later changes to the caller's list therefore do not show until the next call.
     */
    public void addAll(List<GzdwBean> mgzdwBeans) {
        this.mGzdwBeans.clear();
        this.mGzdwBeans.addAll(mgzdwBeans);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return this.mGzdwBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mGzdwBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows can be told apart by position only.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if(convertView != null) {
            mViewHolder = (ViewHolder) convertView.getTag();
        } else {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_pxsq, null);
            mViewHolder.adapter_pxsq_tv = (TextView) convertView.findViewById(R.id.adapter_pxsq_tv);
            convertView.setTag(mViewHolder);
        }
        GzdwBean mGzdwBean = mGzdwBeans.get(position);
        mViewHolder.adapter_pxsq_tv.setText(mGzdwBean.getOrg_name());
        // A fresh listener is set on each bind so that a recycled row reports its current
        // position, not the one it was first built for. With no listener set, taps do nothing.
        mViewHolder.adapter_pxsq_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnGzdwClickListener != null) {
                    mOnGzdwClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {

        public TextView adapter_pxsq_tv;
    }

    public interface OnGzdwClickListener {
        void onItemClick(int position);
    }
}
