/*
 * Shows teaching-resource rows with class, date and content TextViews. Its callback plugs into
 * GeneralSzpxAdapter's layout, holder, bind and display steps.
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

public class TeacherBzzyAdapter extends GeneralSzpxAdapter {
    public TeacherBzzyAdapter(Context context, List<JSONObject> list) {
        super(context, list);
        // The callback field is initialised before this line, so the value passed is not null.
        setCallBack(onCallBack);
    }

    /**
     * Holds the three TextViews found in szpx_teacher_bzzy_adapter_item.
     */
    static class Holder {
        TextView pei_xun_ban_ji;
        TextView rq;
        TextView content;
    }

    GeneralSzpxAdapter.szpxAdapterCallBack onCallBack = new GeneralSzpxAdapter.szpxAdapterCallBack() {
        @Override
        public int bindLayout() {
            return R.layout.szpx_teacher_bzzy_adapter_item;
        }

        @Override
        public Object getHolder() {
            return new Holder();
        }

        @Override
        public void bndHolderByLayout(View view, Object holder) {
            ((Holder) holder).pei_xun_ban_ji = (TextView) view.findViewById(R.id.teacher_bzzy_class);
            ((Holder) holder).rq = (TextView) view.findViewById(R.id.teacher_bzzy_rq);
            ((Holder) holder).content = (TextView) view.findViewById(R.id.teacher_bzzy_content);
        }

        @Override
        public void displayHolder(Object holder, int position) {
            // All three views read through the same lookup call. The first one that throws skips
            // the rest.
            try {
                ((Holder) holder).pei_xun_ban_ji.setText(getItem(position).getString(""));
                ((Holder) holder).rq.setText(getItem(position).getString(""));
                ((Holder) holder).content.setText(getItem(position).getString(""));

            } catch (JSONException e) {
                // On failure the stack trace is printed, and the views keep their earlier text.
                e.printStackTrace();
            }
        }
    };
}
