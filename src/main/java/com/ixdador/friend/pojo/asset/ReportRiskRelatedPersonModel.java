package com.ixdador.friend.pojo.asset;

/**
 * 上报风险相关人员信息model
 */
public class ReportRiskRelatedPersonModel {
}
