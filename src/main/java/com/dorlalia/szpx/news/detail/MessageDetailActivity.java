/*
 * Runs one chat screen. onCreate reads the signed-in user from SharedPreUtils and the partner or
 * group from the launching intent into mtp, tid, tidName and app, builds the views, loads the
 * history and registers a receiver for "messageDetail" broadcasts. Every send path ends in
 * history(), which replaces the shared list wholesale, so the screen shows the server's copy
 * rather than a locally appended message. Text goes through sendText and attachments (picked
 * pictures, recorded voice, chosen video or file) through sendFile; both build their payload with
 * message(). The adapter's downloads report back through handler, and onDestroy unregisters the
 * receiver and asks the message list to reload.
 */
package com.dorlalia.szpx.news.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.news.newsbean.GroupBean;
import com.dorlalia.szpx.news.newsbean.HistoryBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.DownLoadFileUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.LoadUserHeadImage;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.MyUpLoadPicture;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToBigImageOrViedeoOrFileUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelector;
import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天界面: one-to-one (flag "1" with uid, name, appKey; mtp "3") or group (flag "2" with the
 * Parcelable "group"; mtp "4"). History comes from auth/getHistory; text goes to auth/sendMessage,
 * pictures, voice, video and files with MyUpLoadPicture to auth/sendAttFile.
 */
public class MessageDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes for onActivityResult; any code other than REQ_PICTURE and REQ_VIDEO that
     * returns a Uri is sent as a file (typ 4).
     */
    private static final int REQ_PICTURE = 1, REQ_VIDEO = 2, REQ_FILE = 3;
    /**
     * A tap on the grid appends the entry at the tapped position, which lines up because the
     * grid's adapter is built from this same array.
     */
    private static final String[] EMOJI = {"😀", "😂", "😊", "😍", "😭", "😡", "😱", "👍", "👏", "🙏", "🌹", "❤"};
    String TAG = "MessageDetailActivity";
    TextView title;
    ListView listView;
    EditText write_msg_et;
    Button send_text, voice;
    GridView emoji_grid;
    LoadingDialog loadingDialog;
    ChatMessageAdapter adapter;
    /**
     * Shared with ChatMessageAdapter; history() clears and refills it in place, so the adapter
     * keeps the same list reference.
     */
    ArrayList<HistoryBean.DATABean> list = new ArrayList<>();

    /**
     * Own uid, bearer token and display name, read once in onCreate.
     */
    String uid, token, myName;
    /** "3" one-to-one, "4" group; tid is the other user's uid or the gid, tidName their name. */
    String mtp, tid, tidName, app;
    /**
     * Non-null only between a successful startRecord and the following stopRecord or onDestroy;
     * voicePath and recordStart belong to that one recording.
     */
    MediaRecorder recorder;
    String voicePath;
    long recordStart;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * screen.
     */
    MessageDetailReceiver receiver = new MessageDetailReceiver();

    /** Downloads started by the adapter: voice (DownLoadVoice, 3) and files (DownLoadFileUtil). */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every result closes the adapter's progress dialog first, whether the download worked
            // or not.
            if (adapter.dialog != null) {
                adapter.dialog.dismiss();
            }
            // what 3 carries a JSON string with index, left_or_right, uid and ate; ListView
            // children cover only the visible rows, so index 12 with first visible position 10
            // updates child 2.
            if (msg.what == 3) {
                try {
                    JSONObject o = new JSONObject((String) msg.obj);
                    int index = o.getInt("index");
                    View row = listView.getChildAt(index - listView.getFirstVisiblePosition());
                    adapter.updateView(row, index, o.getInt("left_or_right"),
                            LoadUserHeadImage.readPath(o.getString("uid"), o.getString("ate")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == DownLoadFileUtil.DOWN_OVER) {
                ToBigImageOrViedeoOrFileUtil.toOpenFileLoacal(MessageDetailActivity.this, (String) msg.obj);
            } else {
                ToastUtils.showToast("下载失败", MessageDetailActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail_layout);
        uid = SharedPreUtils.getUserMsgBean(this, SharedPreUtils.uid);
        token = SharedPreUtils.getUserMsgBean(this, SharedPreUtils.news_token);
        myName = SharedPreUtils.getUserMsgBean(this, SharedPreUtils.xm);
        Intent intent = getIntent();
        // Only flag "2" means a group; any other value, including none, opens a one-to-one chat.
        if ("2".equals(intent.getStringExtra("flag"))) {
            // Group chats always use IP.appKey_tea as app, whatever app the members belong to.
            GroupBean.DATABean group = intent.getParcelableExtra("group");
            mtp = "4";
            tid = group.getGid();
            tidName = group.getName();
            app = IP.appKey_tea;
        } else {
            mtp = "3";
            tid = intent.getStringExtra("uid");
            tidName = intent.getStringExtra("name");
            // Unknown (a group member's avatar, a conversation only the other side wrote): the user's own app.
            app = TextUtils.isEmpty(intent.getStringExtra("appKey")) ? IP.appKey : intent.getStringExtra("appKey");
        }
        // initView must run before history(), because the response callback uses adapter and
        // listView.
        initView();
        history();
        IntentFilter filter = new IntentFilter("messageDetail");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_message_detail);
        title.setText(tidName);
        listView = (ListView) findViewById(R.id.chat_listview);
        write_msg_et = (EditText) findViewById(R.id.write_msg_et);
        send_text = (Button) findViewById(R.id.send_text);
        voice = (Button) findViewById(R.id.voice);
        emoji_grid = (GridView) findViewById(R.id.emoji_grid);
        // The adapter gets the handler so its voice and file downloads report back to this
        // activity.
        adapter = new ChatMessageAdapter(this, list);
        adapter.setHandler(handler);
        listView.setAdapter(adapter);
        findViewById(R.id.message_detail_back).setOnClickListener(this);
        findViewById(R.id.expression).setOnClickListener(this);
        findViewById(R.id.send_picture).setOnClickListener(this);
        findViewById(R.id.send_video).setOnClickListener(this);
        findViewById(R.id.send_file).setOnClickListener(this);
        send_text.setOnClickListener(this);
        emoji_grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, EMOJI));
        emoji_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                write_msg_et.append(EMOJI[position]);
            }
        });
        // Press and hold to record: ACTION_DOWN starts, UP or CANCEL stops and sends.
        voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecord();
                }
                // Returning true consumes the DOWN, which is what makes the button receive the
                // later UP or CANCEL.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_detail_back:
                finish();
                break;
            case R.id.expression:
                // Toggles the emoji grid between shown and gone.
                emoji_grid.setVisibility(emoji_grid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.send_text:
                sendText();
                break;
            case R.id.send_picture:
                // Up to nine pictures from the gallery with the camera tile hidden; the paths come
                // back under REQ_PICTURE.
                MultiImageSelector.create(this).showCamera(false).count(9).start(this, REQ_PICTURE);
                break;
            case R.id.send_video:
                // ACTION_GET_CONTENT returns a Uri, which pathOf turns into a local path before
                // sending.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQ_VIDEO);
                break;
            case R.id.send_file:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), REQ_FILE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data sends nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_PICTURE) {
            // Each picture is uploaded as its own message, so nine pictures mean nine sendFile
            // calls and nine history reloads.
            for (String path : data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT)) {
                sendFile(path, "1", "[图片]");
            }
        } else if (data.getData() != null) {
            // pathOf returns null when the content could not be copied, and that choice is then
            // dropped.
            String path = pathOf(data.getData());
            if (path != null) {
                sendFile(path, requestCode == REQ_VIDEO ? "3" : "4", requestCode == REQ_VIDEO ? "[视频]" : "[文件]");
            }
        }
    }

    /** A chosen file's path; a content:// document is first copied into the cache. */
    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The last path segment is the fallback name when the provider returns no DISPLAY_NAME
        // row.
        String name = uri.getLastPathSegment();
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        // getName keeps only the last component of the name, so the copy lands directly in the
        // cache directory; picking another file with the same name overwrites the earlier copy.
        File out = new File(getCacheDir(), new File(name).getName());
        // try-with-resources closes both streams even when the copy fails.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
        } catch (IOException e) {
            ToastUtils.showToast("无法读取所选文件", this);
            // null tells onActivityResult to send nothing.
            return null;
        }
        return out.getPath();
    }

    private void startRecord() {
        // Without RECORD_AUDIO the press only asks for the permission and records nothing; the
        // user has to press again once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        // mkdirs creates the voice directory if needed; each clip is named after the current time
        // in milliseconds with an .amr extension.
        new File(IP.path).mkdirs();
        voicePath = IP.path + "voice_" + System.currentTimeMillis() + ".amr";
        recorder = new MediaRecorder();
        // Source, output format, encoder and output file must be set in this order before
        // prepare(), or MediaRecorder throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(voicePath);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On any failure the recorder is released and left null, so the stopRecord that
            // follows on release returns at once.
            recorder.release();
            recorder = null;
            ToastUtils.showToast("无法录音", this);
            return;
        }
        // elapsedRealtime does not jump with clock changes, so the duration check in stopRecord
        // measures real time held.
        recordStart = SystemClock.elapsedRealtime();
        voice.setText("松开 发送");
    }

    private void stopRecord() {
        // Null when nothing is recording, such as after a missing permission or a failed start.
        if (recorder == null) {
            return;
        }
        voice.setText("按住 说话");
        // Clips under 1000 ms are dropped: released after 800 ms, the file is deleted and nothing
        // is sent.
        boolean tooShort = SystemClock.elapsedRealtime() - recordStart < 1000;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded yet
            tooShort = true;
        }
        // Released and nulled on both outcomes, so the next press builds a fresh recorder.
        recorder.release();
        recorder = null;
        if (tooShort) {
            new File(voicePath).delete();
            ToastUtils.showToast("说话时间太短", this);
        } else {
            sendFile(voicePath, "2", "[语音]");
        }
    }

    /**
     * Bearer authorization header for the history and text requests; sendFile hands the token to
     * MyUpLoadPicture instead.
     */
    private HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("authorization", "bearer " + token);
        return headers;
    }

    private void history() {
        HashMap<String, String> params = new HashMap<>();
        // uid, mtp and tid select the conversation: with mtp 3 the two users, with mtp 4 the
        // group's gid.
        params.put("uid", uid);
        params.put("mtp", mtp);
        params.put("tid", tid);
        OkhttpUtil.okHttpPost(IP.news_ip + "auth/getHistory", params, headers(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showToast(StrUtil.one, MessageDetailActivity.this);
            }

            @Override
            public void onResponse(String response) {
                MyLog.i(TAG, response);
                try {
                    HistoryBean bean = GsonImpl.get().toObject(response, HistoryBean.class);
                    // Only SUCCESS "1" replaces the list; any other answer or a parse error leaves
                    // the old messages on screen.
                    if (bean.getSUCCESS().equals("1")) {
                        list.clear();
                        list.addAll(bean.getDATA());
                        adapter.notifyDataSetChanged();
                        // Scrolls to the last row after the reload.
                        listView.setSelection(list.size() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void sendText() {
        String txt = write_msg_et.getText().toString();
        // Whitespace-only text is refused, but text that passes is sent untrimmed.
        if (txt.trim().equals("")) {
            ToastUtils.showToast("不能发送空白消息", this);
            return;
        }
        // The button stays disabled until the request answers, so further taps do nothing until
        // then.
        send_text.setEnabled(false);
        // typ "0" marks a text message.
        HashMap<String, String> params = message("0", txt);
        OkhttpUtil.okHttpPost(IP.news_ip + "auth/sendMessage", params, headers(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                send_text.setEnabled(true);
                ToastUtils.showToast(StrUtil.one, MessageDetailActivity.this);
            }

            @Override
            public void onResponse(String response) {
                send_text.setEnabled(true);
                try {
                    JSONObject object = new JSONObject(response);
                    // On success the input is cleared and the whole history reloaded rather than
                    // the message appended locally; otherwise the server's des text is shown.
                    if (object.getString("flg").equals("success")) {
                        write_msg_et.setText("");
                        history();
                    } else {
                        ToastUtils.showToast(object.getString("des"), MessageDetailActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Sends one attachment: typ 1 picture, 2 voice, 3 video, 4 file; atn/ate are its name and extension. */
    private void sendFile(String path, String typ, String txt) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        HashMap<String, String> fields = message(typ, txt);
        // A fresh 32-character hex id for each upload.
        fields.put("mid", UUID.randomUUID().toString().replace("-", ""));
        // Splits at the last dot: "report.final.pdf" gives atn "report.final" and ate "pdf"; a
        // name without a dot keeps the whole name with an empty ate.
        fields.put("atn", dot < 0 ? name : name.substring(0, dot));
        fields.put("ate", dot < 0 ? "" : name.substring(dot + 1));
        List<String> files = new ArrayList<>();
        files.add(path);
        List<String> jsons = new ArrayList<>();
        // The fields go as one JSON string in jsons, beside the single path in files.
        jsons.add(new JSONObject(fields).toString());
        final LoadingDialog dialog = new LoadingDialog(this);
        // loadingDialog holds only the latest dialog; each callback closes its own local dialog,
        // so overlapping uploads each close the right one.
        loadingDialog = dialog;
        dialog.show();
        new MyUpLoadPicture().upLoadPicture(files, IP.news_ip + "auth/sendAttFile", token, jsons, new MyUpLoadPicture.NetCallBack() {
            @Override
            public void onSuccess(String result) {
                dialog.dismiss();
                history();
            }

            @Override
            public void onError(String result) {
                dialog.dismiss();
                ToastUtils.showToast("发送失败", MessageDetailActivity.this);
            }

            @Override
            public void onNetFailure() {
                dialog.dismiss();
                ToastUtils.showToast(StrUtil.one, MessageDetailActivity.this);
            }

            @Override
            public void onError(String result, String msg) {
                // The two-argument error is handled like the one-argument one, and msg is ignored.
                onError(result);
            }
        });
    }

    /** The fields every message carries. */
    private HashMap<String, String> message(String typ, String txt) {
        HashMap<String, String> fields = new HashMap<>();
        // fid and fro name the sender, tid and ton the receiver or group, mtp the chat kind and
        // typ the content kind.
        fields.put("fid", uid);
        fields.put("fro", myName);
        fields.put("tid", tid);
        fields.put("ton", tidName);
        fields.put("mtp", mtp);
        fields.put("typ", typ);
        fields.put("txt", txt);
        fields.put("app", app);
        // ati and sid always go out empty from here.
        fields.put("ati", "");
        fields.put("dev", IP.deviceId);
        fields.put("sid", "");
        return fields;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
        // A recording still held when the screen closes is released without being sent.
        if (recorder != null) {
            recorder.release();
        }
        // The list reloads so that the messages just read no longer count as unread.
        Intent intent = new Intent("messageList");
        intent.putExtra("flag", "flush");
        sendOrderedBroadcast(intent, null);
        super.onDestroy();
    }

    /**
     * "messageDetail": flag "receive" carries a message from the live channel, which reloads the
     * history when it belongs to this chat; flag "addNewPage" (PersonActivity, from a group
     * member's avatar) replaces this chat by one with that user.
     */
    class MessageDetailReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String flag = intent.getStringExtra("flag");
            if ("addNewPage".equals(flag)) {
                // A new chat with the member is started and this one finished, so back from the
                // new chat skips this one.
                Intent page = new Intent(MessageDetailActivity.this, MessageDetailActivity.class);
                page.putExtra("flag", "1");
                page.putExtra("uid", intent.getStringExtra("uid"));
                page.putExtra("name", intent.getStringExtra("name"));
                // appKey may be missing; the new chat's onCreate then falls back to IP.appKey.
                page.putExtra("appKey", intent.getStringExtra("appKey"));
                startActivity(page);
                finish();
            } else if ("receive".equals(flag)) {
                try {
                    JSONObject m = new JSONObject(intent.getStringExtra("message"));
                    // Group messages match when tid is this gid; one-to-one messages only when
                    // sent by the partner to this user, so the user's own outgoing message does
                    // not match here.
                    boolean here = mtp.equals("4") ? m.optString("tid").equals(tid)
                            : m.optString("fid").equals(tid) && m.optString("tid").equals(uid);
                    // mtp must match as well, so a message of the other chat kind with matching
                    // ids is ignored.
                    if (m.optString("mtp").equals(mtp) && here) {
                        history();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
