/*
 * Describes one SMS service package: its product id, type, payment type, the separate service,
 * card, other and SMS price parts, a total price, a sale window (startTime/endTime), a use window
 * (useStartTime/useEndTime) and the User it is for. All prices and times are Strings, so any
 * arithmetic or date comparison needs parsing first. The nested User records that student's class,
 * phone, parent account details and several int payment flags.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;

/**
 * 短信服务套餐
 */
public class MsgPackage implements Serializable {

    private int productId;
    private String name;
    private int type;//	1 单次 其他 包时段
    private int payType;
    private int isTeacher;//	1 老师
    /**
     * Prices are Strings, so parse them before comparing or adding; compared as strings, "10"
     * sorts before "9".
     */
    private String servicePrice;
    private String cardPrice;
    private String otherPrice;
    private String smsPrice;
    private String price;
    /**
     * Both time windows are kept exactly as given; nothing here checks that a start comes before
     * its end.
     */
    private String startTime;
    private String endTime;
    private String useStartTime;
    private String useEndTime;
    private User user;

    public int getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getPayType() {
        return payType;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public String getCardPrice() {
        return cardPrice;
    }

    public String getOtherPrice() {
        return otherPrice;
    }

    public String getSmsPrice() {
        return smsPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public User getUser() {
        return user;
    }

    /** 套餐的接收人（学生）及其家长、缴费状态 */
    public static class User implements Serializable {
        private int userId;
        private String realName;
        private String clazzName;
        private String phone;
        private String schoolId;
        private int parentId;
        private String parentname;
        private String parentnickName;
        private String parentvoipAccount;
        /**
         * typeName is stored beside type rather than derived from it, so the two agree only as far
         * as the data that fills them does.
         */
        private int type;
        private String typeName;
        /**
         * These four int flags have no range checks and read 0 when never set.
         */
        private int cardPay;
        private int isGratis;
        private int isBuyServiceFee;
        private int isPayOther;

        public int getUserId() {
            return userId;
        }

        public String getRealName() {
            return realName;
        }

        public String getClazzName() {
            return clazzName;
        }

        public String getPhone() {
            return phone;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public int getParentId() {
            return parentId;
        }

        public String getParentname() {
            return parentname;
        }

        public String getParentnickName() {
            return parentnickName;
        }

        /**
         * parentnickName and parentvoipAccount are the only User fields with both a getter and a
         * setter, so they can be filled in after the object is built.
         */
        public void setParentnickName(String parentnickName) {
            this.parentnickName = parentnickName;
        }

        public String getParentvoipAccount() {
            return parentvoipAccount;
        }

        public void setParentvoipAccount(String parentvoipAccount) {
            this.parentvoipAccount = parentvoipAccount;
        }

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getCardPay() {
            return cardPay;
        }

        public int getIsGratis() {
            return isGratis;
        }

        public int getIsBuyServiceFee() {
            return isBuyServiceFee;
        }

        public int getIsPayOther() {
            return isPayOther;
        }
    }
}
