/*
 * Holds one album: its display name, its image list and a count field that starts at zero.
 */
package dev.photo.pojo;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
