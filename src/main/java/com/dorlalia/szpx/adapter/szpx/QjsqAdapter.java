/*
 * Shows leave requests, each with a creation date, a class-charge flag and a reason.
 * GeneralSzpxAdapter drives the callback defined here through the layout, holder, bind and display
 * steps.
 */
package com.dorlalia.szpx.adapter.szpx;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.adapter.GeneralSzpxAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QjsqAdapter extends GeneralSzpxAdapter {

    public QjsqAdapter(Context context, List<JSONObject> list) {
        super(context, list);
        // The callback field is initialised before this constructor line runs, so it is not null
        // here.
        setCallBack(onCallBack);
    }

    /**
     * Holds the three TextViews of one row so they are looked up only once.
     */
    static class Holder {
        TextView time;
        TextView agreen;
        TextView content;
    }

    private szpxAdapterCallBack onCallBack = new szpxAdapterCallBack() {
        @Override
        public int bindLayout() {
            return R.layout.szpx_qjsq_adapter_item;
        }

        @Override
        public Object getHolder() {
            return new Holder();
        }

        @Override
        public void bndHolderByLayout(View view, Object holder) {
            ((Holder) holder).time = (TextView) view.findViewById(R.id.qjsq_time);
            ((Holder) holder).agreen = (TextView) view.findViewById(R.id.qjsq_agreen);
            ((Holder) holder).content = (TextView) view.findViewById(R.id.qjsq_content);
        }

        @Override
        public void displayHolder(Object holder, int position) {
            // Each value is shown as the raw string from the JSON. "classChargeFlag" is displayed
            // as is, with no mapping.
            try {
                ((Holder)holder).time.setText(getItem(position).getString("createDate"));
                ((Holder)holder).agreen.setText(getItem(position).getString("classChargeFlag"));
                ((Holder)holder).content.setText(getItem(position).getString("leaveReason"));
            } catch (JSONException e) {
                // When a key is missing, the later TextViews keep the text of a reused row.
                e.printStackTrace();
            }
        }
    };
}
