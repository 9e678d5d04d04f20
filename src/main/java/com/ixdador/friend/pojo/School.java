package com.ixdador.friend.pojo;

import java.io.Serializable;

/**
 * 预览学校数据
 */
@SuppressWarnings("serial")
public class School implements Serializable {
	/**
	 * 校区编号
	 */
	public long schoolId;
	/**
	 * 校区名称
	 */
	public String schoolName;
	/**
	 * 校区联系电话
	 */
	public String schoolTelephone;
	/**
	 * 校区类型(0,小学，1,初中，2，高中，3,小学初中，4,初中高中，5,小学初中高中，6小学高中)
	 */
	public int schoolType;
	/**
	 * 校区属性(1,公办，2，民办，3，民营)
	 */
	public int schoolCategory;
	/**
	 * 校区地址
	 */
	public String schoolAddress;
	/**
	 * 校区邮编
	 */
	public String schoolZipcode;
	/**
	 * 校区的logo
	 */
	public String schoolBadge;
	/**
	 * 新生入学年份期
	 */
	public String year;
	/**
	 * 学校区域
	 */
	public String schoolAreaId;
	/**
	 * 接收新生设备年级
	 */
	public int schoolGradeId;

	/**
	 * 是否有权设置家长推送 (0暂不设置,1可设置)
	 */
	public int hasPermission;
}
