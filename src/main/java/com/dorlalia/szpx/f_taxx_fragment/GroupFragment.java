/*
 * Shows GroupBean entries in a ListView and opens MessageDetailActivity for the tapped one.
 * onCreateView inflates the layout, wires the click in init and calls
 * InterfaceTools.getPersonMessage. The list is filled by freshData, which receives a JSON string
 * from group_list_interface's response or from a what-0 message on handler.
 */
package com.dorlalia.szpx.f_taxx_fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.bean.GroupBean;
import com.dorlalia.szpx.util.InterfaceTools;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.VolleyUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupFragment extends Fragment {
    Context context;
    View view;
    GroupAdapter adapter;
    /**
     * Positions here must match ListView positions, since a click passes list.get(i).
     */
    ArrayList<GroupBean> list=new ArrayList<>();
    ListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.group_fragment, null);
        context= getActivity();
        init();
        InterfaceTools.getPersonMessage(context);
        return view;
    }

    private void init() {
        listView=(ListView)view.findViewById(R.id.group_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(context,MessageDetailActivity.class);
                Bundle bundle=new Bundle();
                // Sends flag "3", with the tapped GroupBean as a Parcelable under "group".
                bundle.putString("flag","3");
                bundle.putParcelable("group",list.get(i));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is handled, and its obj must be the response String.
            if (msg.what == 0) {
                String result = (String) msg.obj;
                freshData(result);
            }
        }
    };


    private void myInterface(String url) {
    }


    public void group_list_interface(final Context context) {
        // The GET URL joins serviceUrl_msg, loginbean.usercode and a fixed tmpType=1, with no URL
        // encoding.
        String url= InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/getmsggroup.jsp?meId=" + InterfaceTools.loginbean.usercode+"&tmpType=1";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        freshData(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLog.i("limitjsonObjectRequest", error.toString());
                InterfaceTools.dialog_one(InterfaceTools.no_internet,context);
            }
        });
        // Uses a 50000 ms timeout with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagging with the context lets the queue's cancelAll(context) drop this request.
        stringRequest.setTag(context);
        VolleyUtil.getInstance(context).addToRequestQueue(stringRequest);

    }

    private void freshData(String result) {
        try {
            JSONObject jsonObject=new JSONObject(result);
            // The body must be a JSON object whose isSuccess is the string "true" and whose result
            // is a JSON array in string form. Each element's seq, newsid and newsmc become one
            // GroupBean.
            if(jsonObject.getString("isSuccess").equals("true")){
                String result2=jsonObject.getString("result");
                JSONArray jsonArray=new JSONArray(result2);
                for (int i=0;i<jsonArray.length();i++){
                    list.add(new GroupBean(jsonArray.getJSONObject(i).getString("seq"),jsonArray.getJSONObject(i).getString("newsid"),jsonArray.getJSONObject(i).getString("newsmc")));
                }
            }
            // The adapter is rebuilt and attached even when isSuccess is not "true". A
            // JSONException skips this step, leaving any beans added before the failing element in
            // list but not shown.
            adapter=new GroupAdapter(list,context);
            listView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
