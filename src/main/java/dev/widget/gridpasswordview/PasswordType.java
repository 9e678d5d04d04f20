package dev.widget.gridpasswordview;

/**
 * Input and visibility modes passed to setPasswordType.
 */
public enum PasswordType {

    /**
     * 数字 不可见
     */
	NUMBER,

    /**
     * 文本
     */
    TEXT,

    /**
     * 文本可见
     */
    TEXTVISIBLE,

	/**
	 * 文本
	 */
	TEXTWEB

}
