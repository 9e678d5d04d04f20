// Stand-in for the Renren share component (com.renn.sharecomponent.message): a picture-and-text share.
package com.renn.sharecomponent.message;

import android.graphics.Bitmap;

public class RennImgTextMessage {
    private Bitmap thumbData;
    private String url;
    private String description;
    private String title;

    public void setThumbData(Bitmap thumbData) {
        this.thumbData = thumbData;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
