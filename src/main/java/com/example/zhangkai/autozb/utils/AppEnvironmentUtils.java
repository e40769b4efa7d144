package com.example.zhangkai.autozb.utils;

/**
 * 应用环境信息工具
 */

public class AppEnvironmentUtils {

}
