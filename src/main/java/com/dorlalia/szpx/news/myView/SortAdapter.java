/*
 * Shows SortModel contacts in a RecyclerView in the list's order, which has to be sorted so that
 * each letter's rows sit together. A row shows a letter header only when it is the first row with
 * that first letter. Avatars come from LoadUserHeadImage's local store with a default image when
 * none is found, and a tap opens PersonActivity for that contact with from "2".
 */
package com.dorlalia.szpx.news.myView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.news.PersonActivity;
import com.dorlalia.szpx.news.newsbean.FriendListBean;
import com.dorlalia.szpx.util.LoadUserHeadImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 按字母分组的好友列表，每组第一项上方显示字母；点一项打开该好友的资料页（from 2：可发消息）
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
    private Context context;
    private List<SortModel> list;

    public SortAdapter(Context context, List<SortModel> list, ArrayList<FriendListBean.DATABean> friends, String uid, String token) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SortModel model = list.get(position);
        // Header rule: for letters A, A, B rows 0 and 2 show a header and row 1 does not; GONE
        // rather than INVISIBLE so a recycled row takes no header space.
        if (position == getPositionForSection(model.getLetters().charAt(0))) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(model.getLetters());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        holder.name.setText(model.getName());
        // null means no stored avatar for this uid, and the default image is set so a recycled row
        // does not keep another contact's face.
        Bitmap bm = LoadUserHeadImage.readImg(model.getUid());
        if (bm == null) {
            holder.head.setImageResource(R.mipmap.linkman_head);
        } else {
            holder.head.setImageBitmap(bm);
        }
        // A new listener on each bind captures this row's model, so a recycled holder opens the
        // right contact.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonActivity.class);
                intent.putExtra("uid", model.getUid());
                intent.putExtra("appKey", model.getAppKey());
                intent.putExtra("from", "2");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 首字母为 section 的第一项位置，没有时返回 -1
     */
    public int getPositionForSection(int section) {
        // Linear scan that returns the first match, which is why rows with the same letter must be
        // adjacent for the headers to come out right.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView catalog;
        TextView name;
        RoundImageView head;

        ViewHolder(View itemView) {
            super(itemView);
            catalog = (TextView) itemView.findViewById(R.id.tv_catalog);
            name = (TextView) itemView.findViewById(R.id.name);
            head = (RoundImageView) itemView.findViewById(R.id.head);
        }
    }
}
