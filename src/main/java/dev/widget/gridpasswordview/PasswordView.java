/*
 * Declares the operations a grid password input offers: reading, setting and clearing the text,
 * controlling visibility and type, and change callbacks.
 */
package dev.widget.gridpasswordview;

interface PasswordView {
	/**
	 * 得到用户输入的密码
	 */
	String getPassWord();

	void setPassword(String password);

	/**
	 * 清除密码
	 */
	void clearPassword();

	void setPasswordVisibility(boolean visible);

	/**
	 * 切换密码的显示或隐藏
	 */
	void togglePasswordVisibility();

	void setPasswordType(PasswordType passwordType);

	void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener onPasswordChangedListener);

}
