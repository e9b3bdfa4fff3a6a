/*
 * Shows one person's record: ten plain text fields, a number field and an achievements block
 * rendered from HTML. It plugs a callback into GeneralSzpxAdapter. That callback names the item
 * layout, builds a holder with twelve TextViews, binds them by id, and fills them from JSON keys
 * on every display.
 */
package com.dorlalia.szpx.adapter.szpx;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.adapter.GeneralSzpxAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GrxxAdapter extends GeneralSzpxAdapter {

    private Context context;

    public GrxxAdapter(Context context, List<JSONObject> list) {
        super(context, list);
        this.context = context;
        // Field initializers run once super returns and before this line, so onCallBack is already
        // set.
        setCallBack(onCallBack);
    }

    /**
     * Caches the twelve TextViews so a reused row skips findViewById.
     */
    static class Holder {
        TextView one;
        TextView two;
        TextView three;
        TextView four;
        TextView five;
        TextView six;
        TextView seven;
        TextView eight;
        TextView nine;
        TextView ten;
        TextView eleven;
        TextView achievement;
    }

    /**
     * Instance field, so its methods can call the outer getItem directly.
     */
    szpxAdapterCallBack onCallBack = new szpxAdapterCallBack() {
        @Override
        public int bindLayout() {
            return R.layout.szpx_grxx_adapter_item;
        }

        @Override
        public Object getHolder() {
            return new Holder();
        }

        // Each holder field maps to one view id in szpx_grxx_adapter_item. A missing id leaves
        // that field null, and displayHolder would then fail on it.
        @Override
        public void bndHolderByLayout(View view, Object holder) {
            ((Holder) holder).one = (TextView) view.findViewById(R.id.szpx_grxx_one);
            ((Holder) holder).two  = (TextView) view.findViewById(R.id.szpx_grxx_two);
            ((Holder) holder).three  = (TextView) view.findViewById(R.id.szpx_grxx_three);
            ((Holder) holder).four  = (TextView) view.findViewById(R.id.szpx_grxx_four);
            ((Holder) holder).five  = (TextView) view.findViewById(R.id.szpx_grxx_five);
            ((Holder) holder).six  = (TextView) view.findViewById(R.id.szpx_grxx_six);
            ((Holder) holder).seven  = (TextView) view.findViewById(R.id.szpx_grxx_seven);
            ((Holder) holder).eight  = (TextView) view.findViewById(R.id.szpx_grxx_eight);
            ((Holder) holder).nine  = (TextView) view.findViewById(R.id.szpx_grxx_nine);
            ((Holder) holder).ten  = (TextView) view.findViewById(R.id.szpx_grxx_ten);
            ((Holder) holder).eleven  = (TextView) view.findViewById(R.id.szpx_grxx_eleven);
            ((Holder) holder).achievement = (TextView) view.findViewById(R.id.szpx_grxx_achievement_nr);
        }

        @Override
        public void displayHolder(Object holder, int position) {
            // getString throws when a key is missing, and that stops every later setText. Example:
            // without "sex", fields four through eleven keep the text of a recycled row. "zph" is
            // read last, so a failure on "achievement" also skips it.
            try {
                ((Holder) holder).one.setText(getItem(position).getString("rych"));
                ((Holder) holder).two.setText(getItem(position).getString("birth"));
                ((Holder) holder).three.setText(getItem(position).getString("sex"));
                ((Holder) holder).four.setText(getItem(position).getString("zyjszwjbmc"));
                ((Holder) holder).five.setText(getItem(position).getString("xzzw"));
                ((Holder) holder).six.setText(getItem(position).getString("gh"));
                ((Holder) holder).seven.setText(getItem(position).getString("zplx"));
                ((Holder) holder).eight.setText(getItem(position).getString("name"));
                ((Holder) holder).nine.setText(getItem(position).getString("dm"));
                ((Holder) holder).ten.setText(getItem(position).getString("zzmmmc"));
                ((Holder) holder).achievement.setText(Html.fromHtml(getItem(position).getString("achievement")));
                ((Holder) holder).eleven.setText(getItem(position).getString("zph"));
            }
            catch (JSONException e) {
                // The error is only printed, and the row stays partly filled.
                e.printStackTrace();
            }
        }
    };
}
