/*
 * Renders a chat history as a scrolling list. Each DATABean row becomes one recycled item view,
 * drawn on the right side when the stored "uid" equals the row's fid and on the left otherwise,
 * with the row's avatar, name and content. getView first decides whether a time header is needed
 * (through showDate) and then branches on mtp and typ. The typ codes select plain or emoji text
 * (0), image (1), voice clip (2), video thumbnail (3) or file entry (4); each branch toggles
 * visibilities and attaches click handlers. Those handlers open PersonActivity, a viewer, a
 * MediaPlayer or a download. Downloads report back through the Handler passed to setHandler, and
 * updateView later rebuilds one voice bubble from a finished local path.
 */
package com.dorlalia.szpx.news.detail;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrb.library.MiniMusicView;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.news.PersonActivity;
import com.dorlalia.szpx.news.detail.voice.CommonsUtils;
import com.dorlalia.szpx.news.myView.RoundImageView;
import com.dorlalia.szpx.news.newsbean.HistoryBean;
import com.dorlalia.szpx.util.DateFormatUtil;
import com.dorlalia.szpx.util.DensityUtil;
import com.dorlalia.szpx.util.DownLoadFileUtil;
import com.dorlalia.szpx.util.DownLoadVoice;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.LoadUserHeadImage;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.ToBigImageOrViedeoOrFileUtil;
import com.tb.emoji.EmojiUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ListView adapter whose row count comes straight from the shared list. Every row uses one layout
 * whose left and right halves are shown or hidden per row. Because rows are recycled, each branch
 * of getView must reset every visibility it depends on.
 */
public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Log tag passed to MyLog for the messages this adapter writes.
     */
    String TAG = "ChatMessageAdapter";
    /**
     * Written back to 1 by the playback-completion callbacks of the voice bubbles; it starts at
     * the same value.
     */
    int flag = 1;
    /**
     * Used to inflate rows, read the stored user id, drive Glide, start PersonActivity and show
     * ProgressDialogs. Showing a dialog needs an Activity context rather than the application
     * context.
     */
    Context context;
    /**
     * The caller's list, kept by reference, so changes the caller makes show up after
     * notifyDataSetChanged without any copying here.
     */
    ArrayList<HistoryBean.DATABean> list;
    /**
     * Latest progress dialog opened by a voice or file download click. Every such click replaces
     * the reference, so only the newest dialog stays reachable through this field.
     */
    ProgressDialog dialog;
    /**
     * Handed to DownLoadVoice.down and DownLoadFileUtil.downFile as their callback channel. It
     * stays null until setHandler is called, and a download click before that passes null along.
     */
    Handler handler;

    /**
     * Keeps the Context and list references only; nothing is loaded or measured until getView
     * runs.
     */
    public ChatMessageAdapter(Context context, ArrayList<HistoryBean.DATABean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Call this before any row can be tapped for a download, because the click handlers read the
     * field at click time.
     */
    public void setHandler(Handler handlers) {
        handler = handlers;
    }

    /**
     * One row per list entry. An empty list gives zero rows, and getView is then never called.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HistoryBean.DATABean getItem(int i) {
        return null;
    }

    /**
     * Uses the position as the id, so an id follows the position rather than the message when rows
     * are inserted or removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Builds or rebinds one row. It finds or creates the Holder, sets the time header, and then
     * runs two independent blocks: one for mtp "3" and one for mtp "4" or typ "4". Each block
     * hides all content views for the chosen typ, shows the side that matches the current user,
     * fills it and attaches click listeners. A row with mtp "3" and typ "4" passes through both
     * blocks, and only the second draws its file entry.
     */
    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        final Holder holder;
        // A null view means the ListView has nothing to recycle, so a fresh row is inflated and
        // all its children are looked up once and cached in a Holder.
        if (view == null) {
            // Inflating with a null parent means the item root's own layout_width and
            // layout_height are not applied from XML; the ListView assigns default params instead.
            view = LayoutInflater.from(context).inflate(R.layout.item_chat_message_layout, null);
            holder = new Holder();
            holder.tv_news_time = (TextView) view.findViewById(R.id.tv_news_time);
            holder.tv_left = (TextView) view.findViewById(R.id.text_left);
            holder.tv_right = (TextView) view.findViewById(R.id.text_right);
            holder.left = (LinearLayout) view.findViewById(R.id.left);
            holder.right = (LinearLayout) view.findViewById(R.id.right);
            holder.iv_left = (SimpleDraweeView) view.findViewById(R.id.left_imageview);
            holder.iv_right = (SimpleDraweeView) view.findViewById(R.id.right_imageview);
            holder.tv_ll_left = (LinearLayout) view.findViewById(R.id.tv_ll_left);
            holder.tv_ll_right = (LinearLayout) view.findViewById(R.id.tv_ll_right);
            holder.name_left = (TextView) view.findViewById(R.id.name_left);
            holder.name_right = (TextView) view.findViewById(R.id.name_right);
            holder.left_touxiang = (RoundImageView) view.findViewById(R.id.left_touxiang);
            holder.right_touxiang = (RoundImageView) view.findViewById(R.id.right_touxiang);
            holder.left_video_iv = (ImageView) view.findViewById(R.id.left_video_iv);
            holder.right_video_iv = (ImageView) view.findViewById(R.id.right_video_iv);
            holder.right_video = (ImageView) view.findViewById(R.id.right_video);
            holder.left_video = (ImageView) view.findViewById(R.id.left_video);
            holder.right_yu_ying_ll = (LinearLayout) view.findViewById(R.id.ll_right_yu_ying);
            holder.left_yu_ying_ll = (LinearLayout) view.findViewById(R.id.ll_left_yu_ying);
            holder.right_yu_ying_iv = (ImageView) view.findViewById(R.id.right_yu_ying_picture);
            holder.left_yu_ying_iv = (ImageView) view.findViewById(R.id.left_yu_ying_picture);
            holder.right_yu_ying_tv = (TextView) view.findViewById(R.id.right_yu_ying_tv);
            holder.left_yu_ying_tv = (TextView) view.findViewById(R.id.left_yu_ying_tv);
            holder.iea_ll_singer = (LinearLayout) view.findViewById(R.id.iea_ll_singer);
            holder.iea_ll_singer_right = (LinearLayout) view.findViewById(R.id.iea_ll_singer_right);
            holder.left_file_ll = (LinearLayout) view.findViewById(R.id.left_ll_file);
            holder.right_file_ll = (LinearLayout) view.findViewById(R.id.right_ll_file);
            holder.left_file_name = (TextView) view.findViewById(R.id.left_file_name);
            holder.left_file_size = (TextView) view.findViewById(R.id.left_file_size);
            holder.right_file_name = (TextView) view.findViewById(R.id.right_file_name);
            holder.right_file_size = (TextView) view.findViewById(R.id.right_file_size);
            holder.left_video_ll = (LinearLayout) view.findViewById(R.id.left_video_ll);
            holder.right_video_ll = (LinearLayout) view.findViewById(R.id.right_video_ll);
            holder.left_first_ll = (LinearLayout) view.findViewById(R.id.left_first_ll);
            holder.left_frameLayout_iv = (ImageView) view.findViewById(R.id.left_video_background);
            holder.right_frameLayout_iv = (ImageView) view.findViewById(R.id.right_video_background);
            holder.left_frame = (FrameLayout) view.findViewById(R.id.framelayout_left);
            holder.right_frame = (FrameLayout) view.findViewById(R.id.framelayout_right);
            // Storing the Holder as the tag lets later recycles, and updateView, reach the cached
            // children without searching the tree again.
            view.setTag(holder);
        } else {
            // Recycled row: the cached Holder still points at children that show whatever the
            // previous position left behind, which is why every branch below resets visibilities
            // explicitly.
            holder = (Holder) view.getTag();
        }

        // The first row always gets a header, since there is no earlier message to measure the gap
        // against.
        if (index == 0) {
            holder.tv_news_time.setVisibility(View.VISIBLE);

            String date = showDate(list.get(index).getCrt());
            holder.tv_news_time.setText(date);
        } else {
            // crt is compared in the same unit showDate expects, seconds, so the 600 threshold is
            // ten minutes.
            Long b = list.get(index - 1).getCrt();
            Long c = list.get(index).getCrt();
            MyLog.i(TAG, "时间抽==" + c);
            // Example: a previous crt of 1000 and a current crt of 1700 give a gap of 700, which
            // is at least 600, so the header shows this row's time. A gap of 599 hides it.
            if ((c - b) >= 600) {
                String date = showDate(c);
                holder.tv_news_time.setVisibility(View.VISIBLE);
                holder.tv_news_time.setText(date);
            } else {
                // GONE must be set explicitly because a recycled row may still be showing the
                // header it had at another position.
                holder.tv_news_time.setVisibility(View.GONE);
            }
        }

        // mtp and typ are compared with equals on the returned value, so a row whose mtp is null
        // throws NullPointerException here. Rows with mtp other than "3" skip this whole block and
        // can still be drawn by the block below.
        if (list.get(index).getMtp().equals("3")) {
            // typ "0" is the text case: the text goes through EmojiUtil into tv_left or tv_right.
            if (list.get(index).getTyp().equals("0")) {

                // First hide every content kind on both sides so nothing from a previously bound
                // image, voice, video or file row survives. The matching side is re-enabled below.
                holder.iv_left.setVisibility(View.GONE);
                holder.iv_right.setVisibility(View.GONE);
                holder.right.setVisibility(View.GONE);
                holder.left.setVisibility(View.GONE);
                holder.left_video.setVisibility(View.GONE);
                holder.right_video.setVisibility(View.GONE);
                holder.right_yu_ying_ll.setVisibility(View.GONE);
                holder.left_yu_ying_ll.setVisibility(View.GONE);
                holder.left_file_ll.setVisibility(View.GONE);
                holder.right_file_ll.setVisibility(View.GONE);
                holder.left_video_ll.setVisibility(View.GONE);
                holder.right_video_ll.setVisibility(View.GONE);
                // Both text containers are made visible. Which one the user actually sees is
                // decided by the outer left and right containers set in the branch below.
                holder.tv_ll_left.setVisibility(View.VISIBLE);
                holder.tv_ll_right.setVisibility(View.VISIBLE);
                holder.right_touxiang.setVisibility(View.GONE);
                holder.left_touxiang.setVisibility(View.GONE);
                holder.name_right.setVisibility(View.GONE);
                holder.name_left.setVisibility(View.GONE);

                // The current user sent this message, so it is drawn on the right. getUserMsgBean
                // is called again for every row and branch rather than being cached.
                if (SharedPreUtils.getUserMsgBean(context, "uid").equals(list.get(index).getFid())) {

                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    if (headMy == null) {
                        holder.right_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.right_touxiang.setImageBitmap(headMy);
                    }
                    //-----------------------头像点击事件   0----------------
                    holder.right_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            // "3" is the from value used by every right-side avatar click in the
                            // mtp "3" block.
                            intent.putExtra("from", "3");
                            context.startActivity(intent);
                        }
                    });

                    // Net result for a sent message: right avatar, right name and right container
                    // shown; left ones hidden.
                    holder.right_touxiang.setVisibility(View.VISIBLE);
                    holder.left_touxiang.setVisibility(View.GONE);
                    holder.name_right.setVisibility(View.VISIBLE);
                    holder.name_left.setVisibility(View.GONE);
                    holder.right.setVisibility(View.VISIBLE);
                    holder.left.setVisibility(View.GONE);
                    // fro is the display name shown above the bubble.
                    holder.name_right.setText(list.get(index).getFro());
                    holder.name_right.setVisibility(View.VISIBLE);
                    //聊天表情处理
                    try {
                        EmojiUtil.handlerEmojiText(holder.tv_right, list.get(index).getTxt(), context);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (SharedPreUtils.getUserMsgBean(context, "uid").equals(list.get(index).getTid())) {
                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    if (headMy == null) {
                        holder.left_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.left_touxiang.setImageBitmap(headMy);
                    }
                    //-----------------------头像点击事件   0----------------
                    holder.left_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            // Left-side avatar clicks in the mtp "3" block pass "4" instead of
                            // "3".
                            intent.putExtra("from", "4");
                            context.startActivity(intent);
                        }
                    });

                    holder.right_touxiang.setVisibility(View.GONE);
                    holder.left_touxiang.setVisibility(View.VISIBLE);
                    holder.name_right.setVisibility(View.GONE);
                    holder.name_left.setVisibility(View.VISIBLE);
                    // left is set VISIBLE here and right GONE; name_left and left_touxiang are set
                    // twice but end up VISIBLE.
                    holder.left.setVisibility(View.VISIBLE);
                    holder.right.setVisibility(View.GONE);
                    holder.left_touxiang.setVisibility(View.VISIBLE);
                    holder.name_left.setVisibility(View.VISIBLE);
                    holder.name_left.setText(list.get(index).getFro());
                    //聊天表情处理
                    try {
                        // Same emoji rendering as the right side, into tv_left; an IOException is
                        // printed and otherwise ignored.
                        EmojiUtil.handlerEmojiText(holder.tv_left, list.get(index).getTxt(), context);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (list.get(index).getTyp().equals("1")) {
                // Both image views are enabled and every other content kind is hidden. The side
                // container chosen below decides which one is seen.
                holder.iv_left.setVisibility(View.VISIBLE);
                holder.iv_right.setVisibility(View.VISIBLE);
                holder.tv_ll_left.setVisibility(View.GONE);
                holder.tv_ll_right.setVisibility(View.GONE);
                holder.left_video.setVisibility(View.GONE);
                holder.right_video.setVisibility(View.GONE);
                holder.right.setVisibility(View.GONE);
                holder.left.setVisibility(View.GONE);
                holder.right_yu_ying_ll.setVisibility(View.GONE);
                holder.left_yu_ying_ll.setVisibility(View.GONE);
                holder.left_file_ll.setVisibility(View.GONE);
                holder.right_file_ll.setVisibility(View.GONE);
                holder.left_video_ll.setVisibility(View.GONE);
                holder.right_video_ll.setVisibility(View.GONE);
                holder.right_touxiang.setVisibility(View.GONE);
                holder.left_touxiang.setVisibility(View.GONE);
                holder.name_right.setVisibility(View.GONE);
                holder.name_left.setVisibility(View.GONE);

                // Sent image: right avatar and name, and a thumbnail in iv_right.
                if (SharedPreUtils.getUserMsgBean(context, "uid").equals(list.get(index).getFid())) {

                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    if (headMy == null) {
                        holder.right_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.right_touxiang.setImageBitmap(headMy);
                    }
                    //-----------------------头像点击事件   1----------------
                    holder.right_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            intent.putExtra("from", "3");
                            context.startActivity(intent);
                        }
                    });

                    holder.right_touxiang.setVisibility(View.VISIBLE);
                    holder.left_touxiang.setVisibility(View.GONE);
                    holder.name_right.setVisibility(View.VISIBLE);
                    holder.name_left.setVisibility(View.GONE);
                    holder.right.setVisibility(View.VISIBLE);
                    holder.left.setVisibility(View.GONE);
                    //显示名字
                    holder.name_right.setText(list.get(index).getFro());

                    // Tapping the thumbnail opens the large-image screen. The source is picked at
                    // tap time from crt and ati, and the id type passed along is "1", "2" or "3".
                    holder.iv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //图片的判断进入查看之前首先判断从本地还是从网络加载
                            if (list.get(index).getCrt() == 1) {
                                String url = "file:///" + list.get(index).getMid();
                                ToBigImageOrViedeoOrFileUtil.toBigImageLoacal(context, list.get(index).getAtn(),
                                        list.get(index).getAte(), list.get(index).getTxt(), "1", url);
                            } else {
                                MyLog.i(TAG, "小图");
                                //当ati为空时是小文件，            idType 1——本地2--小文件3--大文件
                                if (list.get(index).getAti().equals("")) {
                                    String url = IP.news_file + "file/getAttFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&mid=" + list.get(index).getMid();
                                    ToBigImageOrViedeoOrFileUtil.toBigImageUrl(context, list.get(index).getAtn(), list.get(index).getAte(),
                                            list.get(index).getMid(), list.get(index).getTxt(), "2", url);
                                } else {
                                    MyLog.i(TAG, "大图");
                                    // A non-empty ati selects the getStoreFile endpoint keyed by
                                    // ati and id type "3". Calling equals on a null ati would
                                    // throw here.
                                    String url = IP.news_file + "file/getStoreFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&ati=" + list.get(index).getAti();
                                    ToBigImageOrViedeoOrFileUtil.toBigImageUrl(context, list.get(index).getAtn(), list.get(index).getAte(),
                                            list.get(index).getAti(), list.get(index).getTxt(), "3", url);
                                }
                            }

                        }
                    });


                    // Thumbnail source follows the same crt rule: with crt 1 Glide reads mid from
                    // disk, showing download2 while loading and preload on failure.
                    if (list.get(index).getCrt() == 1) {
                        Glide.with(context)
                                .load("file:///" + list.get(index).getMid())
                                .placeholder(R.mipmap.download2)
                                .dontAnimate()
                                .error(R.mipmap.preload)
                                .into(holder.iv_right);
                    } else {
                        // For server images, txt exactly equal to the image marker string loads
                        // through Glide. Any other txt goes through a Fresco controller, which can
                        // animate.
                        if (list.get(index).getTxt().equals("[图片]")) {
                            Glide.with(context)
                                    .load(IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid()
                                            + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid())
                                    .placeholder(R.mipmap.download2)
                                    .dontAnimate()
                                    .error(R.mipmap.preload)
                                    .into(holder.iv_right);
                            // Logs the same getAttFile URL, built from tid, app and mid, that
                            // Glide was given just above.
                            MyLog.i(TAG, "url==" + IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid() + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid());
                        } else {
                            // The Fresco path builds the same getAttFile URL from tid, app and
                            // mid, but as a Uri for the controller.
                            Uri uri = Uri.parse(IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid()
                                    + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid());
                            // setAutoPlayAnimations(true) makes Fresco start animated images, such
                            // as GIFs, as soon as they are decoded.
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(uri)
                                    .setAutoPlayAnimations(true)
                                    .build();
                            holder.iv_right.setController(controller);
                        }
                    }
                } else if (SharedPreUtils.getUserMsgBean(context, "uid").equals(list.get(index).getTid())) {

                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    if (headMy == null) {
                        holder.left_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.left_touxiang.setImageBitmap(headMy);
                    }
                    //-----------------------头像点击事件   1----------------
                    holder.left_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            intent.putExtra("from", "4");
                            context.startActivity(intent);
                        }
                    });

                    holder.right_touxiang.setVisibility(View.GONE);
                    holder.left_touxiang.setVisibility(View.VISIBLE);
                    holder.name_right.setVisibility(View.GONE);
                    holder.name_left.setVisibility(View.VISIBLE);
                    holder.right.setVisibility(View.GONE);
                    holder.left.setVisibility(View.VISIBLE);
                    //显示名字
                    holder.right.setVisibility(View.GONE);
                    holder.name_left.setText(list.get(index).getFro());
                    // Same marker test as the right side: the marker text loads through Glide,
                    // anything else through an auto-playing Fresco controller.
                    if (list.get(index).getTxt().equals("[图片]")) {
                        Glide.with(context)
                                .load(IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid()
                                        + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid())
                                .placeholder(R.mipmap.download2)
                                .dontAnimate()
                                .error(R.mipmap.preload)
                                .into(holder.iv_left);
                    } else {
                        Uri uri = Uri.parse(IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid()
                                + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid());
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(uri)
                                .setAutoPlayAnimations(true)
                                .build();
                        holder.iv_left.setController(controller);
                    }

                    // Left thumbnail tap uses the same three-way choice as the right side: local
                    // path for crt 1, getAttFile for an empty ati, getStoreFile otherwise.
                    holder.iv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //图片的判断进入查看之前首先判断从本地还是从网络加载
                            if (list.get(index).getCrt() == 1) {
                                String url = "file:///" + list.get(index).getMid();
                                ToBigImageOrViedeoOrFileUtil.toBigImageLoacal(context, list.get(index).getAtn(),
                                        list.get(index).getAte(), list.get(index).getTxt(), "1", url);
                            } else {
                                //当ati为空时是小文件，            idType 1——本地2--小文件3--大文件
                                if (list.get(index).getAti().equals("")) {
                                    String url = IP.news_file + "file/getAttFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&mid=" + list.get(index).getMid();
                                    ToBigImageOrViedeoOrFileUtil.toBigImageUrl(context, list.get(index).getAtn(), list.get(index).getAte(),
                                            list.get(index).getMid(), list.get(index).getTxt(), "2", url);
                                } else {
                                    String url = IP.news_file + "file/getStoreFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&ati=" + list.get(index).getAti();
                                    ToBigImageOrViedeoOrFileUtil.toBigImageUrl(context, list.get(index).getAtn(), list.get(index).getAte(),
                                            list.get(index).getAti(), list.get(index).getTxt(), "3", url);
                                }
                            }

                        }
                    });

                }
            } else if (list.get(index).getTyp().equals("2")) {
                // Hide every other content kind; the voice rows for both sides are enabled just
                // below, and one of them is hidden again once the side is known.
                holder.tv_ll_left.setVisibility(View.GONE);
                holder.tv_ll_right.setVisibility(View.GONE);
                holder.left_video.setVisibility(View.GONE);
                holder.right_video.setVisibility(View.GONE);
                holder.right.setVisibility(View.GONE);
                holder.left.setVisibility(View.GONE);
                holder.iv_left.setVisibility(View.GONE);
                holder.iv_right.setVisibility(View.GONE);
                holder.left_file_ll.setVisibility(View.GONE);
                holder.right_file_ll.setVisibility(View.GONE);
                holder.left_video_ll.setVisibility(View.GONE);
                holder.right_video_ll.setVisibility(View.GONE);
                holder.right_touxiang.setVisibility(View.GONE);
                holder.left_touxiang.setVisibility(View.GONE);
                holder.name_right.setVisibility(View.GONE);
                holder.name_left.setVisibility(View.GONE);

                // Both voice rows are turned on here. Each side branch then turns off the other
                // one, so an unmatched uid leaves both on inside hidden containers.
                holder.right_yu_ying_ll.setVisibility(View.VISIBLE);
                holder.left_yu_ying_ll.setVisibility(View.VISIBLE);

                // Sent voice clip: right voice row, right avatar, and a right animation that runs
                // while it plays.
                if (SharedPreUtils.getUserMsgBean(context, "uid").equals(list.get(index).getFid())) {
                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    if (headMy == null) {
                        holder.right_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.right_touxiang.setImageBitmap(headMy);
                    }
                    //-----------------------头像点击事件   2----------------
                    holder.right_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            intent.putExtra("from", "3");
                            context.startActivity(intent);
                        }
                    });

                    holder.right_touxiang.setVisibility(View.VISIBLE);
                    holder.left_touxiang.setVisibility(View.GONE);
                    holder.name_right.setVisibility(View.VISIBLE);
                    holder.name_left.setVisibility(View.GONE);
                    holder.right.setVisibility(View.VISIBLE);
                    holder.left.setVisibility(View.GONE);
                    //显示名字
                    holder.name_right.setText(list.get(index).getFro());
                    // The left voice row is hidden so only the right bar shows inside this row.
                    holder.left_yu_ying_ll.setVisibility(View.GONE);

                    // The background of iea_ll_singer_right must be an AnimationDrawable in the
                    // layout, or this cast throws ClassCastException.
                    final AnimationDrawable animationDrawable = (AnimationDrawable) holder.iea_ll_singer_right.getBackground();
                    // Stopping on bind keeps a recycled row from continuing an animation started
                    // at another position.
                    animationDrawable.stop();
                    // crt doubles as a source flag: 1 means mid is a local path that can be played
                    // directly, and any other value means the clip lives on the server.
                    long typ = list.get(index).getCrt();
                    MyLog.i("gggggggggg", typ + "     ==" + list.get(index).getMid());
                    if (typ == 1) {
                        MyLog.i("ffffffff", typ + "     ==" + list.get(index).getMid());
                        final String path_local = list.get(index).getMid();
                        String mid1 = list.get(index).getMid();
                        double duration = 0.0;
                        // A short-lived player is created only to read the duration and is
                        // released on both the success and the IOException path.
                        MediaPlayer mPlayer = new MediaPlayer();

                        try {
                            mPlayer.setDataSource(mid1);
                            mPlayer.prepare();
                            // getDuration returns milliseconds. When prepare throws, duration
                            // stays 0.0 and the layout below is still applied with that 0.
                            duration = mPlayer.getDuration();
                            mPlayer.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mPlayer.release();
                        }

                        MyLog.i("音频长度==========" + duration, "----");
                        // The bar width comes from CommonsUtils.getVoiceLineWight using whole
                        // seconds, truncated. For example, 2500 ms passes 2.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.right_yu_ying_iv.getLayoutParams();
                        layoutParams.width = CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000));
                        holder.right_yu_ying_iv.setLayoutParams(layoutParams);
                        // The label rounds up instead, so 2500 ms shows "3”" while the width above
                        // used 2. A 0 duration shows "0”".
                        holder.right_yu_ying_tv.setText((int) Math.ceil(duration / 1000) + "”");
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.iea_ll_singer_right.getLayoutParams();
                        // The animation icon is placed by a left margin equal to the bar width
                        // minus 30 dp, so it sits near the bar's right end. The right side uses 30
                        // dp and the left side 40 dp.
                        layoutParams1.setMargins(CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000)) - CommonsUtils.dip2px(context, 30), 0, 0, 0);
                        holder.iea_ll_singer_right.setLayoutParams(layoutParams1);
                        // Local clip: the tap plays path_local, the mid captured at bind time,
                        // directly with no download.
                        holder.right_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every tap creates its own player. The player is released from
                                // the completion callback below, or at once if preparing fails.
                                MediaPlayer mPlayer = new MediaPlayer();
                                try {
                                    mPlayer.reset();
                                    mPlayer.setDataSource(path_local);
                                    mPlayer.prepare();
                                    mPlayer.start();
                                    // The bar animation starts only after start() succeeds; an
                                    // IOException skips it.
                                    animationDrawable.start();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    mPlayer.release();
                                }
                                // The listener is attached after the try block, so it is also
                                // registered on a player already released by the catch.
                                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        // On completion the player is released and the animation
                                        // is stopped and rewound to frame 0, returning the bar to
                                        // its idle look.
                                        flag = 1;
                                        mPlayer.release();
                                        animationDrawable.stop();
                                        //停止播放动画，设置显示图片为第一帧图片
                                        animationDrawable.selectDrawable(0);
                                    }
                                });
                            }
                        });
                    } else {
                        // Server clip: an empty ati means the clip is addressed by mid through
                        // getAttFile; otherwise it is addressed by ati through getStoreFile.
                        if (list.get(index).getAti().equals("")) {
                            //声音文件
                            final String path = IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid() + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid();
                            //声音路径
                            final String path_local = list.get(index).getMid();
                            // readPath returning "" for this id and extension is the test for "not
                            // on disk yet". In that case the tap downloads instead of playing.
                            if (LoadUserHeadImage.readPath(path_local, list.get(index).getAte()).equals("")) {
                                holder.right_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog is stored in the field so that code outside
                                        // this adapter can reach it once the download finishes.
                                        dialog = ProgressDialog.show(context, null, "正在下载，请稍后");  //正在转圈
                                        // DownLoadVoice keeps its URL and id in static setters, so
                                        // they must be set before down() runs. A second row tapped
                                        // before the first download starts would replace them.
                                        DownLoadVoice.setUrl(path);
                                        DownLoadVoice.setUid(path_local);
                                        // A Timer with delay 0 runs down() on the timer's own
                                        // background thread instead of the UI thread. Cancelling
                                        // inside run() ends that thread after the single
                                        // execution.
                                        final Timer timer = new Timer();
                                        timer.schedule(new TimerTask() {
                                            public void run() {
                                                // The last argument 1 matches updateView's flags: 0
                                                // redraws the left bubble and any other value the
                                                // right one. index tells the receiver which row to
                                                // update.
                                                DownLoadVoice.down(handler, list.get(index).getAte(), index, 1);
                                                timer.cancel();
                                            }
                                        }, 0);
                                    }
                                });
                            } else {
                                // Already on disk: measure the cached file once at bind time so
                                // the bar is sized before any tap.
                                double duration = 0.0;
                                MyLog.i("音频长度==", "----1111111");
                                MyLog.i(TAG, "音频长度==" + 1 + duration);
                                // Here the layout updates sit inside the try, so they only run
                                // when prepare succeeds. On failure the bar keeps the size it had
                                // from its previous bind.
                                try {
                                    MediaPlayer mPlayer = new MediaPlayer();
                                    mPlayer.setDataSource(LoadUserHeadImage.readPath(path_local, list.get(index).getAte()));
                                    mPlayer.prepare();
                                    duration = mPlayer.getDuration();
                                    mPlayer.release();
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.right_yu_ying_iv.getLayoutParams();
                                    layoutParams.width = CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000));
                                    holder.right_yu_ying_iv.setLayoutParams(layoutParams);
                                    holder.right_yu_ying_tv.setText((int) Math.ceil(duration / 1000) + "”");
                                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.iea_ll_singer_right.getLayoutParams();
                                    layoutParams1.setMargins(CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000)) - CommonsUtils.dip2px(context, 30), 0, 0, 0);
                                    holder.iea_ll_singer_right.setLayoutParams(layoutParams1);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                MyLog.i(TAG, "音频长度==" + 2 + duration);
                                // Each tap resolves the cached path again through readPath and
                                // plays it with a fresh player.
                                holder.right_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MediaPlayer mPlayer = new MediaPlayer();
                                        try {
                                            mPlayer.reset();
                                            mPlayer.setDataSource(LoadUserHeadImage.readPath(path_local, list.get(index).getAte()));
                                            mPlayer.prepare();
                                            mPlayer.start();
                                            animationDrawable.start();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            mPlayer.release();
                                        }
                                        // Completion releases the tap's player and rewinds the
                                        // right-side animation; this branch does not touch flag.
                                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                mPlayer.release();
                                                animationDrawable.stop();
                                                //停止播放动画，设置显示图片为第一帧图片
                                                animationDrawable.selectDrawable(0);
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            //声音文件
                            final String path = IP.news_file + "file/getStoreFile?uid=" + list.get(index).getTid() + "&app=" + list.get(index).getApp() + "&ati=" + list.get(index).getAti();
                            //声音路径
                            final String path_local = list.get(index).getAti();
                            // Store-file variant: the cache lookup uses ati as the id, with the
                            // same extension from ate.
                            if (LoadUserHeadImage.readPath(path_local, list.get(index).getAte()).equals("")) {
                                holder.right_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog = ProgressDialog.show(context, null, "正在下载，请稍后");  //正在转圈
                                        DownLoadVoice.setUrl(path);
                                        DownLoadVoice.setUid(path_local);
                                        final Timer timer = new Timer();
                                        timer.schedule(new TimerTask() {
                                            public void run() {
                                                // Same background download as the mid case, again
                                                // flagged 1 for the right bubble, but with the
                                                // getStoreFile URL and ati as the id.
                                                DownLoadVoice.down(handler, list.get(index).getAte(), index, 1);
                                                timer.cancel();
                                            }
                                        }, 0);
                                    }
                                });
                            } else {
                                // The player is released on both paths. The layout below runs even
                                // after an IOException, sizing the bar for a duration of 0.
                                double duration = 0.0;
                                MediaPlayer mPlayer = new MediaPlayer();
                                try {
                                    mPlayer.setDataSource(LoadUserHeadImage.readPath(path_local,list.get(index).getAte()));
                                    mPlayer.prepare();
                                    duration = mPlayer.getDuration();
                                    mPlayer.release();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    mPlayer.release();
                                }
                                MyLog.i("音频长度==", "----222222");
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.right_yu_ying_iv.getLayoutParams();
                                // Example: a 12400 ms clip passes 12 to getVoiceLineWight, and the
                                // label below reads "13”".
                                layoutParams.width = CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000));
                                holder.right_yu_ying_iv.setLayoutParams(layoutParams);
                                holder.right_yu_ying_tv.setText((int) Math.ceil(duration / 1000) + "”");

                                MyLog.i("音频长度==" + duration, "----");
                                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.iea_ll_singer_right.getLayoutParams();
                                layoutParams1.setMargins(CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000)) - CommonsUtils.dip2px(context, 30), 0, 0, 0);
                                holder.iea_ll_singer_right.setLayoutParams(layoutParams1);

                                // Tap playback re-reads the cached ati path, so deleting the file
                                // between bind and tap makes setDataSource or prepare fail into
                                // the catch.
                                holder.right_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MediaPlayer mPlayer = new MediaPlayer();
                                        try {
                                            mPlayer.reset();
                                            mPlayer.setDataSource(LoadUserHeadImage.readPath(path_local, list.get(index).getAte()));
                                            mPlayer.prepare();
                                            mPlayer.start();
                                            animationDrawable.start();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            mPlayer.release();
                                        }
                                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                flag = 1;
                                                mPlayer.release();
                                                animationDrawable.stop();
                                                //停止播放动画，设置显示图片为第一帧图片
                                                animationDrawable.selectDrawable(0);
                                            }
                                        });
                                    }
                                });
                            }

                        }
                    }
                } else if (SharedPreUtils.getUserMsgBean(context, "uid").equals(list.get(index).getTid())) {

                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    // Received voice clip: left avatar, left voice row and the left animation;
                    // received clips are never treated as local, so there is no crt check.
                    if (headMy == null) {
                        holder.left_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.left_touxiang.setImageBitmap(headMy);
                    }
                    //-----------------------头像点击事件   2----------------
                    holder.left_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            intent.putExtra("from", "4");
                            context.startActivity(intent);
                        }
                    });

                    holder.right_touxiang.setVisibility(View.GONE);
                    holder.left_touxiang.setVisibility(View.VISIBLE);
                    holder.name_right.setVisibility(View.GONE);
                    holder.name_left.setVisibility(View.VISIBLE);
                    holder.right.setVisibility(View.GONE);
                    holder.left.setVisibility(View.VISIBLE);
                    //显示名字
                    holder.right.setVisibility(View.GONE);
                    holder.name_left.setText(list.get(index).getFro());
                    // Hides the right voice row so only the left bar appears inside the visible
                    // left container.
                    holder.right_yu_ying_ll.setVisibility(View.GONE);

                    // The left animation lives on iea_ll_singer and must likewise be an
                    // AnimationDrawable background, then is stopped to clear any recycled state.
                    final AnimationDrawable animationDrawable = (AnimationDrawable) holder.iea_ll_singer.getBackground();

                    animationDrawable.stop();
                    //判断音频内容是大文件还是小文件
                    if (list.get(index).getAti().equals("")) {
                        //声音文件
                        final String path = IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid() + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid();
                        //声音路径
                        final String path_local = list.get(index).getMid();
                        // Not cached yet: tapping downloads the clip instead of playing it.
                        if (LoadUserHeadImage.readPath(path_local, list.get(index).getAte()).equals("")) {
                            holder.left_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog = ProgressDialog.show(context, null, "正在下载，请稍后");  //正在转圈
                                    DownLoadVoice.setUrl(path);
                                    DownLoadVoice.setUid(path_local);
                                    final Timer timer = new Timer();
                                    timer.schedule(new TimerTask() {
                                        public void run() {
                                            // Flag 0 routes the finished download to the
                                            // left-bubble branch of updateView for this index.
                                            DownLoadVoice.down(handler, list.get(index).getAte(), index, 0);
                                            timer.cancel();
                                        }
                                    }, 0);
                                }
                            });
                        } else {
                            // reset() on a brand-new player is harmless; the measurement then
                            // follows the same steps as the other branches.
                            double duration = 0;
                            MediaPlayer mPlayer = new MediaPlayer();
                            try {
                                mPlayer.reset();
                                mPlayer.setDataSource(LoadUserHeadImage.readPath(path_local, list.get(index).getAte()));
                                mPlayer.prepare();
                                duration = mPlayer.getDuration();
                                mPlayer.release();
                                MyLog.i("音频长度==========" + duration, "----");
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.left_yu_ying_iv.getLayoutParams();
                                layoutParams.width = CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000));
                                holder.left_yu_ying_iv.setLayoutParams(layoutParams);
                                holder.left_yu_ying_tv.setText((int) Math.ceil(duration / 1000) + "”");
                                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.iea_ll_singer.getLayoutParams();
                                // Left-side margin subtracts 40 dp where the right side subtracts
                                // 30 dp, matching the mirrored placement of the animation icon.
                                layoutParams1.setMargins(CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000)) - CommonsUtils.dip2px(context, 40), 0, 0, 0);
                                holder.iea_ll_singer.setLayoutParams(layoutParams1);
                            } catch (IOException e) {
                                e.printStackTrace();
                                mPlayer.release();
                            }

                            // Playback on tap; the left animation runs until completion, when it
                            // is stopped and returned to its first frame.
                            holder.left_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MediaPlayer mPlayer = new MediaPlayer();
                                    try {
                                        mPlayer.reset();
                                        mPlayer.setDataSource(LoadUserHeadImage.readPath(path_local, list.get(index).getAte()));
                                        mPlayer.prepare();
                                        mPlayer.start();
                                        animationDrawable.start();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        mPlayer.release();
                                    }
                                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            flag = 1;
                                            mPlayer.release();
                                            animationDrawable.stop();
                                            //停止播放动画，设置显示图片为第一帧图片
                                            animationDrawable.selectDrawable(0);
                                        }
                                    });
                                }
                            });


                        }
                    } else {
                        //声音文件
                        final String path = IP.news_file + "file/getStoreFile?uid=" + list.get(index).getTid() + "&app=" + list.get(index).getApp() + "&ati=" + list.get(index).getAti();
                        //声音路径
                        final String path_local = list.get(index).getAti();
                        // Store-file variant for received clips: cache id and download id are both
                        // ati.
                        if (LoadUserHeadImage.readPath(path_local, list.get(index).getAte()).equals("")) {
                            holder.left_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog = ProgressDialog.show(context, null, "正在下载，请稍后");  //正在转圈
                                    DownLoadVoice.setUrl(path);
                                    DownLoadVoice.setUid(path_local);
                                    final Timer timer = new Timer();
                                    timer.schedule(new TimerTask() {
                                        public void run() {
                                            // Same left flag 0, with the getStoreFile URL set
                                            // through setUrl just before.
                                            DownLoadVoice.down(handler, list.get(index).getAte(), index, 0);
                                            timer.cancel();
                                        }
                                    }, 0);
                                }
                            });
                        } else {
                            // Measurement and layout are inside the try, so a failed prepare
                            // leaves width, label and margin untouched for this bind.
                            double duration = 0.0;
                            MediaPlayer mPlayer = new MediaPlayer();
                            try {
                                mPlayer.setDataSource(LoadUserHeadImage.readPath(path_local, list.get(index).getAte()));
                                mPlayer.prepare();
                                duration = mPlayer.getDuration();
                                mPlayer.release();
                                MyLog.i("音频长度==========" + duration, "----");
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.left_yu_ying_iv.getLayoutParams();
                                layoutParams.width = CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000));
                                holder.left_yu_ying_iv.setLayoutParams(layoutParams);
                                holder.left_yu_ying_tv.setText((int) Math.ceil(duration / 1000) + "”");
                                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.iea_ll_singer.getLayoutParams();
                                layoutParams1.setMargins(CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000)) - CommonsUtils.dip2px(context, 40), 0, 0, 0);
                                holder.iea_ll_singer.setLayoutParams(layoutParams1);
                            } catch (IOException e) {
                                e.printStackTrace();
                                mPlayer.release();
                            }


                            // Tap plays the cached ati file and restarts the left animation;
                            // completion writes flag and rewinds the animation.
                            holder.left_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MediaPlayer mPlayer = new MediaPlayer();
                                    try {
                                        mPlayer.reset();
                                        mPlayer.setDataSource(LoadUserHeadImage.readPath(path_local, list.get(index).getAte()));
                                        mPlayer.prepare();
                                        mPlayer.start();
                                        animationDrawable.start();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        mPlayer.release();
                                    }
                                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            flag = 1;
                                            mPlayer.release();
                                            animationDrawable.stop();
                                            //停止播放动画，设置显示图片为第一帧图片
                                            animationDrawable.selectDrawable(0);
                                        }
                                    });
                                }
                            });

                        }
                    }
                }
            } else if (list.get(index).getTyp().equals("3")) {
                // typ "3" is a video. A thumbnail goes into the frame image view, and a tap hands
                // off to ToBigImageOrViedeoOrFileUtil.toVideaPlayer.
                holder.tv_ll_left.setVisibility(View.GONE);
                holder.tv_ll_right.setVisibility(View.GONE);
                holder.iv_left.setVisibility(View.GONE);
                holder.iv_right.setVisibility(View.GONE);
                holder.right.setVisibility(View.GONE);
                holder.left.setVisibility(View.GONE);
                holder.right_yu_ying_ll.setVisibility(View.GONE);
                holder.left_yu_ying_ll.setVisibility(View.GONE);
                holder.left_file_ll.setVisibility(View.GONE);
                holder.right_file_ll.setVisibility(View.GONE);
                // The video icons and both video rows are enabled; each side branch then hides the
                // opposite row.
                holder.left_video.setVisibility(View.VISIBLE);
                holder.right_video.setVisibility(View.VISIBLE);
                holder.left_video_ll.setVisibility(View.VISIBLE);
                holder.right_video_ll.setVisibility(View.VISIBLE);
                holder.right_touxiang.setVisibility(View.GONE);
                holder.left_touxiang.setVisibility(View.GONE);
                holder.name_right.setVisibility(View.GONE);
                holder.name_left.setVisibility(View.GONE);
                // Sent video: right avatar, right name and right video row.
                if (SharedPreUtils.getUserMsgBean(context, "uid").equals(list.get(index).getFid())) {

                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    if (headMy == null) {
                        holder.right_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.right_touxiang.setImageBitmap(headMy);
                    }
                    //--------------------------头像点击事件   3----------------
                    holder.right_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            intent.putExtra("from", "3");
                            context.startActivity(intent);
                        }
                    });

                    holder.right_touxiang.setVisibility(View.VISIBLE);
                    holder.left_touxiang.setVisibility(View.GONE);
                    holder.name_right.setVisibility(View.VISIBLE);
                    holder.name_left.setVisibility(View.GONE);
                    // left is made visible and then hidden again a few lines later; the net state
                    // is right visible, left hidden.
                    holder.left.setVisibility(View.VISIBLE);
                    holder.right.setVisibility(View.VISIBLE);
                    holder.left.setVisibility(View.GONE);
                    //显示名字
                    holder.name_right.setText(list.get(index).getFro());
                    // Hiding the left video row keeps only the right thumbnail within the row.
                    holder.left_video_ll.setVisibility(View.GONE);
                    holder.right_video_ll.setVisibility(View.VISIBLE);
                    // The frame is set to GONE and then VISIBLE, so it ends up visible.
                    holder.right_frame.setVisibility(View.GONE);
                    holder.right_frame.setVisibility(View.VISIBLE);
                    holder.right_frameLayout_iv.setVisibility(View.VISIBLE);
                    // A local video (crt 1) gets its preview from DensityUtil.getBitmap on the mid
                    // path; a server video loads a preview through Glide from getAttFile using
                    // tid.
                    if (list.get(index).getCrt() == 1) {
                        holder.right_frameLayout_iv.setImageBitmap(DensityUtil.getBitmap(list.get(index).getMid(), context));
                    } else {
                        Glide.with(context)
                                .load(IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid()
                                        + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid())
                                .placeholder(R.mipmap.download2)
                                .dontAnimate()
                                .error(R.mipmap.preload)
                                .into(holder.right_frameLayout_iv);
                    }
                    // The tap decides at click time between the local player call and a server
                    // URL.
                    holder.right_frameLayout_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (list.get(index).getCrt() == 1) {
                                // Local playback passes "local" with ati as the id and dev as the
                                // final argument, where the server cases pass a URL.
                                ToBigImageOrViedeoOrFileUtil.toVideaPlayer(context, list.get(index).getAtn(), list.get(index).getAte(),
                                        list.get(index).getAti(), "local", list.get(index).getDev());
                            } else {
                                //当ati为空时是小文件，            idType 1——本地2--小文件3--大文件
                                if (list.get(index).getAti().equals("")) {
                                    // Server video with an empty ati: getAttFile URL from fid, app
                                    // and mid, with mid as the id and "server" as the mode.
                                    String url = IP.news_file + "file/getAttFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&mid=" + list.get(index).getMid();
                                    ToBigImageOrViedeoOrFileUtil.toVideaPlayer(context, list.get(index).getAtn(), list.get(index).getAte(),
                                            list.get(index).getMid(), "server", url);
                                } else {
                                    // Server video with an ati: getStoreFile URL from fid, app and
                                    // ati, with ati as the id.
                                    String url = IP.news_file + "file/getStoreFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&ati=" + list.get(index).getAti();
                                    ToBigImageOrViedeoOrFileUtil.toVideaPlayer(context, list.get(index).getAtn(), list.get(index).getAte(),
                                            list.get(index).getAti(), "server", url);
                                }
                            }
                        }
                    });



                } else if (SharedPreUtils.getUserMsgBean(context, "uid").equals(list.get(index).getTid())) {

                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    // Received video: left avatar and name, and a left thumbnail that is always
                    // fetched from the server.
                    if (headMy == null) {
                        holder.left_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.left_touxiang.setImageBitmap(headMy);
                    }
                    //--------------------------头像点击事件   3----------------
                    holder.left_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            intent.putExtra("from", "4");
                            context.startActivity(intent);
                        }
                    });
                    holder.right_touxiang.setVisibility(View.GONE);
                    holder.left_touxiang.setVisibility(View.VISIBLE);
                    holder.name_right.setVisibility(View.GONE);
                    holder.name_left.setVisibility(View.VISIBLE);
                    holder.right.setVisibility(View.GONE);
                    holder.left.setVisibility(View.VISIBLE);
                    //显示名字
                    holder.right.setVisibility(View.GONE);
                    holder.name_left.setText(list.get(index).getFro());
                    // Only the left frame and its image are enabled here; the right frame keeps
                    // whatever visibility a previous bind left, inside the hidden right container.
                    holder.left_frame.setVisibility(View.VISIBLE);
                    holder.left_frameLayout_iv.setVisibility(View.VISIBLE);
                    // No crt branch on this side: the preview always comes from getAttFile with
                    // tid, app and mid.
                    Glide.with(context)
                            .load(IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid()
                                    + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid())
                            .placeholder(R.mipmap.download2)
                            .dontAnimate()
                            .error(R.mipmap.preload)
                            .into(holder.left_frameLayout_iv);


                    // The left tap handler mirrors the right one, including the crt 1 local case,
                    // even though the preview itself was loaded from the server.
                    holder.left_frameLayout_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (list.get(index).getCrt() == 1) {
                                ToBigImageOrViedeoOrFileUtil.toVideaPlayer(context, list.get(index).getAtn(), list.get(index).getAte(),
                                        list.get(index).getAti(), "local", list.get(index).getDev());
                            } else {
                                //当ati为空时是小文件，            idType 1——本地2--小文件3--大文件
                                if (list.get(index).getAti().equals("")) {
                                    String url = IP.news_file + "file/getAttFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&mid=" + list.get(index).getMid();
                                    ToBigImageOrViedeoOrFileUtil.toVideaPlayer(context, list.get(index).getAtn(), list.get(index).getAte(),
                                            list.get(index).getMid(), "server", url);
                                } else {
                                    String url = IP.news_file + "file/getStoreFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&ati=" + list.get(index).getAti();
                                    ToBigImageOrViedeoOrFileUtil.toVideaPlayer(context, list.get(index).getAtn(), list.get(index).getAte(),
                                            list.get(index).getAti(), "server", url);
                                }
                            }
                        }
                    });
                }
            }
        }
        // Second block, evaluated independently of the first. Example: mtp "3" with typ "4" skips
        // every typ branch above, then enters here and reaches the file branch. Rows with mtp "4"
        // use these branches for typ 0 to 3 as well.
        if (list.get(index).getMtp().equals("4") || list.get(index).getTyp().equals("4")) {
            // typ "0" text for this block, laid out the same way as above. The difference is that
            // any row not sent by the current user falls to the left side.
            if (list.get(index).getTyp().equals("0")) {

                // Full reset of content views so a recycled row never shows leftovers from another
                // typ.
                holder.iv_left.setVisibility(View.GONE);
                holder.iv_right.setVisibility(View.GONE);
                holder.right.setVisibility(View.GONE);
                holder.left.setVisibility(View.GONE);
                holder.right_yu_ying_ll.setVisibility(View.GONE);
                holder.left_yu_ying_ll.setVisibility(View.GONE);
                holder.left_video.setVisibility(View.GONE);
                holder.right_video.setVisibility(View.GONE);
                holder.left_file_ll.setVisibility(View.GONE);
                holder.right_file_ll.setVisibility(View.GONE);
                holder.left_video_ll.setVisibility(View.GONE);
                holder.right_video_ll.setVisibility(View.GONE);
                holder.tv_ll_left.setVisibility(View.VISIBLE);
                holder.tv_ll_right.setVisibility(View.VISIBLE);
                holder.right_touxiang.setVisibility(View.GONE);
                holder.left_touxiang.setVisibility(View.GONE);
                holder.name_right.setVisibility(View.GONE);
                holder.name_left.setVisibility(View.GONE);

                // Sent text in this block: right side, and "5" is passed as from when the avatar
                // is tapped.
                if (SharedPreUtils.getUserMsgBean(context, "uid").equals(list.get(index).getFid())) {

                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    if (headMy == null) {
                        holder.right_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.right_touxiang.setImageBitmap(headMy);
                    }
                    //-----------------------头像点击事件   0----------------
                    holder.right_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            // "5" separates right-side avatar clicks in the second block's text
                            // and voice branches from the "3" used elsewhere.
                            intent.putExtra("from", "5");
                            context.startActivity(intent);
                        }
                    });

                    holder.right_touxiang.setVisibility(View.VISIBLE);
                    holder.left_touxiang.setVisibility(View.GONE);
                    holder.name_right.setVisibility(View.VISIBLE);
                    holder.name_left.setVisibility(View.GONE);
                    holder.right.setVisibility(View.VISIBLE);
                    holder.left.setVisibility(View.GONE);
                    holder.name_right.setText(list.get(index).getFro());
                    //聊天表情处理
                    try {
                        // Emoji-aware text goes into tv_right; an IOException is printed and the
                        // row is still shown.
                        EmojiUtil.handlerEmojiText(holder.tv_right, list.get(index).getTxt(), context);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Unlike the first block, there is no tid check: every row whose fid is not
                    // the current user lands here, including rows where the uid matches neither
                    // fid nor tid.
                    holder.left_touxiang.setVisibility(View.VISIBLE);
                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    if (headMy == null) {
                        holder.left_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.left_touxiang.setImageBitmap(headMy);
                    }
                    //-----------------------头像点击事件   0----------------
                    holder.left_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            // "6" is passed for left-side avatar taps in this block's text and
                            // voice branches.
                            intent.putExtra("from", "6");
                            context.startActivity(intent);
                        }
                    });

                    holder.right_touxiang.setVisibility(View.GONE);
                    holder.left_touxiang.setVisibility(View.VISIBLE);
                    holder.name_right.setVisibility(View.GONE);
                    holder.name_left.setVisibility(View.VISIBLE);
                    holder.left.setVisibility(View.VISIBLE);
                    holder.right.setVisibility(View.GONE);
                    holder.name_left.setText(list.get(index).getFro());
                    //聊天表情处理
                    try {
                        // Same EmojiUtil rendering into tv_left, with IOException only printed.
                        EmojiUtil.handlerEmojiText(holder.tv_left, list.get(index).getTxt(), context);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (list.get(index).getTyp().equals("1")) {
                // typ "1" in the second block follows the first block's image handling, but any
                // non-sender row is shown on the left.
                holder.iv_left.setVisibility(View.VISIBLE);
                holder.iv_right.setVisibility(View.VISIBLE);
                holder.tv_ll_left.setVisibility(View.GONE);
                holder.tv_ll_right.setVisibility(View.GONE);
                holder.left_video.setVisibility(View.GONE);
                holder.right_video.setVisibility(View.GONE);
                holder.right.setVisibility(View.GONE);
                holder.left.setVisibility(View.GONE);
                holder.right_yu_ying_ll.setVisibility(View.GONE);
                holder.left_yu_ying_ll.setVisibility(View.GONE);
                holder.left_file_ll.setVisibility(View.GONE);
                holder.right_file_ll.setVisibility(View.GONE);
                holder.left_video_ll.setVisibility(View.GONE);
                holder.right_video_ll.setVisibility(View.GONE);
                holder.right_touxiang.setVisibility(View.GONE);
                holder.left_touxiang.setVisibility(View.GONE);
                holder.name_right.setVisibility(View.GONE);
                holder.name_left.setVisibility(View.GONE);

                // Sent image: right avatar, right name and right thumbnail, following the crt 1
                // local versus server rule.
                if (SharedPreUtils.getUserMsgBean(context, "uid").equals(list.get(index).getFid())) {

                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    if (headMy == null) {
                        holder.right_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.right_touxiang.setImageBitmap(headMy);
                    }
                    //-----------------------头像点击事件   1----------------
                    holder.right_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            // Image rows in this block pass "3" again rather than "5".
                            intent.putExtra("from", "3");
                            context.startActivity(intent);
                        }
                    });

                    holder.right_touxiang.setVisibility(View.VISIBLE);
                    holder.left_touxiang.setVisibility(View.GONE);
                    holder.name_right.setVisibility(View.VISIBLE);
                    holder.name_left.setVisibility(View.GONE);
                    holder.right.setVisibility(View.VISIBLE);
                    holder.left.setVisibility(View.GONE);
                    //显示名字
                    holder.name_right.setText(list.get(index).getFro());

                    // Tap opens the large image. A crt of 1 uses the local mid path with id type
                    // "1"; an empty ati uses getAttFile with mid and type "2"; otherwise
                    // getStoreFile with ati and type "3".
                    holder.iv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //图片的判断进入查看之前首先判断从本地还是从网络加载
                            if (list.get(index).getCrt() == 1) {
                                String url = "file:///" + list.get(index).getMid();
                                ToBigImageOrViedeoOrFileUtil.toBigImageLoacal(context, list.get(index).getAtn(),
                                        list.get(index).getAte(), list.get(index).getTxt(), "1", url);
                            } else {
                                MyLog.i(TAG, "小图");
                                //当ati为空时是小文件，            idType 1——本地2--小文件3--大文件
                                if (list.get(index).getAti().equals("")) {
                                    String url = IP.news_file + "file/getAttFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&mid=" + list.get(index).getMid();
                                    ToBigImageOrViedeoOrFileUtil.toBigImageUrl(context, list.get(index).getAtn(), list.get(index).getAte(),
                                            list.get(index).getMid(), list.get(index).getTxt(), "2", url);
                                } else {
                                    MyLog.i(TAG, "大图");
                                    String url = IP.news_file + "file/getStoreFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&ati=" + list.get(index).getAti();
                                    ToBigImageOrViedeoOrFileUtil.toBigImageUrl(context, list.get(index).getAtn(), list.get(index).getAte(),
                                            list.get(index).getAti(), list.get(index).getTxt(), "3", url);
                                }
                            }

                        }
                    });


                    // Local thumbnail through Glide from the mid path, with the same placeholder
                    // and error images.
                    if (list.get(index).getCrt() == 1) {
                        Glide.with(context)
                                .load("file:///" + list.get(index).getMid())
                                .placeholder(R.mipmap.download2)
                                .dontAnimate()
                                .error(R.mipmap.preload)
                                .into(holder.iv_right);
                    } else {
                        // Server thumbnail: the marker text goes through Glide, and other text
                        // through an auto-playing Fresco controller.
                        if (list.get(index).getTxt().equals("[图片]")) {
                            Glide.with(context)
                                    .load(IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid()
                                            + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid())
                                    .placeholder(R.mipmap.download2)
                                    .dontAnimate()
                                    .error(R.mipmap.preload)
                                    .into(holder.iv_right);
                            MyLog.i(TAG, "url==" + IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid() + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid());
                        } else {
                            Uri uri = Uri.parse(IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid()
                                    + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid());
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(uri)
                                    .setAutoPlayAnimations(true)
                                    .build();
                            holder.iv_right.setController(controller);
                        }
                    }
                } else {

                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    // Received image, which in this block also covers rows where neither id
                    // matches the current user.
                    if (headMy == null) {
                        holder.left_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.left_touxiang.setImageBitmap(headMy);
                    }
                    //-----------------------头像点击事件   1----------------
                    holder.left_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            // Left image avatar taps here pass "4", as in the first block.
                            intent.putExtra("from", "4");
                            context.startActivity(intent);
                        }
                    });

                    holder.right_touxiang.setVisibility(View.GONE);
                    holder.left_touxiang.setVisibility(View.VISIBLE);
                    holder.name_right.setVisibility(View.GONE);
                    holder.name_left.setVisibility(View.VISIBLE);
                    holder.right.setVisibility(View.GONE);
                    holder.left.setVisibility(View.VISIBLE);
                    //显示名字
                    holder.right.setVisibility(View.GONE);
                    holder.name_left.setText(list.get(index).getFro());
                    // Left thumbnail source: Glide for the marker text, Fresco otherwise, both
                    // from getAttFile with tid.
                    if (list.get(index).getTxt().equals("[图片]")) {
                        Glide.with(context)
                                .load(IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid()
                                        + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid())
                                .placeholder(R.mipmap.download2)
                                .dontAnimate()
                                .error(R.mipmap.preload)
                                .into(holder.iv_left);
                    } else {
                        Uri uri = Uri.parse(IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid()
                                + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid());
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(uri)
                                .setAutoPlayAnimations(true)
                                .build();
                        holder.iv_left.setController(controller);
                    }

                    // Left tap handling is the same three-way choice between local path,
                    // getAttFile and getStoreFile.
                    holder.iv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //图片的判断进入查看之前首先判断从本地还是从网络加载
                            if (list.get(index).getCrt() == 1) {
                                String url = "file:///" + list.get(index).getMid();
                                ToBigImageOrViedeoOrFileUtil.toBigImageLoacal(context, list.get(index).getAtn(),
                                        list.get(index).getAte(), list.get(index).getTxt(), "1", url);
                            } else {
                                //当ati为空时是小文件，            idType 1——本地2--小文件3--大文件
                                if (list.get(index).getAti().equals("")) {
                                    String url = IP.news_file + "file/getAttFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&mid=" + list.get(index).getMid();
                                    ToBigImageOrViedeoOrFileUtil.toBigImageUrl(context, list.get(index).getAtn(), list.get(index).getAte(),
                                            list.get(index).getMid(), list.get(index).getTxt(), "2", url);
                                } else {
                                    String url = IP.news_file + "file/getStoreFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&ati=" + list.get(index).getAti();
                                    ToBigImageOrViedeoOrFileUtil.toBigImageUrl(context, list.get(index).getAtn(), list.get(index).getAte(),
                                            list.get(index).getAti(), list.get(index).getTxt(), "3", url);
                                }
                            }

                        }
                    });

                }
            } else if (list.get(index).getTyp().equals("2")) {
                // typ "2" voice in the second block; the structure mirrors the first block's voice
                // branch, with a catch-all left side.
                holder.right.setVisibility(View.GONE);
                holder.left.setVisibility(View.GONE);
                holder.tv_ll_left.setVisibility(View.GONE);
                holder.tv_ll_right.setVisibility(View.GONE);
                holder.left_video.setVisibility(View.GONE);
                holder.right_video.setVisibility(View.GONE);
                holder.iv_left.setVisibility(View.GONE);
                holder.iv_right.setVisibility(View.GONE);
                holder.left_file_ll.setVisibility(View.GONE);
                holder.right_file_ll.setVisibility(View.GONE);
                holder.left_video_ll.setVisibility(View.GONE);
                holder.right_video_ll.setVisibility(View.GONE);
                holder.right_touxiang.setVisibility(View.GONE);
                holder.left_touxiang.setVisibility(View.GONE);
                holder.name_right.setVisibility(View.GONE);
                holder.name_left.setVisibility(View.GONE);

                // Both voice rows are turned on, and each side branch hides the opposite one.
                holder.right_yu_ying_ll.setVisibility(View.VISIBLE);
                holder.left_yu_ying_ll.setVisibility(View.VISIBLE);

                // Sent voice clip: right side, with avatar taps passing "5".
                if (SharedPreUtils.getUserMsgBean(context, "uid").equals(list.get(index).getFid())) {
                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    if (headMy == null) {
                        holder.right_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.right_touxiang.setImageBitmap(headMy);
                    }
                    //-----------------------头像点击事件   2----------------
                    holder.right_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            intent.putExtra("from", "5");
                            context.startActivity(intent);
                        }
                    });

                    holder.right_touxiang.setVisibility(View.VISIBLE);
                    holder.left_touxiang.setVisibility(View.GONE);
                    holder.name_right.setVisibility(View.VISIBLE);
                    holder.name_left.setVisibility(View.GONE);
                    // left is toggled on and then off again; the net state is right visible and
                    // left hidden.
                    holder.left.setVisibility(View.VISIBLE);
                    holder.right.setVisibility(View.VISIBLE);
                    holder.left.setVisibility(View.GONE);
                    //显示名字
                    holder.name_right.setText(list.get(index).getFro());
                    holder.left_yu_ying_ll.setVisibility(View.GONE);

                    // Right animation background, stopped on bind so a recycled row starts idle.
                    final AnimationDrawable animationDrawable = (AnimationDrawable) holder.iea_ll_singer_right.getBackground();
                    animationDrawable.stop();
                    // A crt of 1 means mid is a playable local path; this branch measures it and
                    // plays it without any download.
                    if (list.get(index).getCrt() == 1) {
                        final String path_local = list.get(index).getMid();
                        String mid1 = list.get(index).getMid();
                        double duration = 0.0;
                        // Unlike the first block's local case, the layout updates here are inside
                        // the try, so a failed prepare skips them.
                        MediaPlayer mPlayer = new MediaPlayer();
                        try {
                            mPlayer.setDataSource(mid1);
                            mPlayer.prepare();
                            duration = mPlayer.getDuration();
                            mPlayer.release();
                            MyLog.i("音频长度===" + duration, "----");
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.right_yu_ying_iv.getLayoutParams();
                            layoutParams.width = CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000));
                            holder.right_yu_ying_iv.setLayoutParams(layoutParams);
                            holder.right_yu_ying_tv.setText((int) Math.ceil(duration / 1000) + "”");
                            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.iea_ll_singer_right.getLayoutParams();
                            layoutParams1.setMargins(CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000)) - CommonsUtils.dip2px(context, 30), 0, 0, 0);
                            holder.iea_ll_singer_right.setLayoutParams(layoutParams1);
                        } catch (IOException e) {
                            e.printStackTrace();
                            mPlayer.release();
                        }
                        // Tap playback of the local mid path, starting the right animation once
                        // start() succeeds.
                        holder.right_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MediaPlayer mPlayer = new MediaPlayer();
                                try {
                                    mPlayer.reset();
                                    mPlayer.setDataSource(path_local);
                                    mPlayer.prepare();
                                    mPlayer.start();
                                    animationDrawable.start();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    mPlayer.release();
                                }
                                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        flag = 1;
                                        mPlayer.release();
                                        animationDrawable.stop();
                                        //停止播放动画，设置显示图片为第一帧图片
                                        animationDrawable.selectDrawable(0);
                                    }
                                });
                            }
                        });
                    } else {
                        // Server clip: the choice between mid and ati addressing follows whether
                        // ati is empty.
                        if (list.get(index).getAti().equals("")) {
                            //声音文件
                            final String path = IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid() + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid();
                            //声音路径
                            final String path_local = list.get(index).getMid();
                            // An empty readPath result means the clip is not cached, so the tap
                            // downloads it and reports with right flag 1.
                            if (LoadUserHeadImage.readPath(path_local, list.get(index).getAte()).equals("")) {
                                holder.right_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog = ProgressDialog.show(context, null, "正在下载，请稍后");  //正在转圈
                                        DownLoadVoice.setUrl(path);
                                        DownLoadVoice.setUid(path_local);
                                        final Timer timer = new Timer();
                                        timer.schedule(new TimerTask() {
                                            public void run() {
                                                // Background download on a one-shot Timer thread;
                                                // the index and flag 1 identify the row and side for
                                                // the later redraw.
                                                DownLoadVoice.down(handler, list.get(index).getAte(), index, 1);
                                                timer.cancel();
                                            }
                                        }, 0);
                                    }
                                });
                            } else {
                                // Cached clip: measure once at bind and size the right bar, icon
                                // margin and seconds label.
                                double duration = 0.0;
                                MediaPlayer mPlayer = new MediaPlayer();
                                try {
                                    mPlayer.reset();
                                    mPlayer.setDataSource(LoadUserHeadImage.readPath(path_local, list.get(index).getAte()));
                                    mPlayer.prepare();
                                    duration = mPlayer.getDuration();
                                    mPlayer.release();
                                    MyLog.i("音频长度==========" + duration, "----");
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.right_yu_ying_iv.getLayoutParams();
                                    layoutParams.width = CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000));
                                    holder.right_yu_ying_iv.setLayoutParams(layoutParams);
                                    holder.right_yu_ying_tv.setText((int) Math.ceil(duration / 1000) + "”");
                                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.iea_ll_singer_right.getLayoutParams();
                                    layoutParams1.setMargins(CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000)) - CommonsUtils.dip2px(context, 30), 0, 0, 0);
                                    holder.iea_ll_singer_right.setLayoutParams(layoutParams1);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    mPlayer.release();
                                }
                                // Each tap plays the cached file in a new player that releases
                                // itself on completion.
                                holder.right_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MediaPlayer mPlayer = new MediaPlayer();
                                        try {
                                            mPlayer.reset();
                                            mPlayer.setDataSource(LoadUserHeadImage.readPath(path_local, list.get(index).getAte()));
                                            mPlayer.prepare();
                                            mPlayer.start();
                                            animationDrawable.start();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            mPlayer.release();
                                        }
                                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                flag = 1;
                                                mPlayer.release();
                                                animationDrawable.stop();
                                                //停止播放动画，设置显示图片为第一帧图片
                                                animationDrawable.selectDrawable(0);
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            //声音文件
                            final String path = IP.news_file + "file/getStoreFile?uid=" + list.get(index).getTid() + "&app=" + list.get(index).getApp() + "&ati=" + list.get(index).getAti();
                            //声音路径
                            final String path_local = list.get(index).getAti();
                            // Store-file variant keyed by ati: not cached means download,
                            // otherwise measure and play.
                            if (LoadUserHeadImage.readPath(path_local, list.get(index).getAte()).equals("")) {
                                holder.right_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog = ProgressDialog.show(context, null, "正在下载，请稍后");  //正在转圈
                                        DownLoadVoice.setUrl(path);
                                        DownLoadVoice.setUid(path_local);
                                        final Timer timer = new Timer();
                                        timer.schedule(new TimerTask() {
                                            public void run() {
                                                // Same right-side flag 1 download, with the
                                                // getStoreFile URL prepared just above.
                                                DownLoadVoice.down(handler, list.get(index).getAte(), index, 1);
                                                timer.cancel();
                                            }
                                        }, 0);
                                    }
                                });
                            } else {
                                // Cached ati clip: the bar width uses truncated seconds and the
                                // label uses rounded-up seconds.
                                double duration = 0.0;
                                MediaPlayer mPlayer = new MediaPlayer();
                                try {
                                    mPlayer.reset();
                                    mPlayer.setDataSource(LoadUserHeadImage.readPath(path_local, list.get(index).getAte()));
                                    mPlayer.prepare();
                                    duration = mPlayer.getDuration();
                                    mPlayer.release();
                                    MyLog.i("音频长度==========" + duration, "----");
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.right_yu_ying_iv.getLayoutParams();
                                    layoutParams.width = CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000));
                                    holder.right_yu_ying_iv.setLayoutParams(layoutParams);
                                    holder.right_yu_ying_tv.setText((int) Math.ceil(duration / 1000) + "”");
                                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.iea_ll_singer_right.getLayoutParams();
                                    layoutParams1.setMargins(CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000)) - CommonsUtils.dip2px(context, 30), 0, 0, 0);
                                    holder.iea_ll_singer_right.setLayoutParams(layoutParams1);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    mPlayer.release();
                                }
                                // Tap playback for the cached ati clip; completion rewinds the
                                // right animation to frame 0.
                                holder.right_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MediaPlayer mPlayer = new MediaPlayer();
                                        try {
                                            mPlayer.reset();
                                            mPlayer.setDataSource(LoadUserHeadImage.readPath(path_local, list.get(index).getAte()));
                                            mPlayer.prepare();
                                            mPlayer.start();
                                            animationDrawable.start();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            mPlayer.release();
                                        }
                                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                flag = 1;
                                                mPlayer.release();
                                                animationDrawable.stop();
                                                //停止播放动画，设置显示图片为第一帧图片
                                                animationDrawable.selectDrawable(0);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // Every non-sender voice row lands here; the left avatar is shown before the
                    // image is assigned.
                    holder.left_touxiang.setVisibility(View.VISIBLE);
                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    if (headMy == null) {
                        holder.left_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.left_touxiang.setImageBitmap(headMy);
                    }
                    //-----------------------头像点击事件   2----------------
                    holder.left_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            // Left-side avatar taps in this voice branch pass "6".
                            intent.putExtra("from", "6");
                            context.startActivity(intent);
                        }
                    });

                    holder.right_touxiang.setVisibility(View.GONE);
                    holder.left_touxiang.setVisibility(View.VISIBLE);
                    holder.name_right.setVisibility(View.GONE);
                    holder.name_left.setVisibility(View.VISIBLE);
                    // These repeated toggles settle on left visible, right hidden and right voice
                    // row hidden. Only the last write to each view counts.
                    holder.right.setVisibility(View.VISIBLE);
                    holder.left.setVisibility(View.VISIBLE);
                    holder.right.setVisibility(View.GONE);
                    //显示名字
                    holder.name_left.setText(list.get(index).getFro());
                    holder.right_yu_ying_ll.setVisibility(View.GONE);
                    holder.left.setVisibility(View.VISIBLE);
                    holder.right.setVisibility(View.GONE);
                    holder.name_left.setText(list.get(index).getFro());
                    holder.right_yu_ying_ll.setVisibility(View.GONE);

                    // Left animation background, required to be an AnimationDrawable, stopped so
                    // the bar starts idle.
                    final AnimationDrawable animationDrawable = (AnimationDrawable) holder.iea_ll_singer.getBackground();
                    animationDrawable.stop();
                    //判断音频内容是大文件还是小文件
                    if (list.get(index).getAti().equals("")) {
                        //声音文件
                        final String path = IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid() + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid();
                        //声音路径
                        final String path_local = list.get(index).getMid();
                        // Not cached: the tap downloads using flag 0 so the left bubble is the one
                        // redrawn.
                        if (LoadUserHeadImage.readPath(path_local, list.get(index).getAte()).equals("")) {
                            holder.left_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog = ProgressDialog.show(context, null, "正在下载，请稍后");  //正在转圈
                                    DownLoadVoice.setUrl(path);
                                    DownLoadVoice.setUid(path_local);
                                    final Timer timer = new Timer();
                                    timer.schedule(new TimerTask() {
                                        public void run() {
                                            // Left flag 0 together with this row's index, carried
                                            // through the Handler set on the adapter.
                                            DownLoadVoice.down(handler, list.get(index).getAte(), index, 0);
                                            timer.cancel();
                                        }
                                    }, 0);
                                }
                            });
                        } else {
                            // In this branch only the bar width and seconds label are updated; the
                            // icon margin on iea_ll_singer is not set here.
                            double duration = 0.0;
                            MediaPlayer mPlayer = new MediaPlayer();
                            try {
                                mPlayer.reset();
                                mPlayer.setDataSource(LoadUserHeadImage.readPath(path_local, list.get(index).getAte()));
                                mPlayer.prepare();
                                duration = mPlayer.getDuration();
                                mPlayer.release();
                                MyLog.i("音频长度==========" + duration, "----");
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.left_yu_ying_iv.getLayoutParams();
                                layoutParams.width = CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000));
                                holder.left_yu_ying_iv.setLayoutParams(layoutParams);
                                holder.left_yu_ying_tv.setText((int) Math.ceil(duration / 1000) + "”");
                            } catch (IOException e) {
                                e.printStackTrace();
                                mPlayer.release();
                            }
                            // Tap plays the cached mid clip and animates the left bar until
                            // completion.
                            holder.left_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MediaPlayer mPlayer = new MediaPlayer();
                                    try {
                                        mPlayer.reset();
                                        mPlayer.setDataSource(LoadUserHeadImage.readPath(path_local, list.get(index).getAte()));
                                        mPlayer.prepare();
                                        mPlayer.start();
                                        animationDrawable.start();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        mPlayer.release();
                                    }
                                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            flag = 1;
                                            mPlayer.release();
                                            animationDrawable.stop();
                                            //停止播放动画，设置显示图片为第一帧图片
                                            animationDrawable.selectDrawable(0);
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        //声音文件
                        final String path = IP.news_file + "file/getStoreFile?uid=" + list.get(index).getTid() + "&app=" + list.get(index).getApp() + "&ati=" + list.get(index).getAti();
                        //声音路径
                        final String path_local = list.get(index).getAti();
                        // Store-file variant on the left: the cache and download ids are ati.
                        if (LoadUserHeadImage.readPath(path_local, list.get(index).getAte()).equals("")) {
                            holder.left_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog = ProgressDialog.show(context, null, "正在下载，请稍后");  //正在转圈
                                    DownLoadVoice.setUrl(path);
                                    DownLoadVoice.setUid(path_local);
                                    final Timer timer = new Timer();
                                    timer.schedule(new TimerTask() {
                                        public void run() {
                                            // Left flag 0 download with the getStoreFile URL.
                                            DownLoadVoice.down(handler, list.get(index).getAte(), index, 0);
                                            timer.cancel();
                                        }
                                    }, 0);
                                }
                            });
                        } else {
                            // As in the mid case, this branch sets width and label only, and only
                            // when prepare succeeds.
                            double duration = 0.0;
                            MediaPlayer mPlayer = new MediaPlayer();
                            try {
                                mPlayer.reset();
                                mPlayer.setDataSource(LoadUserHeadImage.readPath(path_local, list.get(index).getAte()));
                                mPlayer.prepare();
                                duration = mPlayer.getDuration();
                                mPlayer.release();
                                MyLog.i("音频长度==========" + duration, "----");
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.left_yu_ying_iv.getLayoutParams();
                                layoutParams.width = CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000));
                                holder.left_yu_ying_iv.setLayoutParams(layoutParams);
                                holder.left_yu_ying_tv.setText((int) Math.ceil(duration / 1000) + "”");
                            } catch (IOException e) {
                                e.printStackTrace();
                                mPlayer.release();
                            }
                            // Tap playback of the cached ati clip with the left animation.
                            holder.left_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MediaPlayer mPlayer = new MediaPlayer();
                                    try {
                                        mPlayer.reset();
                                        mPlayer.setDataSource(LoadUserHeadImage.readPath(path_local, list.get(index).getAte()));
                                        mPlayer.prepare();
                                        mPlayer.start();
                                        animationDrawable.start();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        mPlayer.release();
                                    }
                                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            flag = 1;
                                            mPlayer.release();
                                            animationDrawable.stop();
                                            //停止播放动画，设置显示图片为第一帧图片
                                            animationDrawable.selectDrawable(0);
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            } else if (list.get(index).getTyp().equals("3")) {
                // typ "3" video in the second block. Its layout and tap handling match the first
                // block, including the tid check on the left side.
                holder.tv_ll_left.setVisibility(View.GONE);
                holder.tv_ll_right.setVisibility(View.GONE);
                holder.iv_left.setVisibility(View.GONE);
                holder.iv_right.setVisibility(View.GONE);
                holder.right.setVisibility(View.GONE);
                holder.left.setVisibility(View.GONE);
                holder.right_yu_ying_ll.setVisibility(View.GONE);
                holder.left_yu_ying_ll.setVisibility(View.GONE);
                holder.left_file_ll.setVisibility(View.GONE);
                holder.right_file_ll.setVisibility(View.GONE);
                holder.left_video.setVisibility(View.VISIBLE);
                holder.right_video.setVisibility(View.VISIBLE);
                holder.left_video_ll.setVisibility(View.VISIBLE);
                holder.right_video_ll.setVisibility(View.VISIBLE);
                holder.right_touxiang.setVisibility(View.GONE);
                holder.left_touxiang.setVisibility(View.GONE);
                holder.name_right.setVisibility(View.GONE);
                holder.name_left.setVisibility(View.GONE);
                // Sent video: right thumbnail from the local mid file for crt 1, otherwise from
                // the server.
                if (SharedPreUtils.getUserMsgBean(context, "uid").equals(list.get(index).getFid())) {

                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    if (headMy == null) {
                        holder.right_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.right_touxiang.setImageBitmap(headMy);
                    }
                    //--------------------------头像点击事件   3----------------
                    holder.right_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            intent.putExtra("from", "3");
                            context.startActivity(intent);
                        }
                    });

                    holder.right_touxiang.setVisibility(View.VISIBLE);
                    holder.left_touxiang.setVisibility(View.GONE);
                    holder.name_right.setVisibility(View.VISIBLE);
                    holder.name_left.setVisibility(View.GONE);
                    holder.left.setVisibility(View.VISIBLE);
                    holder.right.setVisibility(View.VISIBLE);
                    holder.left.setVisibility(View.GONE);
                    //显示名字
                    holder.name_right.setText(list.get(index).getFro());
                    holder.left_video_ll.setVisibility(View.GONE);
                    holder.right_video_ll.setVisibility(View.VISIBLE);
                    holder.right_frame.setVisibility(View.GONE);
                    holder.right_frame.setVisibility(View.VISIBLE);
                    holder.right_frameLayout_iv.setVisibility(View.VISIBLE);
                    // DensityUtil.getBitmap supplies the local preview; no placeholder or error
                    // image applies on this path.
                    if (list.get(index).getCrt() == 1) {
                        holder.right_frameLayout_iv.setImageBitmap(DensityUtil.getBitmap(list.get(index).getMid(), context));
                    } else {
                        Glide.with(context)
                                .load(IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid()
                                        + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid())
                                .placeholder(R.mipmap.download2)
                                .dontAnimate()
                                .error(R.mipmap.preload)
                                .into(holder.right_frameLayout_iv);
                    }
                    // Tap sends local videos to the player with "local" and dev, and server videos
                    // with "server" and a getAttFile or getStoreFile URL built from fid.
                    holder.right_frameLayout_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (list.get(index).getCrt() == 1) {
                                ToBigImageOrViedeoOrFileUtil.toVideaPlayer(context, list.get(index).getAtn(), list.get(index).getAte(),
                                        list.get(index).getAti(), "local", list.get(index).getDev());
                            } else {
                                //当ati为空时是小文件，            idType 1——本地2--小文件3--大文件
                                if (list.get(index).getAti().equals("")) {
                                    String url = IP.news_file + "file/getAttFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&mid=" + list.get(index).getMid();
                                    ToBigImageOrViedeoOrFileUtil.toVideaPlayer(context, list.get(index).getAtn(), list.get(index).getAte(),
                                            list.get(index).getMid(), "server", url);
                                } else {
                                    String url = IP.news_file + "file/getStoreFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&ati=" + list.get(index).getAti();
                                    ToBigImageOrViedeoOrFileUtil.toVideaPlayer(context, list.get(index).getAtn(), list.get(index).getAte(),
                                            list.get(index).getAti(), "server", url);
                                }
                            }
                        }
                    });

                } else if (SharedPreUtils.getUserMsgBean(context, "uid").equals(list.get(index).getTid())) {

                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    // Received video, only when the stored uid equals tid; other rows stay with
                    // both containers hidden.
                    if (headMy == null) {
                        holder.left_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.left_touxiang.setImageBitmap(headMy);
                    }
                    //--------------------------头像点击事件   3----------------
                    holder.left_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            intent.putExtra("from", "4");
                            context.startActivity(intent);
                        }
                    });
                    holder.right_touxiang.setVisibility(View.GONE);
                    holder.left_touxiang.setVisibility(View.VISIBLE);
                    holder.name_right.setVisibility(View.GONE);
                    holder.name_left.setVisibility(View.VISIBLE);
                    holder.right.setVisibility(View.GONE);
                    holder.left.setVisibility(View.VISIBLE);
                    //显示名字
                    holder.right.setVisibility(View.GONE);
                    holder.name_left.setText(list.get(index).getFro());
                    holder.left_frame.setVisibility(View.VISIBLE);
                    holder.left_frameLayout_iv.setVisibility(View.VISIBLE);
                    // Left preview always loads from getAttFile using tid, app and mid.
                    Glide.with(context)
                            .load(IP.news_file + "file/getAttFile?uid=" + list.get(index).getTid()
                                    + "&app=" + list.get(index).getApp() + "&mid=" + list.get(index).getMid())
                            .placeholder(R.mipmap.download2)
                            .dontAnimate()
                            .error(R.mipmap.preload)
                            .into(holder.left_frameLayout_iv);

                    // Left tap mirrors the right one, including the crt 1 local case.
                    holder.left_frameLayout_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (list.get(index).getCrt() == 1) {
                                ToBigImageOrViedeoOrFileUtil.toVideaPlayer(context, list.get(index).getAtn(), list.get(index).getAte(),
                                        list.get(index).getAti(), "local", list.get(index).getDev());
                            } else {
                                //当ati为空时是小文件，            idType 1——本地2--小文件3--大文件
                                if (list.get(index).getAti().equals("")) {
                                    String url = IP.news_file + "file/getAttFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&mid=" + list.get(index).getMid();
                                    ToBigImageOrViedeoOrFileUtil.toVideaPlayer(context, list.get(index).getAtn(), list.get(index).getAte(),
                                            list.get(index).getMid(), "server", url);
                                } else {
                                    String url = IP.news_file + "file/getStoreFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&ati=" + list.get(index).getAti();
                                    ToBigImageOrViedeoOrFileUtil.toVideaPlayer(context, list.get(index).getAtn(), list.get(index).getAte(),
                                            list.get(index).getAti(), "server", url);
                                }
                            }
                        }
                    });
                }
            } else if (list.get(index).getTyp().equals("4")) {
                // typ "4" is a file entry; it can be reached with mtp "3" as well as mtp "4",
                // because of the OR in this block's condition.
                holder.tv_ll_left.setVisibility(View.GONE);
                holder.tv_ll_right.setVisibility(View.GONE);
                holder.iv_left.setVisibility(View.GONE);
                holder.iv_right.setVisibility(View.GONE);
                holder.right.setVisibility(View.GONE);
                holder.left.setVisibility(View.GONE);
                holder.right_yu_ying_ll.setVisibility(View.GONE);
                holder.left_yu_ying_ll.setVisibility(View.GONE);
                holder.left_video.setVisibility(View.GONE);
                holder.right_video.setVisibility(View.GONE);
                holder.left_video_ll.setVisibility(View.GONE);
                holder.right_video_ll.setVisibility(View.GONE);
                // Both file rows are enabled, then each side branch hides the opposite one.
                holder.left_file_ll.setVisibility(View.VISIBLE);
                holder.right_file_ll.setVisibility(View.VISIBLE);
                holder.right_touxiang.setVisibility(View.GONE);
                holder.left_touxiang.setVisibility(View.GONE);
                holder.name_right.setVisibility(View.GONE);
                holder.name_left.setVisibility(View.GONE);
                // Sent file: right avatar and name, and a right file row with the file name.
                if (SharedPreUtils.getUserMsgBean(context, "uid").equals(list.get(index).getFid())) {
                    holder.right_touxiang.setVisibility(View.VISIBLE);
                    holder.name_right.setVisibility(View.VISIBLE);
                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    if (headMy == null) {
                        holder.right_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.right_touxiang.setImageBitmap(headMy);
                    }
                    //--------------------------头像点击事件   4----------------
                    holder.right_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            // File rows pass "3" for right avatar taps.
                            intent.putExtra("from", "3");
                            context.startActivity(intent);
                        }
                    });

                    holder.right_touxiang.setVisibility(View.VISIBLE);
                    holder.left_touxiang.setVisibility(View.GONE);
                    holder.name_right.setVisibility(View.VISIBLE);
                    holder.name_left.setVisibility(View.GONE);
                    holder.left.setVisibility(View.VISIBLE);
                    holder.right.setVisibility(View.VISIBLE);
                    // The net state after these writes is right container visible and left
                    // container hidden.
                    holder.left.setVisibility(View.GONE);
                    holder.right_file_ll.setVisibility(View.VISIBLE);
                    holder.left_file_ll.setVisibility(View.GONE);
                    //显示名字
                    holder.name_right.setText(list.get(index).getFro());

                    // The file name is atn and ate joined with a dot; for example, atn "report"
                    // and ate "pdf" show "report.pdf".
                    holder.right_file_name.setText(list.get(index).getAtn() + "." + list.get(index).getAte());
                    // The size text is cleared on every bind so a recycled row shows no stale
                    // size.
                    holder.right_file_size.setText("");

                    // The tap opens the file, or downloads it first, deciding at click time.
                    holder.right_file_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //进入查看之前首先判断从本地还是从网络加载
                            if (list.get(index).getCrt() == 1) {
                                // A crt of 1 opens mid directly as a local path through
                                // toOpenFileLoacal.
                                ToBigImageOrViedeoOrFileUtil.toOpenFileLoacal(context, list.get(index).getMid());
                            } else {
                                //当ati为空时是小文件，            idType 1——本地2--小文件3--大文件
                                if (list.get(index).getAti()==null||list.get(index).getAti().equals("")) {
                                    String url = IP.news_file + "file/getAttFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&mid=" + list.get(index).getMid();

                                    // The download only starts when toOpenFileServer returns true
                                    // for this id and extension. The dialog is shown first and
                                    // then downFile reports through the Handler.
                                    if (ToBigImageOrViedeoOrFileUtil.toOpenFileServer(context, list.get(index).getMid(), list.get(index).getAte())){
                                        //--------------------就是在这里下载文件进行下载进度条的显示
                                        dialog = ProgressDialog.show(context,null,"正在下载，请稍后。。。");  //正在转圈
                                        DownLoadFileUtil.downFile(url,list.get(index).getMid(),list.get(index).getAte(),handler);
                                    }

                                } else {
                                    // A non-empty ati selects getStoreFile, and the same id is
                                    // used both for the open check and for the download.
                                    String url = IP.news_file + "file/getStoreFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&ati=" + list.get(index).getAti();

                                    // Same gate: a progress dialog and downFile run only if
                                    // toOpenFileServer returns true for the ati.
                                    if (ToBigImageOrViedeoOrFileUtil.toOpenFileServer(context, list.get(index).getAti(), list.get(index).getAte())){
                                        //-------------------------------------就是在这里下载文件进行下载进度条的显示
                                        dialog = ProgressDialog.show(context,null,"正在下载，请稍后。。。");  //正在转圈
                                        DownLoadFileUtil.downFile(url,list.get(index).getAti(),list.get(index).getAte(),handler);
                                    }
                                }
                            }
                        }
                    });

                } else {

                    //  赋头像
                    Bitmap headMy = LoadUserHeadImage.readImg(list.get(index).getFid());
                    // Any non-sender file row is drawn on the left, with the sender's avatar.
                    if (headMy == null) {
                        holder.left_touxiang.setImageResource(R.mipmap.linkman_head);
                    } else {
                        holder.left_touxiang.setImageBitmap(headMy);
                    }
                    //--------------------------头像点击事件   4----------------
                    holder.left_touxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PersonActivity.class);
                            intent.putExtra("uid", list.get(index).getFid());
                            // Left file-row avatar taps pass "4".
                            intent.putExtra("from", "4");
                            context.startActivity(intent);
                        }
                    });
                    holder.right_touxiang.setVisibility(View.GONE);
                    holder.left_touxiang.setVisibility(View.VISIBLE);
                    holder.name_right.setVisibility(View.GONE);
                    holder.name_left.setVisibility(View.VISIBLE);
                    // right is set VISIBLE here too, so both side containers end up visible. The
                    // left file row is shown and the right file row hidden.
                    holder.left.setVisibility(View.VISIBLE);
                    holder.right.setVisibility(View.VISIBLE);
                    holder.left_file_ll.setVisibility(View.VISIBLE);
                    holder.right_file_ll.setVisibility(View.GONE);
                    //显示名字
                    holder.name_left.setText(list.get(index).getFro());

                    // Same name formatting as the right side; atn "notes" and ate "txt" show
                    // "notes.txt".
                    holder.left_file_name.setText(list.get(index).getAtn() + "." + list.get(index).getAte());
                    holder.left_file_size.setText("");
                    // Left file tap: local open for crt 1; otherwise a server open check followed
                    // by a possible download.
                    holder.left_file_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //进入查看之前首先判断从本地还是从网络加载
                            if (list.get(index).getCrt() == 1) {
                                // The local path is mid, the same field used for local images,
                                // voice and video.
                                ToBigImageOrViedeoOrFileUtil.toOpenFileLoacal(context, list.get(index).getMid());
                            } else {
                                //当ati为空时是小文件，            idType 1——本地2--小文件3--大文件
                                if (list.get(index).getAti()==null||list.get(index).getAti().equals("")) {
                                    // For a null or empty ati, the getAttFile URL is built from
                                    // fid, app and mid.
                                    String url = IP.news_file + "file/getAttFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&mid=" + list.get(index).getMid();
                                    // Dialog and download happen only when toOpenFileServer
                                    // returns true; otherwise nothing more is done here.
                                    if (ToBigImageOrViedeoOrFileUtil.toOpenFileServer(context, list.get(index).getMid(), list.get(index).getAte())){
                                        //-------------------------------------就是在这里下载文件进行下载进度条的显示
                                        dialog = ProgressDialog.show(context,null,"正在下载，请稍后。。。");  //正在转圈
                                        DownLoadFileUtil.downFile(url,list.get(index).getMid(),list.get(index).getAte(),handler);
                                    }

                                } else {
                                    // For an ati-addressed file, the getStoreFile URL uses fid,
                                    // app and ati.
                                    String url = IP.news_file + "file/getStoreFile?uid=" + list.get(index).getFid() + "&app=" + list.get(index).getApp()
                                            + "&ati=" + list.get(index).getAti();

                                    // The download target id and the open-check id are both ati,
                                    // so a later open can find the downloaded file by the same
                                    // key.
                                    if (ToBigImageOrViedeoOrFileUtil.toOpenFileServer(context, list.get(index).getAti(), list.get(index).getAte())){
                                        //-------------------------------------就是在这里下载文件进行下载进度条的显示
                                        dialog = ProgressDialog.show(context,null,"正在下载，请稍后。。。");  //正在转圈
                                        DownLoadFileUtil.downFile(url,list.get(index).getAti(),list.get(index).getAte(),handler);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
        // The same recycled view is returned with only the branches matching this row's mtp and
        // typ applied.
        return view;
    }

    /**
     * 将秒级时间戳转换为显示用的时间文字（今天、昨天或完整日期）
     */
    private String showDate(Long time) {
        // time is in seconds: it is compared with nowDate, which is divided by 1000, and
        // multiplied by 1000 before formatting. The result is "HH:mm" for today, "昨天 HH:mm" for
        // yesterday, and "yyyy-MM-dd HH:mm" for anything older.
        String date = "";
        //得到系统当前时间
        Date date1 = new Date(System.currentTimeMillis());
        //系统当前时间转化为时间戳
        long nowDate = DateFormatUtil.dateToLong(date1) / 1000;
        //比较条件
        if ((nowDate - time) < 259200) {
            // The three-day window is 259200 seconds, 3 × 86400. Inside it the clock time is
            // formatted so the hour, minute and second can be cut out by fixed position.
            String s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date1);
            // In "yyyy-MM-dd HH:mm:ss" the hour occupies characters 11 to 12, the minute 14 to 15
            // and the second 17 to 18, hence these substring bounds.
            int newHour = Integer.parseInt(s.substring(11, 13));
            int newMin = Integer.parseInt(s.substring(14, 16));
            int newSec = Integer.parseInt(s.substring(17, 19));
            // todayTime is the message's age in seconds, and todayTime1 is the number of seconds
            // since midnight. Example: at 10:30:00 todayTime1 is 37800, so an age of 7200 is
            // today, an age of 72000 is yesterday (at most 37800 + 86400 = 124200), and an age of
            // 172800 is older.
            long todayTime = nowDate - time;

            //当前时间分、秒转成秒的时间
            long todayTime1 = newHour * 3600 + newMin * 60 + newSec;

            //判断是今天、昨天、还是其他天
            if (todayTime <= todayTime1) {
                //是今天
                MyLog.i(TAG, "第一个");
                // A message dated after "now" has a negative age, which is still at most
                // todayTime1, so it is shown as today's time.
                date = DateFormatUtil.longToString(time * 1000, "HH:mm");
            } else if (todayTime <= (todayTime1 + 24 * 60 * 60)) {
                //是昨天
                date = "昨天 " + DateFormatUtil.longToString(time.longValue() * 1000, "HH:mm");
            } else {
                //2天前的其他时间
                date = DateFormatUtil.longToString(time.longValue() * 1000, "yyyy-MM-dd HH:mm");
            }
            // The yesterday and older cases fall through to here with their formats chosen above.
            return date;
        } else {
            // Three days or more: always the full date and time, without the today or yesterday
            // check.
            MyLog.i(TAG, "第三个");
            // Example: an age of 300000 seconds is at least 259200, so the message is shown as
            // "yyyy-MM-dd HH:mm".
            date = DateFormatUtil.longToString(time * 1000, "yyyy-MM-dd HH:mm");
            return date;
        }
    }

    /**
     * 更新录音时间
     *
     * @param view
     * @param index
     */
    public void updateView(View view, int index, int flags, String path) {
        // Redraws one voice bubble once its audio file is at path. A null view, for example a row
        // scrolled off screen, is ignored. flags 0 updates the left bubble and any other value the
        // right one, the same values the download clicks pass along. index is accepted but not
        // read here.
        if (view == null) {
            return;
        }
        double duration = 0.0;
        // The duration is read once from the new file, and the temporary player is released on
        // both outcomes. A failed prepare leaves the duration at 0, which still drives the layout
        // below.
        MediaPlayer mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            duration = mPlayer.getDuration();
            mPlayer.release();
        } catch (IOException e) {
            e.printStackTrace();
            mPlayer.release();
        }

        // The view must be a row built by getView so that its tag is a Holder. Any other view
        // would fail this cast.
        Holder finalHolder = (Holder) view.getTag();
        // flags 0 is the left side, matching the 0 passed by left-side download clicks.
        if (flags == 0) {
            // The left voice views are looked up again and written back into the Holder, so the
            // Holder and the view agree even if the cached references were stale.
            finalHolder.left_yu_ying_ll = (LinearLayout) view.findViewById(R.id.ll_left_yu_ying);
            finalHolder.iea_ll_singer = (LinearLayout) view.findViewById(R.id.iea_ll_singer);
            finalHolder.left_yu_ying_iv = (ImageView) view.findViewById(R.id.left_yu_ying_picture);
            MyLog.i("音频长度==========" + duration, "----");
            // Stops any running left animation before the bar is resized.
            final AnimationDrawable animationDrawable = (AnimationDrawable) finalHolder.iea_ll_singer.getBackground();
            animationDrawable.stop();
            // The same width rule as in getView: whole seconds truncated, then converted by
            // CommonsUtils.getVoiceLineWight.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) finalHolder.left_yu_ying_iv.getLayoutParams();
            layoutParams.width = CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000));
            finalHolder.left_yu_ying_iv.setLayoutParams(layoutParams);
            // The label uses the rounded-up seconds, so 800 ms reads "1”" while the width is
            // computed for 0.
            finalHolder.left_yu_ying_tv.setText((int) Math.ceil(duration / 1000) + "”");
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) finalHolder.iea_ll_singer.getLayoutParams();
            // Left margin of the bar width minus 40 dp, matching the left-side placement in
            // getView.
            layoutParams1.setMargins(CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000)) - CommonsUtils.dip2px(context, 40), 0, 0, 0);
            finalHolder.iea_ll_singer.setLayoutParams(layoutParams1);
            // From now on, taps play the downloaded path directly, replacing the download listener
            // that getView attached.
            finalHolder.left_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaPlayer mPlayer = new MediaPlayer();
                    try {
                        mPlayer.reset();
                        mPlayer.setDataSource(path);
                        mPlayer.prepare();
                        mPlayer.start();
                        animationDrawable.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mPlayer.release();
                    }
                    // Completion releases the tap's player, writes flag and rewinds the left
                    // animation to frame 0.
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            flag = 1;
                            mPlayer.release();
                            animationDrawable.stop();
                            //停止播放动画，设置显示图片为第一帧图片
                            animationDrawable.selectDrawable(0);
                        }
                    });
                }
            });
        } else {
            // Any flags value other than 0 updates the right bubble, again refreshing the three
            // cached right voice views from the row.
            finalHolder.right_yu_ying_ll = (LinearLayout) view.findViewById(R.id.ll_right_yu_ying);
            finalHolder.iea_ll_singer_right = (LinearLayout) view.findViewById(R.id.iea_ll_singer_right);
            finalHolder.right_yu_ying_iv = (ImageView) view.findViewById(R.id.right_yu_ying_picture);
            // The right animation is stopped so the resized bar starts idle.
            final AnimationDrawable animationDrawable = (AnimationDrawable) finalHolder.iea_ll_singer_right.getBackground();
            animationDrawable.stop();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) finalHolder.right_yu_ying_iv.getLayoutParams();
            layoutParams.width = CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000));
            finalHolder.right_yu_ying_iv.setLayoutParams(layoutParams);
            // Example: 2100 ms gives a label of "3”" from ceil, while the log line below rounds
            // the same value to 2.
            finalHolder.right_yu_ying_tv.setText((int) Math.ceil(duration / 1000) + "”");
            MyLog.i("MessageDetailActivity", "duration=" + duration);
            MyLog.i("MessageDetailActivity", "时长=" + Math.round(duration / 1000));
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) finalHolder.iea_ll_singer_right.getLayoutParams();
            // Right margin subtracts 30 dp, the same value getView uses for right bubbles.
            layoutParams1.setMargins(CommonsUtils.getVoiceLineWight(context, (int) (duration / 1000)) - CommonsUtils.dip2px(context, 30), 0, 0, 0);
            finalHolder.iea_ll_singer_right.setLayoutParams(layoutParams1);
            // Replaces the right download listener with direct playback of path, using a new
            // player for every tap.
            finalHolder.right_yu_ying_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaPlayer mPlayer = new MediaPlayer();
                    try {
                        mPlayer.reset();
                        mPlayer.setDataSource(path);
                        mPlayer.prepare();
                        mPlayer.start();
                        animationDrawable.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mPlayer.release();
                    }
                    // Completion on the right bubble releases the player and returns the animation
                    // to its first frame.
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            flag = 1;
                            mPlayer.release();
                            animationDrawable.stop();
                            //停止播放动画，设置显示图片为第一帧图片
                            animationDrawable.selectDrawable(0);
                        }
                    });
                }
            });
        }
    }

    /**
     * Cached child views for one row. getView fills it on inflation and reads it back from the tag
     * on recycle, and updateView refreshes a few of its voice fields.
     */
    class Holder {
        /**
         * Text views for both sides: message text, time header, sender names, voice seconds, and
         * file name and size.
         */
        TextView tv_left, tv_right, tv_news_time, name_left, name_right, left_yu_ying_tv, right_yu_ying_tv, left_file_name, right_file_name, left_file_size, right_file_size;
        /**
         * left and right are the outer side containers; the others are per-content-kind rows whose
         * visibility getView switches per typ.
         */
        LinearLayout left, right, tv_ll_left, tv_ll_right, left_file_ll, right_file_ll, left_video_ll, right_video_ll, left_first_ll, iea_ll_singer, iea_ll_singer_right, left_yu_ying_ll, right_yu_ying_ll;
        /**
         * Image thumbnails, loaded either by Glide or through a Fresco controller set on the
         * SimpleDraweeView.
         */
        SimpleDraweeView iv_left, iv_right;
        MiniMusicView mmv_voice_player_left, mmv_voice_player_right;
        /**
         * Avatars that receive the sender's bitmap or the default head image, each with a tap
         * handler to PersonActivity.
         */
        RoundImageView left_touxiang, right_touxiang;
        /**
         * Voice bars, video icons and video preview images. The frameLayout ones receive the video
         * thumbnails and their tap handlers.
         */
        ImageView right_video, left_video, left_video_iv, right_video_iv, left_video_background, right_video_background, left_yu_ying_iv, right_yu_ying_iv, left_frameLayout_iv, right_frameLayout_iv;
        /**
         * Containers around the video previews, made visible by the video branches.
         */
        FrameLayout left_frame, right_frame;
    }
}
