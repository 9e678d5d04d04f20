/*
 * Plain settings for cropping: aspect ratio defaulting to 1:1, output size and file name.
 */
package dev.tools.camera;

public class CropOption {

    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX;
    public int outputY;
    /** 剪切后的图片名称 */
    public String cropName;

}
