/*
 * Code-and-name pair set through the constructor, with a getter and a setter for each private
 * field.
 */
package com.ixdador.friend.pojo.leave;

public class LeaveType {
    private String typeCode;
    private String typeNeme;

    /**
     * Both values are stored exactly as given, null included, with no checks.
     */
    public LeaveType(String typeCode, String typeNeme){
        this.typeCode = typeCode;
        this.typeNeme = typeNeme;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeNeme() {
        return typeNeme;
    }

    public void setTypeNeme(String typeNeme) {
        this.typeNeme = typeNeme;
    }
}
