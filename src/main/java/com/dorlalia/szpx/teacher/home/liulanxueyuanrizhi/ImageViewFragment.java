/*
 * Shows one image, given by URL, in a PhotoView inside a fragment; tapping the image finishes the
 * hosting TeaBigImageActivity2. The URL is written to the saved state and read back when the
 * fragment is rebuilt without it.
 */
package com.dorlalia.szpx.teacher.home.liulanxueyuanrizhi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.util.InterfaceTools;
import com.dorlalia.szpx.util.UrlPicUtil;

/**
 * The url arrives through the constructor, not an arguments Bundle, which is what this lint
 * check warns about, and is kept in the saved state.
 */
@SuppressLint("ValidFragment")
public class ImageViewFragment extends Fragment implements View.OnClickListener {
    PhotoView iv;
    String TAG = "ImageViewFragment";
    View view;
    Context context;
    String url;

    public ImageViewFragment() {
    }

    //碎片与Activity之间传值
    public ImageViewFragment(String url) {
        this.url = url;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_imageview, null);
        // A fragment rebuilt through the empty constructor has no url; it is then read back from
        // the key written in onSaveInstanceState.
        if (url == null && savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }
        context = getActivity();
        // Runs before initView, so this call has finished before the image load starts.
        InterfaceTools.getPersonMessage(context);
        initView();
        initData();
        return view;
    }

    private void initView() {
        iv = (PhotoView)view.findViewById(R.id.iv);
        iv.enable();
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TeaBigImageActivity2)context).finish();
            }
        });
        // The URL passes through UrlPicUtil.toCode2 before loading; a placeholder shows while it
        // loads and an error image if it fails.
        Glide.with(this).load(UrlPicUtil.toCode2(url)) .asBitmap().placeholder(R.mipmap.download2).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.preload).into(iv);
    }
    private void initData() {

    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
    }
}
