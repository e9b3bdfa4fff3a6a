/*
 * Displays one picture from a URL in a PhotoView loaded through Glide, and a tap closes it through
 * the host activity's back handling. The URL set by the constructor is written to the saved state,
 * so a recreated instance built with the no-argument constructor reads it back before loading.
 */
package com.dorlalia.szpx.student.home.pxrz;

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

/**
 * The URL comes through the constructor rather than fragment arguments, which is why the
 * ValidFragment lint check is suppressed, and is kept in the saved state.
 */
@SuppressLint("ValidFragment")
public class ImageViewFragment extends Fragment implements View.OnClickListener {
    String TAG = "ImageViewFragment";
    View view;
    PhotoView iv;
    String url;
    Context context;

    public ImageViewFragment() {
    }

    public ImageViewFragment(String url) {
        this.url = url;
    }

    ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_imageview, null);
        // The saved copy is used only when no URL was passed in, which is the case after the
        // system recreates the fragment.
        if (url == null && savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }
        context = getActivity();
        InterfaceTools.getPersonMessage(context);
        initView();
        return view;
    }

    private void initView() {
        iv = view.findViewById(R.id.iv);
        iv.enable();
        // Because of the cast in this handler, the fragment must be hosted by
        // StuRiZhiBigImageActivity; any other host throws ClassCastException on tap.
        iv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StuRiZhiBigImageActivity)context).onBackPressed();
                    }
                }
        );
        //图片下载方式：网络地址
        Glide.with(this).load(url).asBitmap()
                .placeholder(R.mipmap.download2)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.mipmap.preload)
                .into(iv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the URL so the restore step in onCreateView can find it.
        outState.putString("url", url);
    }
}
