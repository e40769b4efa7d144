package com.example.zhangkai.autozb.utils;

import java.util.regex.Pattern;

/**
 * 手机号和车牌号的格式校验。
 */
public class StringUtils {

    /**
     * 11 位大陆手机号：1 开头，第二位 3 到 9。
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 车牌号：省份简称 + 发牌机关字母 + 5 位（普通车牌）或 6 位（新能源车牌）大写字母或数字，
     * 普通车牌最后一位也可以是挂、学、警、港、澳。
     */
    private static final Pattern CAR_NUMBER = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z]([A-Z0-9]{4}[A-Z0-9挂学警港澳]|[A-Z0-9]{6})$");

    /**
     * 是否是手机号，例如 "13812345678" 为 true。
     */
    public static boolean isMobileNO(String mobiles) {
        return MOBILE.matcher(mobiles).matches();
    }

    /**
     * 是否是车牌号（省份简称在内的完整车牌），例如 "京A12345"、"粤B123456" 为 true，"京A123" 为 false。
     */
    public static boolean isIdCardNO(String idCard) {
        return CAR_NUMBER.matcher(idCard).matches();
    }
}
