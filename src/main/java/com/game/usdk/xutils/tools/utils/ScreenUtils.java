package com.game.usdk.xutils.tools.utils;

/**
 * 屏幕尺寸（同基础库）
 */
public class ScreenUtils extends com.branefen.baselibs.utils.ScreenUtils {
}
