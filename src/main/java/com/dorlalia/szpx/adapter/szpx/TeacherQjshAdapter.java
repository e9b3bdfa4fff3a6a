/*
 * Binds a list of JSON objects to rows of a teacher list layout by plugging a callback into the
 * shared GeneralSzpxAdapter base. The callback supplies the row layout id and creates an empty
 * Holder. It then fills that Holder with five TextViews found in an inflated row, and later copies
 * strings from the JSON item at a position into those views. The Holder is the only state shared
 * between the lookup and display steps, so displayHolder works only on a Holder that
 * bndHolderByLayout has already filled.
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

public class TeacherQjshAdapter extends GeneralSzpxAdapter {
    public TeacherQjshAdapter(Context context, List<JSONObject> data) {
        super(context, data);
        // onCallBack is already non-null here, because Java runs field initializers after super()
        // returns and before the rest of the constructor body.
        setCallBack(onCallBack);
    }
    szpxAdapterCallBack onCallBack = new szpxAdapterCallBack() {
        @Override
        public void bndHolderByLayout(View v, Object holder) {
            ((Holder)holder).rq = (TextView) v.findViewById(R.id.teacher_qjsh_rq);
            ((Holder)holder).pi_zhun = (TextView) v.findViewById(R.id.teacher_qjsh_pi_zhun);
            ((Holder)holder).content = (TextView) v.findViewById(R.id.teacher_qjsh_content);
            ((Holder)holder).time = (TextView) v.findViewById(R.id.teacher_qjsh_time);
            ((Holder)holder).name = (TextView) v.findViewById(R.id.teacher_qjsh_name);

        }

        @Override
        public void displayHolder(Object holder, int position) {
                // A JSONException from any lookup skips the remaining setText calls for this row
                // and is only printed. Views set before the failure keep their new text, and the
                // rest keep whatever they showed before.
                try {
                    ((Holder)holder).pi_zhun.setText(getItem(position).getString(""));

                    ((Holder)holder).rq.setText(getItem(position).getString(""));
                    ((Holder)holder).content.setText(getItem(position).getString(""));
                    ((Holder)holder).name.setText(getItem(position).getString(""));
                    ((Holder)holder).time.setText(getItem(position).getString(""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

        @Override
        public Object getHolder() {
            return new Holder();
        }

        @Override
        public int bindLayout() {
            return R.layout.szpx_teacher_qjsh_adapter_item;
        }
    };
/**
 * Per-row cache of the five TextViews, filled by bndHolderByLayout and read by displayHolder.
 */
static class Holder {
    TextView pi_zhun;
    TextView rq;
    TextView time;
    TextView content;
    TextView name;
}
}
