/*
 * Holds a grade with its classes, with every field marked @Expose. Gson honours @Expose only when
 * it is built to exclude unannotated fields.
 */
package com.ixdador.friend.pojo;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 *
 * @Package com.ixdador.friend.pojo
 * @ClassName: HGrade
 */
public class HGrade {

    @Expose
    public Integer GradeId;
    @Expose
    public String CreateYear;
    @Expose
    public String GradeType;
    @Expose
    public ArrayList<HClazz> clazzList;
}
