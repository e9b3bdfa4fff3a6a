/*
 * Shows a list of JSON objects as rows holding a name and a sex label, using the same callback
 * arrangement as the other GeneralSzpxAdapter subclasses: a layout id, a Holder factory, a view
 * lookup and a display step. displayHolder reads the name and sex keys of the item at a position
 * and turns the sex code into a Chinese label.
 */
package com.dorlalia.szpx.adapter.szpx;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.adapter.GeneralSzpxAdapter;

import java.util.List;

import org.json.JSONObject;

public class ZjmsAdapter extends GeneralSzpxAdapter {
    Context mContext;
    public ZjmsAdapter(Context context, List<JSONObject> data) {
        super(context, data);
        mContext = context;
        setCallBack(onCallBack);
    }





    private void init(Context context, List<JSONObject> data) {

    }

    szpxAdapterCallBack onCallBack = new szpxAdapterCallBack() {
        @Override
        public void bndHolderByLayout(View v, Object holder) {
            ((Holder)holder).tv_xm = (TextView) v.findViewById(R.id.zjms_xm_value_tv);
            ((Holder)holder).tv_xb = (TextView) v.findViewById(R.id.zjms_xb_value_tv);
        }

        @Override
        public void displayHolder(Object holder, int position) {
            // Catching Exception also covers a missing key; if the name lookup fails, the sex view
            // is left unset as well.
            try {
                ((Holder)holder).tv_xm.setText(getItem(position).getString("name"));

                ((Holder)holder).tv_xb.setText(getItem(position).getString("sex").trim().equals("1")?"男":"女");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public Object getHolder() {
            return new Holder();
        }

        @Override
        public int bindLayout() {
            return R.layout.szpx_zjms_adapter_item;
        }
    };

    static class Holder {
        public TextView tv_xm;//姓名
        public TextView tv_xb;//性别

    }
}
