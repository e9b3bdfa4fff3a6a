/*
 * Fills the nested list of one schedule day. Each entry shows its "lx" label with a colon and its
 * "nr" value. Connector lines appear only at the list's ends, and the bottom block only on the
 * last row. It runs through GeneralSzpxAdapter's callback sequence like the other adapters.
 */
package com.dorlalia.szpx.adapter.szpx;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.adapter.GeneralSzpxAdapter;

import java.util.List;

import org.json.JSONObject;

public class SsapDetailAdapter extends GeneralSzpxAdapter {
    /**
     * line1 and line2 are the top and bottom connector views. ll is the block shown only under the
     * last entry.
     */
    static class Holder {
        public TextView tv_can;
        public TextView line1;
        public TextView line2;
        public LinearLayout ll;
        public TextView tv_name;
    }
    public SsapDetailAdapter(Context context, List<JSONObject> list) {
        super(context, list);
        // onCallBack is set by its field initializer before this call runs.
        setCallBack(onCallBack);
    }

    private void init(Context context, List<JSONObject> list) {

    }


    GeneralSzpxAdapter.szpxAdapterCallBack onCallBack = new GeneralSzpxAdapter.szpxAdapterCallBack() {
        @Override
        public int bindLayout() {
            return R.layout.szpx_ssap_adapter_detai_item;
        }

        @Override
        public Object getHolder() {
            return new Holder();
        }

        @Override
        public void bndHolderByLayout(View view, Object holder) {
            ((Holder) holder).tv_can =
                    (TextView) view.findViewById(R.id.ssap_can_value_tv);

            ((Holder) holder).ll =
                    (LinearLayout) view.findViewById(R.id.xuanran);
            ((Holder)holder).tv_name=(TextView)view.findViewById(R.id.ssap_can_tv);
            ((Holder)holder).line1=(TextView) view.findViewById(R.id.line1);
            ((Holder)holder).line2=(TextView) view.findViewById(R.id.line2);
        }

        @Override
        public void displayHolder(Object holder, int position) {
            try {
                ((Holder) holder).tv_can.setText(getItem(position).getString("nr"));
                // Both branches set the visibility, because a recycled row may still show the
                // state of its earlier position.
                if(position==0){
                    ((Holder) holder).line1.setVisibility(View.VISIBLE);
                }else{
                    ((Holder) holder).line1.setVisibility(View.GONE);
                }
                // list is the parent's public field. Example with 3 entries: row 0 shows line1,
                // row 2 shows line2 and ll, and row 1 shows neither. A single entry shows all
                // three.
                if(position==list.size()-1){
                    ((Holder) holder).line2.setVisibility(View.VISIBLE);
                    ((Holder) holder).ll.setVisibility(View.VISIBLE);
                }else{
                    ((Holder) holder).line2.setVisibility(View.GONE);
                    ((Holder) holder).ll.setVisibility(View.GONE);
                }
                ((Holder) holder).tv_name.setText(getItem(position).getString("lx") + "：");

            } catch (Exception e) {}
        }
    };

}
