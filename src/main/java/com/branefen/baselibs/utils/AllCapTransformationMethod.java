package com.branefen.baselibs.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入内容以大写显示
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public static AllCapTransformationMethod newInstance() {
        return new AllCapTransformationMethod();
    }

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
