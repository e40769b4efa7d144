/*
 * Provides decimal arithmetic, rounding, formatting and conversion for double values, mostly for
 * two-decimal amounts. add, sub, mul and div turn each operand into a BigDecimal through
 * Double.toString, compute the result, then pass it through roundMoney, which calls round at
 * DecimalPlace places with half-up rounding. roundto and getDouble format to the same DecimalPlace
 * count, while the remaining conversion and comparison helpers work on the exact binary value of
 * the double.
 */
package com.example.zhangkai.autozb.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/***
 * 帮助包
 */

public class UtilsArith {

    /**
     * The scale used by the two-argument div, and the fallback when round is given a negative
     * scale.
     */
    private static final int DEF_DIV_SCALE = 2;// 默认的精度

    /**
     *有效数字是必要的计算机精度
     */
    private static int DecimalPlace = 2;// 四舍五入的小数点


    private UtilsArith(){

    };
    //------------------------------------------------------
    /**
     * 加法运算
     */
    public static double add(double value1,double value2){
        // Double.toString keeps the short decimal form, so 0.1 + 0.2 gives exactly 0.3 rather than
        // 0.30000000000000004.
        return roundMoney(new BigDecimal(Double.toString(value1)).add(
                new BigDecimal(Double.toString(value2))).doubleValue());
    };
    //------------------------------------------------------
    /**
     * 减法运算
     */
    public static double sub(double value1,double value2){
        return roundMoney(new BigDecimal(Double.toString(value1)).subtract(
                new BigDecimal(Double.toString(value2))).doubleValue());
    };
    //------------------------------------------------------
    /**
     * 乘法运算
     */
    public static double mul(double value1,double value2){
        return roundMoney(new BigDecimal(Double.toString(value1)).multiply(
                new BigDecimal(Double.toString(value2))).doubleValue());
    };
    //------------------------------------------------------
    /**
     * 除法运算，四舍五入
     */
    public static double div(double value1,double value2){

        // Divides to two places and then rounds again to two; for example, 2 / 3 gives 0.67.
        return roundMoney(div(value1,value2,DEF_DIV_SCALE));
    };

    //------------------------------------------------------
    /**
     * 提供(相对)精度的除法运算。 当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param value1
     *            被除数
     * @param value2
     *            除数
     * @param scale
     *            表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double value1, double value2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        double result=0.0;

        // A zero divisor makes divide throw ArithmeticException, which is caught here, so the
        // method returns 0.0.
        try {
            result=b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }catch (Exception e){

            return result;
        }
        return result;


    }

    //------------------------------------------------------
    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v
     *            需要四舍五入的数字
     * @param scale
     *            小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double round(double v, int scale) {
        int tempScale = scale;
        // Any negative scale falls back to two places. Scale 0 is kept and rounds to a whole
        // number, so 2.5 becomes 3.0.
        if (scale < 0) {
            tempScale = DEF_DIV_SCALE;
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one only applies the scale and half-up rounding: 1.005 with scale 2 becomes
        // 1.01.
        return b.divide(one, tempScale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    //------------------------------------------------------
    /**
     * 四舍五入后carefully处理
     *
     */

    public static double roundMoney(double v){


        return round(v,DecimalPlace);

    }


    //------------------------------------------------------
    /***
     * 格式化数字
     * @param df 原始数字
     * @return 自定义数字显示
     */
    public static String roundto(double df){
        String pointStr = "0.";
        // Builds the pattern 0.00 for two places, so 3.14159 formats as 3.14 and 5 as 5.00.
        // DecimalFormat rounds half-even and uses the default locale.
        for ( int i=0; i<DecimalPlace; i++ ) {
            pointStr += "0";
        }

        DecimalFormat decimalFormat = new DecimalFormat( pointStr );	//格式化设置
        return	decimalFormat.format(df);
    }
    //------------------------------------------------------
    /***
     * 取小数点后两位
     * @param df 原始数字
     * @return 自定义格式化显示
     */
    public static String roundtoone(double df){
        // Unlike round, this uses the exact binary value of the double, so 2.675 becomes 2.67 here
        // while round(2.675, 2) gives 2.68.
        BigDecimal   b   =   new   BigDecimal(df);
        double   f1   =   b.setScale(2,   BigDecimal.ROUND_HALF_UP).doubleValue();

        return String.valueOf(f1);
    }
    //------------------------------------------------------
    /***
     * 格式化数字
     * @param df 原始数字
     * @return 自定义显示
     */
    public static String getDouble(double df){
        String pointStr = "%.";

        // Forms %.2f. String.format uses the default locale, so the decimal separator may be a
        // comma.
        pointStr	= pointStr + DecimalPlace + "f";

        return	String.format(pointStr,df);
    }
    //------------------------------------------------------
    /***
     * 数字格式化
     * @param f 原始数字
     * @return float数字
     */
    public static float convertsToFloat(double f){
        BigDecimal bd = new BigDecimal(f);
        return bd.floatValue();
    }
    //------------------------------------------------------
    /***
     * 数字格式化
     * @param d 原始数字
     * @return int数字
     */
    public static int convertsToInt(double d){
        // intValue drops the fraction toward zero: 3.9 gives 3 and -3.9 gives -3.
        BigDecimal bd = new BigDecimal(d);
        return bd.intValue();
    }

    //------------------------------------------------------
    /***
     * 数字格式化
     * @param d 原始数字
     * @return long数字
     */
    public static long convertsToLong(double d){
        BigDecimal bd = new BigDecimal(d);
        return bd.longValue();
    }

    public static double returnMax(double d,double d1) {
        BigDecimal bd = new BigDecimal(d);
        // Compares the exact binary values and returns the larger one as a double.
        return  bd.max(new BigDecimal(d1)).doubleValue();

    }

    public static double returnMin(double d,double d1) {
        BigDecimal bd = new BigDecimal(d);
        return  bd.min(new BigDecimal(d1)).doubleValue();

    }

    public static int  compareTo(double d,double d1) {
        BigDecimal bd = new BigDecimal(d);
        // Returns -1, 0 or 1 by exact binary value. new BigDecimal of NaN or infinity throws
        // NumberFormatException, here and in the converters above.
        return  bd.compareTo(new BigDecimal(d1));

    }
}
