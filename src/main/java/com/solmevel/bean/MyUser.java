/*
 * Bmob user with extra profile fields: age, a user URL, a password-recovery answer, a super-user
 * flag and sex. The Integer and Boolean wrappers can hold null when a value was never set.
 */
package com.solmevel.bean;

import cn.bmob.v3.BmobUser;

public class MyUser extends BmobUser{
	private static final long serialVersionUID = 1L;
	private Integer age;
	private String userUrl;
	private String findpassword;
	private Boolean mSuperUser;
	/**
	 * The capitalised field name is what the getter and setter read and assign.
	 */
	private String Sex;
	

	
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getUserUrl() {
		return userUrl;
	}
	public void setUserUrl(String userUrl) {
		this.userUrl = userUrl;
	}
	/**
	 * Static accessor that returns the fixed serialVersionUID constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * 获取年龄
	 * @return age
	 */
	public Integer getAge() {
		return age;
	}

	/**
	 * 设置年龄
	 * @param age
	 */
	public void setAge(Integer age) {
		this.age = age;
	}

	/**
	 * 找回密码答案
	 * @return findpassword
	 */
	public String getFindpassword() {
		return findpassword;
	}

	/**
	 *找回密码答案
	 * @param findpassword
	 */
	public void setFindpassword(String findpassword) {
		this.findpassword = findpassword;
	}
	
	
	/**
	 * 是否为超级用户
	 * @return mSuperUser
	 */
	public Boolean getmSuperUser() {
		return mSuperUser;
	}

	/**
	 * 设置超级用户
	 * @param mSuperUser
	 */
	public void setmSuperUser(Boolean mSuperUser) {
		this.mSuperUser = mSuperUser;
	}
	
}
