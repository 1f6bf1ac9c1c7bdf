package com.oppo.itest.stp.customize.utility;

import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class NumberTool {

    /**
     * 生成11位随机手机号
     * @param prefix 手机号前缀，为空时以1开头
     * @return 返回生成的手机号
     */
    public static String GenerateRandomMobile(String prefix){
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        // 1开头
        if (StringUtils.isBlank(prefix)){
            sb.append(1);
        }else {
            sb.append(prefix);
        }
        // 拼接剩余位数的数字
        int count = 11 - sb.length();
        for (int i=0; i<count; i++){
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }


    /**
     * @Title：     getRandomString
     * @Description 生成一个指定长度的随机字符串
     * @param length 随机字符串长度
     * @return 返回生成的随机字符串
     */
    public static String getRandomString(int length){
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // 生成随机数
        Random random = new Random();
        // StringBuffer 字符串拼接
        StringBuffer sb = new StringBuffer();
        // A length of zero or less returns an empty string.
        for(int i=0; i<length; i++){
            // 生成指定长度的字符串
            int number = random.nextInt(base.length());
            // 确定指定生成的字符串
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 生成区间内的随机整数
     * @param min 下限（包含）
     * @param max 上限（包含）
     * @return 返回生成的随机整数
     */
    public static int getRandomIntegerFromInterval(int min, int max){
        Random random = new Random();
        // With min 1 and max 6 this is nextInt(6) plus 1, giving 1 to 6. If max is below min, or
        // the span overflows int, the bound is not positive and nextInt throws.
        return random.nextInt(max - min + 1) + min;
    }
}
