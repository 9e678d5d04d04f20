// Stand-in for the QQ open SDK (com.tencent.connect.share): the keys of a share-to-Qzone request.
package com.tencent.connect.share;

public class QzoneShare {
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
}
