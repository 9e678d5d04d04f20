/*
 * Groups a location's id and name with the list of cameras at it. It exposes getters only and has
 * no setters.
 */
package com.ixdador.friend.pojo;

import java.util.List;

/**
 * 摄像头位置及其摄像头
 */
public class CameraAddress {

    private int id;
    private String name;
    private List<Camera> cameraList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Camera> getCameraList() {
        return cameraList;
    }
}
