package dev.tools.auth;

/**
 * QQ授权
 *
 */
public class TencentAuth {
}
