/*
 * Serializable record linking a student to a parent, with public fields that also have getters and
 * setters. Two parent ids coexist, the numeric parentId and the string uuserId, and nothing here
 * keeps them in step.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;

public class Student implements Serializable{
	/**
	 * studentId and parentId are longs while createUserId is an int, so ids from the same source
	 * may need different widths.
	 */
	public long studentId;//学生Id
	public String studentName;//学生名字
	public String orderMessage;//通常学校名+班级名
	public long parentId;//家长Id
	public String uuserId;//家长Id
	/**
	 * The accessors for this field are isExist() and setExist(). Under the JavaBeans boolean
	 * convention, bean tools see a property named exist, not isExist.
	 */
	public boolean isExist;//是否存在
	public String headImg;//头像
	/**
	 * An int rather than a boolean; this class defines no meaning for its values.
	 */
	public int isDefalutUserName;//是否是默认用户名
	/**
	 * createUserId and age are primitive ints, so an unset value reads as 0, not null.
	 */
	public int createUserId;
	public int age;
	public String bindPhone;
	public String parentname;//家长名字

	public String getParentname() {
		return parentname;
	}

	public void setParentname(String parentname) {
		this.parentname = parentname;
	}

	public String getBindPhone() {
		return bindPhone;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public String getHeadImg() {
		return headImg;
	}
	/**
	 * The getter keeps the field's spelling, so renaming either one changes the bean property name
	 * that reflection-based tools see.
	 */
	public int getIsDefalutUserName() {
		return isDefalutUserName;
	}

	public void setIsDefalutUserName(int isDefalutUserName) {
		this.isDefalutUserName = isDefalutUserName;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	/**
	 * Returns the numeric parent id, which is separate from the string id returned by getUuserId.
	 */
	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	/**
	* 获取值studentId
	* @return 值studentId
	*/
	public long getStudentId() {
		return studentId;
	}

	/**
	* 设置值studentId
	* @param studentId 要设置的studentId
	*/
	public void setStudentId(long studentId) {
		this.studentId = studentId;
	}
	/**
	* 获取值isExist
	* @return 值isExist
	*/
	public boolean isExist() {
		return isExist;
	}

	/**
	* 设置值isExist
	* @param isExist 要设置的isExist
	*/
	public void setExist(boolean isExist) {
		this.isExist = isExist;
	}

	/**
	* 获取值orderMessage
	* @return 值orderMessage
	*/
	public String getOrderMessage() {
		return orderMessage;
	}

	/**
	* 设置值orderMessage
	* @param orderMessage 要设置的orderMessage
	*/
	public void setOrderMessage(String orderMessage) {
		this.orderMessage = orderMessage;
	}

	/**
	* 获取值uuserId
	* @return 值uuserId
	*/
	public String getUuserId() {
		return uuserId;
	}

	/**
	* 设置值uuserId
	* @param uuserId 要设置的uuserId
	*/
	public void setUuserId(String uuserId) {
		this.uuserId = uuserId;
	}


}
