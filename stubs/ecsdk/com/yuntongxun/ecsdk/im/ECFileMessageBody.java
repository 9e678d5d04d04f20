// Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk.im): the body of a file message.
// Sending uploads the local file when no remote URL is set; downloading writes the remote file to the local URL.
package com.yuntongxun.ecsdk.im;

import com.yuntongxun.ecsdk.ECMessageBody;

public class ECFileMessageBody extends ECMessageBody {
    private String fileName;
    private String localUrl;
    private String remoteUrl;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** The extension of the file name, else of the remote or local path; "" when none has one. */
    public String getFileExt() {
        String name = fileName != null ? fileName : remoteUrl != null ? remoteUrl : localUrl;
        if (name == null) {
            return "";
        }
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        int dot = name.lastIndexOf('.');
        return dot > name.lastIndexOf('/') ? name.substring(dot + 1) : "";
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
