// Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk): its HTTP link to the backend stand-in.
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVideoMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Unlike the real SDK, which keeps its own connection to the vendor's IM servers, this stub moves
 * messages as JSON and files as raw bytes over plain HTTP to the address in the backend.url system
 * property.
 */
final class ImClient {

    private ImClient() {
    }

    static String baseUrl() {
        String url = System.getProperty("backend.url", "http://127.0.0.1:18080/");
        return url.endsWith("/") ? url : url + "/";
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject get(String path) throws IOException, JSONException {
        return new JSONObject(new String(request("GET", baseUrl() + path, null, null), "UTF-8"));
    }

    static JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        byte[] data = request("POST", baseUrl() + path, "application/json; charset=utf-8", body.toString().getBytes("UTF-8"));
        return new JSONObject(new String(data, "UTF-8"));
    }

    /** Uploads a local file; the backend answers the URL it serves the file at. */
    static String upload(File file, String name) throws IOException, JSONException {
        byte[] data = request("POST", baseUrl() + "im/upload?name=" + enc(name), "application/octet-stream", readAll(new FileInputStream(file)));
        JSONObject r = new JSONObject(new String(data, "UTF-8"));
        if (r.optInt("code") != 200) {
            throw new IOException("upload failed: " + r.optInt("code"));
        }
        return r.getString("url");
    }

    static void download(String url, File target) throws IOException {
        byte[] data = request("GET", url.startsWith("http") ? url : baseUrl() + url, null, null);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = new FileOutputStream(target);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    private static byte[] request(String method, String url, String type, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(15000);
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            OutputStream out = c.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        }
        try {
            int code = c.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            return readAll(c.getInputStream());
        } finally {
            c.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    static JSONObject toJson(ECMessage msg) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("msgId", msg.msgId);
        o.put("from", msg.from);
        o.put("to", msg.to);
        o.put("type", msg.type.name());
        o.put("userData", msg.userData);
        if (msg.body instanceof ECTextMessageBody) {
            o.put("text", ((ECTextMessageBody) msg.body).getMessage());
        } else if (msg.body instanceof ECFileMessageBody) {
            ECFileMessageBody file = (ECFileMessageBody) msg.body;
            o.put("fileName", file.getFileName());
            o.put("remoteUrl", file.getRemoteUrl());
            if (file instanceof ECVideoMessageBody) {
                o.put("thumbnailUrl", ((ECVideoMessageBody) file).getThumbnailUrl());
            } else if (file instanceof ECVoiceMessageBody) {
                o.put("duration", ((ECVoiceMessageBody) file).getDuration());
            }
        }
        return o;
    }

    private static String str(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key);
    }

    static ECMessage fromJson(JSONObject o) {
        ECMessage.Type type;
        try {
            type = ECMessage.Type.valueOf(o.optString("type", "TXT"));
        } catch (IllegalArgumentException e) {
            type = ECMessage.Type.TXT;
        }
        ECMessage msg = ECMessage.createECMessage(type);
        msg.msgId = o.isNull("msgId") ? msg.msgId : o.optString("msgId");
        msg.from = str(o, "from");
        msg.to = str(o, "to");
        msg.userData = str(o, "userData");
        msg.notify = o.optBoolean("notify", true);
        if (type == ECMessage.Type.TXT) {
            msg.body = new ECTextMessageBody(o.optString("text", ""));
            return msg;
        }
        ECFileMessageBody file;
        if (type == ECMessage.Type.VIDEO) {
            ECVideoMessageBody video = new ECVideoMessageBody();
            video.setThumbnailUrl(str(o, "thumbnailUrl"));
            file = video;
        } else if (type == ECMessage.Type.VOICE) {
            ECVoiceMessageBody voice = new ECVoiceMessageBody();
            voice.setDuration(o.optInt("duration"));
            file = voice;
        } else if (type == ECMessage.Type.IMAGE) {
            file = new ECImageMessageBody();
        } else {
            file = new ECFileMessageBody();
        }
        file.setFileName(str(o, "fileName"));
        file.setRemoteUrl(str(o, "remoteUrl"));
        msg.body = file;
        return msg;
    }
}
