/*
 * Shows a list of image file paths as tiles in a RecyclerView, and treats the final entry as an
 * add-picture tile rather than an image. The list given to the constructor is kept by reference,
 * so addAll refills that same list and redraws every tile. Each bind sets the tile's height to a
 * third of the screen width less a margin. A tap on a tile's delete icon reports the bound
 * position to the registered DelClickListener.
 */
package com.dorlalia.szpx.student.home.pxrz.dragrecyclerview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.util.BitmapUtils;
import com.dorlalia.szpx.util.DensityUtil;
import com.dorlalia.szpx.util.SystemUtil;

import java.io.File;
import java.util.List;

/**
 * 图片适配器
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {


    /**
     * Kept by reference, not copied, so the caller and addAll change the same list. Its last entry
     * is the add tile's slot and is never decoded as an image.
     */
    private List<String> datas;

    private Context mContext;
    private LayoutInflater mLiLayoutInflater;

    public MyAdapter(List<String> datas, Context context) {
        this.datas = datas;
        mContext = context;
        mLiLayoutInflater = LayoutInflater.from(mContext);
    }

    private DelClickListener mDelClickListener;

    public DelClickListener getDelClickListener() {
        return mDelClickListener;
    }

    public void setDelClickListener(DelClickListener delClickListener) {
        mDelClickListener = delClickListener;
    }

    /**
     * Clears before adding, so passing the adapter's own list here would leave it empty.
     * notifyDataSetChanged rebinds every tile instead of animating single changes.
     */
    public void addAll(List<String> newDatas) {
        datas.clear();
        datas.addAll(newDatas);
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_tijiaorizhi;
        ImageView delete;
        LinearLayout ll_item;
        LinearLayout ll_item_out;
        LinearLayout ll_hidden;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_tijiaorizhi=(ImageView) itemView.findViewById(R.id.tv_title);
            delete=(ImageView)itemView.findViewById(R.id.img);
            ll_item=itemView.findViewById(R.id.ll_item);
            ll_item_out=itemView.findViewById(R.id.ll_item);
            ll_hidden=itemView.findViewById(R.id.ll_hidden);
        }
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLiLayoutInflater.inflate(R.layout.item_drag_grid_gzfw,viewGroup,false));
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        //把每一个item的布局的宽，高及显示的位置
        ImageView iv_tijiaorizhi=viewHolder.iv_tijiaorizhi;
        final ImageView delete=viewHolder.delete;
        // The last position is the add tile. When that position is index 9, meaning ten entries,
        // the tile and its delete icon are hidden, so at most nine images are shown.
        if (i==datas.size()-1){
            if (i==9){
                iv_tijiaorizhi.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
            }else{
                iv_tijiaorizhi.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.add_piture));
                // Tile height is a third of the screen width after a 36dp margin. For example, on
                // a 1080px-wide screen where 36dp converts to 108px, the height is (1080 - 108) /
                // 3 = 324px. The cast needs the image's parent to be a FrameLayout.
                int w = ( SystemUtil.getWidth(mContext) - DensityUtil.dip2px(mContext,36))/3;
                FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) iv_tijiaorizhi.getLayoutParams();
                params.height = w;
                iv_tijiaorizhi.setLayoutParams(params);
                iv_tijiaorizhi.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);
                iv_tijiaorizhi.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }else{
            // Views are recycled, so visibility has to be reset here. Otherwise a holder last used
            // for the hidden tenth slot would stay GONE.
            iv_tijiaorizhi.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            File file=new File(datas.get(i));
            iv_tijiaorizhi.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Both branches decode the file within 480x800 bounds and size the tile the same way.
            // They differ only in passing the raw path or the path read back from a file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                iv_tijiaorizhi.setImageBitmap(BitmapUtils.getSmallBitmap(datas.get(i),480,800));
                int w = ( SystemUtil.getWidth(mContext) - DensityUtil.dip2px(mContext,36))/3;
                FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) iv_tijiaorizhi.getLayoutParams();
                params.height = w;
                iv_tijiaorizhi.setLayoutParams(params);

            } else {
                iv_tijiaorizhi.setImageBitmap(BitmapUtils.getSmallBitmap(Uri.fromFile(file).getPath(),480,800));
                int w = ( SystemUtil.getWidth(mContext) - DensityUtil.dip2px(mContext,36))/3;
                FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) iv_tijiaorizhi.getLayoutParams();
                params.height = w;
                iv_tijiaorizhi.setLayoutParams(params);
            }
        }
        // The listener captures the position i from this bind and keeps reporting that index until
        // the holder is bound again.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete taps do nothing until setDelClickListener supplies a listener.
                if (mDelClickListener != null) {
                    mDelClickListener.onDelBtnClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public interface DelClickListener {
        void onDelBtnClick(int position);
    }



}
