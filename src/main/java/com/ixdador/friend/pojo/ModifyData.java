/*
 * Serializable payload for editing a user: id, real name, two phone fields, and a list of inner
 * entries giving each student's id, name, grade and class.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;
import java.util.List;

public class ModifyData implements Serializable {
    public String userId;
    public String realName;
    public String phone;
    public String bindPhone;
    public List<inner> studentList;

    public class inner implements Serializable {
        public String userId;
        public String realName;
        public String gradeId;
        public String clazzId;
        public String clazzName;
    }
}
