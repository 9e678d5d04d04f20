/*
 * A camera record: a numeric id and location id, a code, a name and a password. Every field has a
 * getter, and all but password have a setter.
 */
package com.ixdador.friend.pojo;

/**
 * 摄像头
 */
public class Camera {

    /**
     * id and placeId are primitive ints, so an unset value reads as 0 rather than null.
     */
    private int id;
    private int placeId;//	所在位置id
    private String cameraCode;
    private String cameraName;
    private String password;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public String getCameraCode() {
        return cameraCode;
    }

    public void setCameraCode(String cameraCode) {
        this.cameraCode = cameraCode;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getPassword() {
        return password;
    }
}
