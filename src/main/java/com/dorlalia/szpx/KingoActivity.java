/*
 * Base activity that other screens extend. onCreate installs a shared title-bar layout, tints the
 * status bar, wires the back icon to onBackPressed and stores the activity in context, then calls
 * initState, which subclasses may override to change window flags. It also offers helpers for
 * starting activities with optional extras and for showing toasts, plus empty
 * ILoadingProgressDialog hooks.
 */
package com.dorlalia.szpx;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlalia.szpx.util.ILoadingProgressDialog;
import com.dorlalia.szpx.util.StatusBarCompat;

/**
 * Activity基类
 */


public class KingoActivity extends AppCompatActivity implements ILoadingProgressDialog {
    protected float mRatio;
    protected int mWidth;
    protected int mHeight;
    protected float mDensity;
    protected int mDensityDpi;
    protected int mAvatarSize;
    public RelativeLayout rl;
    public TextView tvTitle;
    public ImageView btnBack;
    public Context context;
    private Context mContext;
    View main;

    @Override
    public void dealAfterLoadingProgressData() {

    }

    @Override
    public Object getLoadingProgressData() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.kingo_layout);

        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));

        tvTitle = (TextView)findViewById(R.id.title_message_detail);
        tvTitle.setText("");
        tvTitle.setTextColor(Color.WHITE);

        btnBack = (ImageView)findViewById(R.id.message_detail_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        context=this;
        // This dispatches to a subclass override if there is one. The result is ignored here, so
        // the base version, which only reports the API level, has no effect.
        initState();


    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only this one bit of the window flags is set or cleared; all other flags stay as they
        // were until the attributes are written back.
        final int bits = 1 << 26;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    //Activity跳转的重写，不用每次都写一堆代码了
    public void myStartActivity(Class<?> clazz) {
        myStartActivity(clazz, null);
    }

    public void myStartActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this,clazz);
        if(bundle != null){
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    Toast mToast;

    //避免Toast点点叠叠，显示不出来的问题
    public void showToast(String msg) {
        // One Toast is created lazily and then reused with new text, so rapid calls replace the
        // message instead of queuing several toasts.
        if (mToast == null) {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }


    public boolean initState() {
        if (Build.VERSION.SDK_INT >= 19&&Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            return false;
        }
    }
    public void ShowToast(String msg)  {//弹出警告
        // Unlike showToast, each call builds a new Toast, so repeated calls queue up one after
        // another.
        Toast.makeText(this, msg,Toast.LENGTH_SHORT).show();
    }
}
