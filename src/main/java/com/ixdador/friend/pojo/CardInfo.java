/*
 * Holds the card application fee, kept as a String, with the students it applies to. Each
 * StudentList entry carries one student's ids, class, parent name, phone and an int cardPay value.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 校园卡办理信息：办卡费用及可办卡的学生
 */
public class CardInfo {

    private String cardApplyBalance;
    private List<StudentList> studentList;

    public String getCardApplyBalance() {
        return cardApplyBalance;
    }

    public List<StudentList> getStudentList() {
        return studentList;
    }

    /**
     * Only this nested entry is Serializable; the outer CardInfo is not, so only single entries
     * can go through Java serialization.
     */
    public static class StudentList implements Serializable {
        private int userId;
        private String realName;
        private int clazzId;
        private String clazzName;
        private String parentname;
        private String phone;
        private int cardPay;

        public int getUserId() {
            return userId;
        }

        public String getRealName() {
            return realName;
        }

        public int getClazzId() {
            return clazzId;
        }

        public String getClazzName() {
            return clazzName;
        }

        public String getParentname() {
            return parentname;
        }

        public String getPhone() {
            return phone;
        }

        public int getCardPay() {
            return cardPay;
        }
    }
}
