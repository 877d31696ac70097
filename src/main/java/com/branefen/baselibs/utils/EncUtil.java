/*
 * Turns a string into a Base64 text built from a random shift. The input is URL-encoded as UTF-8,
 * each character's code minus a random 1 to 9 is written in decimal with a trailing dot, and a
 * marker for the shift is appended before Base64 encoding.
 */
package com.branefen.baselibs.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;
import java.util.Random;

/**
 * 加密
 */
public class EncUtil {

    private static final boolean isDebug = false;

    private static void writeLog(String tag, String log) {
    }

    public static String enc(String info) {
        String info_enc_result = "";
        // Null or empty input returns an empty string.
        if (TextUtils.isEmpty(info))
            return info_enc_result;

        int min = 1;
        int max = 9;
        try {
            //第一步，获取1-9的随机数，
            Random random = new Random();
            // nextInt(9) gives 0 to 8, the modulo by 9 keeps that range, and adding 1 gives 1 to
            // 9.
            int random_1 = random.nextInt(max) % (max - min + 1) + min;
            //打印
            writeLog("random_1", random_1 + "");
            //第二步，获取要加密的字符串
            String info_2 = info;
            writeLog("info_2", info_2 + "");
            //第三步，URL编码
            String info_enc_3 = URLEncoder.encode(info_2, "UTF-8");
            //打印
            writeLog("info_enc_3", info_enc_3 + "");
            //第四步将URL编码的字符串的每一个字符减随机数作为一个新的字符，组成一串字符串，每个新的字符间用"."分开
            StringBuilder str_tmp = new StringBuilder();
            for (char char_tmp_4 : info_enc_3.toCharArray()) {
                // For example 'a' (97) with shift 3 becomes 94, written as "94.".
                int chat_new_5 = char_tmp_4 - random_1;
                //每个新的字符间用"."分开
                str_tmp.append(chat_new_5).append(".");
            }
            String str_5 = str_tmp.toString();
            //打印
            writeLog("str_5", str_5);
            //第五步在字符串的末尾增加一个字符，格式为“随机数的ASCALL码 +50 ”
            int char_7 = (int) String.valueOf(random_1).charAt(0) + 50;
            //打印
            writeLog("char_7", String.valueOf(char_7));
            //第六步，于是最终未加密的字符串就像这样 xx.xx.xx.xx.xx.xx. +定义的字符
            str_tmp.append(char_7);
            String str_8 = str_tmp.toString();
            //打印
            writeLog("str_8", str_8);
            //第七步，使用 Base64编码
            info_enc_result = Base64.encodeToString(str_8.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure leaves the result as the empty string.
            e.printStackTrace();
        }
        writeLog("info_enc_result", info_enc_result);
        return info_enc_result;
    }

}
