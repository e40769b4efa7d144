/*
 * Converts Chinese text to toneless lowercase pinyin through one shared pinyin4j output format
 * that is set up once in a static block. Every method walks the text one char at a time through
 * readingsOf, which asks pinyin4j only about chars from 0x4E00 to 0x9FA5 and leaves every other
 * char as it is. getPingYin and getFirstSpell take the first reading of each character, while the
 * comma-joined methods expand the readings into every combination through combine.
 */
package com.example.zhangkai.autozb.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 汉字转拼音（pinyin4j）：小写、不带声调，ü 写作 v；非汉字字符原样保留。
 * getPingYin / getFirstSpell 每个字只取第一个读音；converterToSpell / converterToFirstSpell
 * 把多音字的各个读音都列出来，用逗号分隔，便于按任一读音搜索。
 */
public class PinyinUtils {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 全拼，例如 "宝马" 得到 "baoma"，"奥迪A4" 得到 "aodiA4"。
     */
    public static String getPingYin(String inputString) {
        StringBuilder sb = new StringBuilder();
        for (char c : inputString.toCharArray()) {
            String[] readings = readingsOf(c);
            if (readings != null && readings.length > 0) {
                sb.append(readings[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 每个汉字的拼音首字母，例如 "宝马" 得到 "bm"，"BMW" 原样得到 "BMW"。
     */
    public static String getFirstSpell(String chinese) {
        StringBuilder sb = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] readings = readingsOf(c);
            if (readings != null && readings.length > 0) {
                // Only the first letter of the first reading is kept, so a zh reading gives just
                // z.
                sb.append(readings[0].charAt(0));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 全拼，多音字的每种组合都列出，用逗号分隔，例如 "重庆" 得到 "zhongqing,chongqing"，
     * "北京" 得到 "beijing"。
     */
    public static String converterToSpell(String chines) {
        return combine(chines, false);
    }

    /**
     * 拼音首字母，多音字的每种组合都列出，用逗号分隔，例如 "重庆" 得到 "zq,cq"，"北京" 得到 "bj"。
     */
    public static String converterToFirstSpell(String chines) {
        return combine(chines, true);
    }

    /**
     * Builds every distinct spelling of the text, taking each reading of each character in turn,
     * and joins them with commas in the order the readings come from pinyin4j.
     */
    private static String combine(String text, boolean firstLetterOnly) {
        List<String> results = new ArrayList<>();
        // Starting from one empty string lets the first char's parts become the first prefixes; an
        // empty input therefore returns an empty string.
        results.add("");
        for (char c : text.toCharArray()) {
            String[] readings = readingsOf(c);
            // The set drops readings that become equal once tones are removed, or once cut to a
            // first letter, and keeps them in pinyin4j's order.
            Set<String> parts = new LinkedHashSet<>();
            if (readings != null && readings.length > 0) {
                for (String reading : readings) {
                    parts.add(firstLetterOnly ? reading.substring(0, 1) : reading);
                }
            } else {
                parts.add(String.valueOf(c));
            }
            List<String> next = new ArrayList<>();
            for (String prefix : results) {
                for (String part : parts) {
                    // The number of results is the product of the reading counts per char, so
                    // three characters with two readings each give 8 strings.
                    next.add(prefix + part);
                }
            }
            results = next;
        }
        StringBuilder sb = new StringBuilder();
        // Different combinations can still give the same string, so duplicates are removed again
        // before joining.
        for (String result : new LinkedHashSet<>(results)) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(result);
        }
        return sb.toString();
    }

    /**
     * The toneless readings of a Chinese character, or null for any other character.
     */
    private static String[] readingsOf(char c) {
        // Callers treat null like having no reading and append the char itself.
        if (c < 0x4E00 || c > 0x9FA5) {
            return null;
        }
        try {
            return PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
            return null;
        }
    }
}
