/*
 * Shows a schedule grouped by day. Each row's header combines the weekday, from
 * InterfaceTools.getWeek, with the date from "rq". Each row also holds a nested ListView. Its
 * SsapDetailAdapter is built from the row's "yc" value, which getListData parses as a JSON array
 * string.
 */
package com.dorlalia.szpx.adapter.szpx;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.adapter.GeneralSzpxAdapter;
import com.dorlalia.szpx.util.InterfaceTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SsapAdapter extends GeneralSzpxAdapter {
    /**
     * Kept so displayHolder can build nested adapters with a Context.
     */
    Context mContext;
    public SsapAdapter(Context context, List<JSONObject> list) {
        super(context, list);
        mContext = context;
        setCallBack(onCallBack);
    }

    /**
     * tv_name is the day header, and lst_detail holds the entries for that day.
     */
    static class Holder {
        public TextView tv_name;
        public ListView lst_detail;
    }

    GeneralSzpxAdapter.szpxAdapterCallBack onCallBack = new GeneralSzpxAdapter.szpxAdapterCallBack() {

        @Override
        public int bindLayout() {
            return R.layout.szpx_ssap_adapter_item;
        }

        @Override
        public Object getHolder() {
            return new SsapAdapter.Holder();
        }

        @Override
        public void bndHolderByLayout(View view, Object holder) {
            ((SsapAdapter.Holder) holder).tv_name =
                    (TextView) view.findViewById(R.id.ssap_rq_tv);

            ((SsapAdapter.Holder) holder).lst_detail =
                    (ListView) view.findViewById(R.id.general_detail_list);

        }

        @Override
        public void displayHolder(Object holder, int position) {
            // Catches every Exception, so a failure in getWeek or in a lookup also leaves the row
            // partly drawn.
            try {

                ((SsapAdapter.Holder) holder).tv_name.setText(
                        InterfaceTools.getWeek(getItem(position).getString("rq"))+
                                "        "+getItem(position).getString("rq"));

                // A new detail adapter is built on every display, so a reused row never shows the
                // previous day's entries.
                ArrayList<JSONObject>list=getListData(getItem(position).getString("yc"));
                SsapDetailAdapter adapter=new SsapDetailAdapter(mContext,list);
                ((SsapAdapter.Holder) holder).lst_detail.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Turns a JSON array string into its objects. Example: a two-object array gives a list of 2.
     * Text that is not valid JSON throws right away and gives an empty list. If element 2 is not
     * an object, only elements 0 and 1 are returned.
     */
    private ArrayList<JSONObject> getListData(String string){
        ArrayList<JSONObject> list=new ArrayList<>();
        try{
            JSONArray array=new JSONArray(string);
            if(array.length()>0){
                for(int i=0;i<array.length();i++){
                    list.add(array.getJSONObject(i));
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }
    private void init(Context context, List<JSONObject> list) {

    }
}
