package com.game.usdk.xutils.tools.log;

import com.branefen.baselibs.utils.Logger;

/**
 * 聚合SDK日志（d/i/w/e、setDebug、setDebugLevel），与基础库共用开关
 */
public class LoggerU extends Logger {
}
