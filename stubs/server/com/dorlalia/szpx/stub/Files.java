/*
 * Files the app has uploaded, served back at IP.ip + "download/" + their stored path (util.UrlPicUtil):
 * a stored path such as "upload/pxfc/a.png" is kept under StubServer.uploads at that same path.
 */
package com.dorlalia.szpx.stub;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

public class Files {

    public static void register(StubServer s) {
        s.on("Szpx/download/", req -> download(s, req));
    }

    /** Keeps bytes under the stored path (separators "/" or "\"). */
    public static void save(StubServer s, String path, byte[] content) throws IOException {
        File f = new File(s.uploads, path.replace("\\", "/"));
        f.getParentFile().mkdirs();
        java.nio.file.Files.write(f.toPath(), content);
    }

    static Object download(StubServer s, StubServer.Req req) throws IOException {
        String path = req.path.substring("Szpx/download/".length());
        File f = new File(s.uploads, path);
        if (!f.isFile()) {
            return StubServer.status(404, "no file " + path);
        }
        String type = URLConnection.guessContentTypeFromName(f.getName());
        return StubServer.bytes(java.nio.file.Files.readAllBytes(f.toPath()), type == null ? "application/octet-stream" : type);
    }
}
