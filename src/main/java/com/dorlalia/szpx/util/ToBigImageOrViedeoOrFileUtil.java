package com.dorlalia.szpx.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.dorlalia.szpx.news.detail.BigPictureActivity;

import java.io.File;

/**
 * Opens a chat message's picture, video or file.
 */
public class ToBigImageOrViedeoOrFileUtil {

    /** A picture this device sent: url is "file:///" + its path. */
    public static void toBigImageLoacal(Context context, String atn, String ate, String txt, String fromFlag, String url) {
        toBigImageUrl(context, atn, ate, "", txt, fromFlag, url);
    }

    /** A picture on the server: id (mid or ati) names the downloaded copy, idType is "2" or "3". */
    public static void toBigImageUrl(Context context, String atn, String ate, String id, String txt, String idType, String url) {
        Intent intent = new Intent(context, BigPictureActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from_flag", idType);
        intent.putExtra("txt", txt);
        intent.putExtra("atn", atn);
        intent.putExtra("ate", ate);
        intent.putExtra("ati", id);
        context.startActivity(intent);
    }

    /** from "local": path is a file on this device; "server": path is the download address. */
    public static void toVideaPlayer(Context context, String atn, String ate, String id, String from, String path) {
        String local = from.equals("local") ? path : LoadUserHeadImage.readPath(id, ate);
        if (!local.equals("")) {
            open(context, fileUri(context, local), "video/*");
        } else {
            open(context, Uri.parse(path), "video/*");
        }
    }

    public static void toOpenFileLoacal(Context context, String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        open(context, fileUri(context, path), mime == null ? "*/*" : mime);
    }

    /** Opens the downloaded copy and returns false, or returns true when it must be downloaded first. */
    public static boolean toOpenFileServer(Context context, String id, String ate) {
        String path = LoadUserHeadImage.readPath(id, ate);
        if (path.equals("")) {
            return true;
        }
        toOpenFileLoacal(context, path);
        return false;
    }

    private static Uri fileUri(Context context, String path) {
        return FileProvider.getUriForFile(context, "com.dorlalia.szpx.fileprovider", new File(path));
    }

    private static void open(Context context, Uri uri, String mime) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("没有可以打开该文件的应用", context);
        }
    }
}
