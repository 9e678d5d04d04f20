package com.ixdador.friend.pojo.asset;

/**
 * 他人的报修单（列表项，页面尚未展示其字段）
 */
public class AssetOtherRepair {
}
