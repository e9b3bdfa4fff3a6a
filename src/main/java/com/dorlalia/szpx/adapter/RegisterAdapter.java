/*
 * Lists schools as RegisterData rows inside a popup. Tapping a row saves that school's name,
 * service URL and code to the "personMessage" shared preferences. It then dismisses the popup,
 * sends two ordered broadcasts and shows a toast. clear and addList change the data without
 * calling notifyDataSetChanged, so the caller has to refresh the list.
 */
package com.dorlalia.szpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.bean.RegisterData;

import java.util.List;

import org.json.JSONObject;

/**
 * Descrip:学校选择器的适配器
 */

public class RegisterAdapter extends BaseAdapter {
    LayoutInflater inflater;
    int i = 0;
    Context context;
    List<RegisterData> list;
    JSONObject schoolName;
    PopupWindow popuWindow;

    public RegisterAdapter(Context c, List<RegisterData> list, PopupWindow popuWindow) {
        this.context = c;
        inflater = LayoutInflater.from(c);
        this.list = list;
        this.popuWindow = popuWindow;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RegisterData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 清空列表
     */
    public void clear() {
        list.removeAll(list);
        int siuz = list.size();
    }

    /**
     * 新增列表
     */
    public void addList(List<RegisterData> laiList) {

        // Swaps in the new list object instead of copying its items.
        list = laiList;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Inflates a new row on every call. The click listener is attached here, per row.
        final View mView = inflater.inflate(R.layout.register_school_name, null);
        TextView tv_name =
                (TextView) mView.findViewById(R.id.textView_school_name);
        // Final, so the click listener keeps the row's own data even after the position changes.
        final RegisterData data = list.get(position);
        tv_name.setText(data.getXxmc());
        mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String xxmc = data.getXxmc();
                String serviceUrl = data.getServiceUrl();
                String xxdm = data.getXxdm();
                SharedPreferences.Editor editor =
                        context.getSharedPreferences("personMessage", Context.MODE_MULTI_PROCESS).edit();
                editor.putString("xxmc", xxmc);
                editor.putString("serviceUrl", serviceUrl);
                editor.putString("xxdm", xxdm);
                // commit writes synchronously, so the new values are stored before either
                // broadcast goes out.
                editor.commit();

                Intent intent = new Intent("com.register.adapter1");
                Intent intent1 = new Intent("com.register.adapter2");

                // Only this broadcast carries extras. The "com.register.adapter1" intent is sent
                // bare.
                intent1.putExtra("overFlag", true);
                intent1.putExtra("xxmc", xxmc);
                // The popup closes before the broadcasts, so receivers never see it open.
                popuWindow.dismiss();
                // The adapter2 broadcast is sent before the adapter1 broadcast.
                context.sendOrderedBroadcast(intent1, null);
                context.sendOrderedBroadcast(intent, null);
                Toast.makeText(context, "\ufffd\ufffd\u03f2\ufffd\ufffd\ufffd\udb9a\ude33\u0279\ufffd", Toast.LENGTH_LONG).show();

            }
        });

        return mView;
    }
}
