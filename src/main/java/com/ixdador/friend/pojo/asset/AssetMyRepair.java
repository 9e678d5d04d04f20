/*
 * One repair request as its applicant sees it. It holds asset and type names, a remark, an int
 * status, creation, estimate, receive and finish times, and two prices. It also holds an audit
 * remark, the assigned serviceman, a personnelType string, the attached images and a list of
 * leaders as UserDetail entries. Every field is read-only from outside, and all times and prices
 * are Strings.
 */
package com.ixdador.friend.pojo.asset;

import com.ixdador.friend.pojo.UserDetail;

import java.util.List;

/**
 * 报修单
 */
public class AssetMyRepair {

    private int repairId;
    private int userId;//	申请维修人
    private String typeName;
    private String assetCode;
    private String assetName;
    private String remark;
    /**
     * status is a bare int with no named constants here, so any screen that branches on it must
     * use the same codes as whatever supplies the data.
     */
    private int status;
    private String createTime;
    private String estimatedTime;
    private String receiveTime;
    private String finishTime;
    private String price;
    private String repairPrice;
    private String auditRemark;
    private int servicemanId;
    private String serviceman;
    private String servicemanHeadImg;
    private String personnelType;//	serviceman 维修人 leader 管理者
    /**
     * Both lists stay null unless filled, so check them before iterating.
     */
    private List<AssetImage> imgList;
    private List<UserDetail> leaderList;

    public int getRepairId() {
        return repairId;
    }

    public int getUserId() {
        return userId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getAssetCode() {
        return assetCode;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getPrice() {
        return price;
    }

    public String getRepairPrice() {
        return repairPrice;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public int getServicemanId() {
        return servicemanId;
    }

    public String getServiceman() {
        return serviceman;
    }

    public String getServicemanHeadImg() {
        return servicemanHeadImg;
    }

    public String getPersonnelType() {
        return personnelType;
    }

    public List<AssetImage> getImgList() {
        return imgList;
    }

    public List<UserDetail> getLeaderList() {
        return leaderList;
    }
}
