/*
 * Shows log entries as a time line, an HTML-rendered content block and a fixed icon. Its callback
 * is plugged into GeneralSzpxAdapter, which calls the layout, holder and bind steps for new rows
 * and the display step for every row.
 */
package com.dorlalia.szpx.adapter.szpx;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.adapter.GeneralSzpxAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PxrzAdapter2 extends GeneralSzpxAdapter {

    public PxrzAdapter2(Context context, List<JSONObject> list) {
        super(context, list);
        // onCallBack is already initialised here, because field initializers run before the
        // constructor body.
        setCallBack(onCallBack);
    }

    /**
     * Caches the row's two TextViews and one ImageView.
     */
    static class Holder {
        TextView time;
        TextView content;
        ImageView imageView;
    }

    private szpxAdapterCallBack onCallBack = new szpxAdapterCallBack() {
        @Override
        public int bindLayout() {
            return R.layout.szpx_pxrz_adapter_item2;
        }

        @Override
        public Object getHolder() {
            return new Holder();
        }

        @Override
        public void bndHolderByLayout(View view, Object holder) {
            ((Holder) holder).time = (TextView) view.findViewById(R.id.pxrz_time);
            ((Holder) holder).content = (TextView) view.findViewById(R.id.pxrz_content);
            ((Holder) holder).imageView = (ImageView) view.findViewById(R.id.pxrz_image);
        }

        @Override
        public void displayHolder(Object holder, int position) {
            // Reads "createtime" as plain text. "content" is passed through Html.fromHtml, so its
            // markup is rendered.
            try {
                ((Holder) holder).time.setText(getItem(position).getString("createtime"));
                ((Holder) holder).content.setText(Html.fromHtml(getItem(position).getString("content")));
                ((Holder) holder).imageView.setImageResource(R.mipmap.ic_launcher);
            } catch (JSONException e) {
                // A missing key skips the setters that follow, so the image stays unset on a new
                // row.
                e.printStackTrace();
            }
        }
    };
}
