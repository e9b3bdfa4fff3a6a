/*
 * Lets the user pick a work unit from a list the caller passes in, narrowing the list as they
 * type, and hands the choice back as an activity result. onCreate keeps the intent's full list in
 * roiGzdwBeans, copies it into mGzdwBeans and gives that copy to the adapter. Each text change
 * rebuilds mGzdwBeans from the full list and pushes it to the adapter again. A row tap reaches
 * onItemClick through the adapter's listener with a position that is looked up in mGzdwBeans, so
 * that list and the adapter's rows must stay in the same order.
 */
package com.dorlalia.szpx.pxsq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.pxsq.adapter.PxsqXzAdapter;
import com.dorlalia.szpx.pxsq.bean.GzdwBean;
import com.dorlalia.szpx.util.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class PxsqXsActivity extends KingoActivity implements PxsqXzAdapter.OnGzdwClickListener {

    private Context m_context;

    private TextView title;
    private ImageView message_detail_back;

    private EditText mEditText;
    private ListView mListView;

    private PxsqXzAdapter mPxsqXzAdapter;
    private List<GzdwBean> mGzdwBeans;
    /**
     * The full list as received; the filter only reads it, while mGzdwBeans is rebuilt on every
     * text change.
     */
    private List<GzdwBean> roiGzdwBeans;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pxsq_xs);

        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));

        m_context=this;
        title = (TextView) findViewById(R.id.title_message_detail);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title.setText("工作单位");

        mEditText = (EditText) findViewById(R.id.pxsq_xz_et);
        mListView = (ListView) findViewById(R.id.pxsq_xz_lv);
        mPxsqXzAdapter = new PxsqXzAdapter(m_context);
        mPxsqXzAdapter.setOnGzdwClickListener(this);
        mListView.setAdapter(mPxsqXzAdapter);


        // The caller must supply an ArrayList of GzdwBean under the key "data"; each bean is
        // rebuilt through GzdwBean.CREATOR.
        roiGzdwBeans = getIntent().getParcelableArrayListExtra("data");
        mGzdwBeans = new ArrayList<>();
        mGzdwBeans.addAll(roiGzdwBeans);
        mPxsqXzAdapter.addAll(mGzdwBeans);


        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-sensitive substring test on org_name after trimming. An empty
                // query matches every name because indexOf("") is 0, so clearing the box shows the
                // full list again. Example: " ab " becomes "ab", and a name "cabd" gives indexOf
                // 1, so it is kept.
                String mString = s.toString().trim();
                mGzdwBeans.clear();
                for (int i = 0; i < roiGzdwBeans.size(); i++) {
                    GzdwBean gzdwBean = roiGzdwBeans.get(i);
                    String org_name = gzdwBean.getOrg_name();
                    if (org_name.indexOf(mString) >= 0) {
                        mGzdwBeans.add(gzdwBean);
                    }
                }
                // The adapter copies the list, so clearing mGzdwBeans on the next change does not
                // empty the rows before this call refreshes them.
                mPxsqXzAdapter.addAll(mGzdwBeans);
            }
        });

        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    @Override
    public void onItemClick(int position) {
        GzdwBean mGzdwBean = mGzdwBeans.get(position);
        final String org_name = mGzdwBean.getOrg_name();
        final String org_id = mGzdwBean.getOrg_id();
        Intent mIntent = new Intent();
        mIntent.putExtra("dwmc", org_name);
        mIntent.putExtra("dwid", org_id);
        // Result code 2 carries the name under "dwmc" and the id under "dwid"; leaving through the
        // back arrow sets no result.
        setResult(2, mIntent);
        finish();
    }
}
