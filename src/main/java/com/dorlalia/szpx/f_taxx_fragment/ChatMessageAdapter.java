/*
 * Renders ChatMessageBean rows for a ListView from a recycled chat_message_layout. The bean's flag
 * picks the left or the right half, and getFlag_tv_or_iv picks whether the text views or the image
 * views show. getView reuses child lookups through the Holder tag and loads images with Universal
 * Image Loader. It formats times through InterfaceTools, and a tap on a picture opens
 * Picture_All_Activity. The adapter works on the very ArrayList passed in, so the caller and
 * setList share one object.
 */
package com.dorlalia.szpx.f_taxx_fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.activity_student.Picture_All_Activity;
import com.dorlalia.szpx.bean.ChatMessageBean;
import com.dorlalia.szpx.util.InterfaceTools;
import com.dorlalia.szpx.util.MyLog;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, to build the ImageLoader configuration and to start
     * Picture_All_Activity from image taps.
     */
    Context context;
    ArrayList<ChatMessageBean> list;

    public ChatMessageAdapter(Context context, ArrayList<ChatMessageBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Empties the held list and copies the new items in, keeping the same object. Passing the
     * adapter's own list would clear it first and leave it empty. Nothing here calls
     * notifyDataSetChanged.
     */
    public void setList(ArrayList<ChatMessageBean> list) {
        this.list.removeAll(this.list);
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder;
        // Only a freshly inflated view looks up its sixteen children. A recycled view gets them
        // from the Holder in its tag, so every branch below must set each child's visibility
        // explicitly.
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.chat_message_layout, null);
            holder=new Holder();
            holder.tv_left=(TextView) view.findViewById(R.id.text_left);
            holder.tv_right=(TextView) view.findViewById(R.id.text_right);
            holder.left=(LinearLayout) view.findViewById(R.id.left);
            holder.right=(LinearLayout) view.findViewById(R.id.right);
            holder.iv_left=(ImageView) view.findViewById(R.id.left_imageview);
            holder.iv_right=(ImageView) view.findViewById(R.id.right_imageview);
            holder.tv_ll_left=(LinearLayout) view.findViewById(R.id.tv_ll_left);
            holder.tv_ll_right=(LinearLayout) view.findViewById(R.id.tv_ll_right);
            holder.name_left=(TextView) view.findViewById(R.id.name_left);
            holder.name_right=(TextView) view.findViewById(R.id.name_right);
            holder.time_left_imageview=(TextView) view.findViewById(R.id.time_left_imageview);
            holder.time_left=(TextView) view.findViewById(R.id.time_left);
            // The field time_right_imageview is bound to the id time_right_image, not to an id of
            // the same name.
            holder.time_right_imageview=(TextView) view.findViewById(R.id.time_right_image);
            holder.time_right=(TextView) view.findViewById(R.id.time_right);
            holder.left_touxiang=(ImageView) view.findViewById(R.id.left_touxiang);
            holder.right_touxiang=(ImageView) view.findViewById(R.id.right_touxiang);
            view.setTag(holder);
        }else{
            holder=(Holder) view.getTag();
        }

        // Shows a placeholder while loading and another on failure, caches in memory and on disk,
        // and decodes as RGB_565, which uses 2 bytes per pixel against 4 for ARGB_8888.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher_round)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Create configuration for ImageLoader (all paramteres configure
        // ImageLoader)
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // The configuration makes these options the default, runs loader threads two below normal
        // priority, names disk files by MD5 and keeps one size per image in memory. LIFO order
        // serves the most recently requested image first.
        ImageLoader.getInstance().init(config);


        // Flag "1" shows the left half and fills its name, avatar and time.
        if(list.get(position).getFlag().equals("1")){
            holder.right.setVisibility(View.GONE);
            holder.left.setVisibility(View.VISIBLE);
            holder.name_left.setText(list.get(position).getName());


            ImageLoader.getInstance().displayImage(list.get(position).getUrl(),holder.left_touxiang,options);

            // Text row: only the left text container shows. Image views and image-time labels on
            // both sides are hidden, so a recycled picture row does not keep its image.
            if(list.get(position).getFlag_tv_or_iv().equals("1")){

                // If getNow_day() equals the day getMonth_day_sever takes from the message time,
                // the row shows the shorter getNow_time form. Otherwise it shows the raw time
                // string. The same test recurs in the branches below.
                if(InterfaceTools.getNow_day().equals(InterfaceTools.getMonth_day_sever(list.get(position).getTime()))){
                    holder.time_left.setText(InterfaceTools.getNow_time(list.get(position).getTime()));
                }else{
                    holder.time_left.setText(list.get(position).getTime());
                }
                holder.iv_left.setVisibility(View.GONE);
                holder.iv_right.setVisibility(View.GONE);
                holder.time_left_imageview.setVisibility(View.GONE);
                holder.time_right_imageview.setVisibility(View.GONE);
                holder.tv_left.setVisibility(View.VISIBLE);
                holder.tv_right.setVisibility(View.GONE);
                holder.tv_ll_left.setVisibility(View.VISIBLE);
                holder.tv_ll_right.setVisibility(View.GONE);

            }else if(list.get(position).getFlag_tv_or_iv().equals("2")){
                holder.iv_left.setVisibility(View.VISIBLE);
                holder.time_left_imageview.setVisibility(View.VISIBLE);
                holder.time_right_imageview.setVisibility(View.GONE);
                holder.iv_right.setVisibility(View.GONE);
                holder.tv_right.setVisibility(View.GONE);
                holder.tv_left.setVisibility(View.GONE);
                holder.tv_ll_left.setVisibility(View.GONE);
                holder.tv_ll_right.setVisibility(View.GONE);
                if(InterfaceTools.getNow_day().equals(InterfaceTools.getMonth_day_sever(list.get(position).getTime()))){
                    holder.time_left_imageview.setText(InterfaceTools.getNow_time(list.get(position).getTime()));
                }else{
                    holder.time_left_imageview.setText(list.get(position).getTime());
                }
                ImageLoader.getInstance().displayImage(list.get(position).getUrl_touxiang(),holder.iv_left,options);
                MyLog.i("url_touxiang",list.get(position).getUrl_touxiang());
                // A new listener is set on every bind, replacing the one from the view's earlier
                // row, so the captured position matches the row now shown. The picture URL is
                // passed under "url".
                holder.iv_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到大图界面并将图片地址传递过去
                        Intent intent=new Intent(context,Picture_All_Activity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("url",list.get(position).getUrl_touxiang());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });


            }
        }
        // This is a separate if, not an else. A row whose flag is neither "1" nor "2" keeps
        // whatever layout the recycled view last had.
        if(list.get(position).getFlag().equals("2")){
            holder.right.setVisibility(View.VISIBLE);
            holder.left.setVisibility(View.GONE);
            holder.name_right.setText(list.get(position).getName());


            ImageLoader.getInstance().displayImage(list.get(position).getUrl(),holder.right_touxiang,options);
            // tv_left and tv_ll_left are not touched here. They stay out of sight only because the
            // whole left container is GONE.
            if(list.get(position).getFlag_tv_or_iv().equals("1")){

                holder.iv_right.setVisibility(View.GONE);
                holder.time_left_imageview.setVisibility(View.GONE);
                holder.iv_left.setVisibility(View.GONE);
                holder.time_right_imageview.setVisibility(View.GONE);
                holder.tv_right.setVisibility(View.VISIBLE);
                holder.tv_ll_right.setVisibility(View.VISIBLE);
                if(InterfaceTools.getNow_day().equals(InterfaceTools.getMonth_day_sever(list.get(position).getTime()))){
                    holder.time_right.setText(InterfaceTools.getNow_time(list.get(position).getTime()));
                }else{
                    holder.time_right.setText(list.get(position).getTime());
                }

            }else if(list.get(position).getFlag_tv_or_iv().equals("2")){
                // Right picture row: shows iv_right and its time label and hides the right text
                // views. The left views are again covered by the hidden left container.
                holder.iv_right.setVisibility(View.VISIBLE);
                holder.time_right_imageview.setVisibility(View.VISIBLE);
                holder.time_left_imageview.setVisibility(View.GONE);
                holder.iv_left.setVisibility(View.GONE);
                holder.tv_right.setVisibility(View.GONE);
                holder.tv_ll_right.setVisibility(View.GONE);
                if(InterfaceTools.getNow_day().equals(InterfaceTools.getMonth_day_sever(list.get(position).getTime()))){
                    holder.time_right_imageview.setText(InterfaceTools.getNow_time(list.get(position).getTime()));
                }else{
                    holder.time_right_imageview.setText(list.get(position).getTime());
                }
                ImageLoader.getInstance().displayImage(list.get(position).getUrl_touxiang(),holder.iv_right,options);
                MyLog.i("url_touxiang",list.get(position).getUrl_touxiang());
                holder.iv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到大图界面并将图片地址传递过去
                        Intent intent=new Intent(context,Picture_All_Activity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("url",list.get(position).getUrl_touxiang());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }

        }
        return view;
    }

    /**
     * Caches the child views in the row's tag, so findViewById runs once per inflated view rather
     * than once per bind.
     */
    class Holder{
        TextView tv_left,tv_right;
        LinearLayout left,right,tv_ll_left,tv_ll_right;
        ImageView  iv_left,iv_right;
        TextView name_left,name_right,time_left_imageview,time_left,time_right_imageview,time_right;
        ImageView left_touxiang,right_touxiang;

    }
}
