/*
 * Reads the plugin config XML from assets, keeps a map from integer plugin type to a class name,
 * and builds plugin instances on request by reflection. loadPluginInfo must run before initPlugin;
 * until then the map is empty and initPlugin returns null for every type. If the asset is absent
 * or parsing throws, the user and pay types are mapped to the default class so both entry points
 * still resolve. The single shared instance owns the map, so every caller sees the same loaded
 * config.
 */
package com.game.usdk;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.game.usdk.interfaces.IGamePayPluginApi;
import com.game.usdk.interfaces.IGameUserPluginApi;
import com.game.usdk.xutils.SDKTools;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 插件工厂
 * 协助工具 加载插件类 初始化插件等
 * <p>
 * 在config_plugins.xml 配置对应需要加载的类文件 入口类 以方便集成
 * 该 xml配置文件 与 config_sdk.properties 不同 前者 配置的是 入口类(即 标准的类全路径) 后者 为 可配置的参数
 * <p>
 * 配置文件缺失或解析异常时 使用默认的账号和支付插件
 */
public class PluginFactory {
    private static final String CONFIG_FILE_NAME_PLUGS = "config_plugins.xml";
    // 对应唯一标签指示器
    private static final String PLUGIN_NODE_NAME = "plugin";
    private static final String TAG = "PluginFactory";
    public static final String CONFIG_FILE_NAME_PARAMS = "config_sdk.properties";
    /**
     * 默认的账号插件和支付插件入口类
     */
    private static final String USER_PLUGIN_DEFAULT_CLASS_NAME =
            "com.game.usdk.platform.SQPlatformSDK";
    private static final String PAY_PLUGIN_DEFAULT_CLASS_NAME =
            "com.game.usdk.platform.SQPlatformSDK";
    /**
     * Created lazily by getInstance on the first call; the same object is returned after that.
     */
    private static PluginFactory instance;

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    // 记录当前支持的插件 类型 -> 入口类名
    private Map<Integer,String> supportedPlugins = new HashMap<>();

    private PluginFactory() {
    }

    /**
     * 是否支持该插件
     *
     * @param type
     * @return
     */
    private boolean isSupportPlugin(int type) {
        return supportedPlugins.containsKey(type);
    }

    /**
     * Returns null for a type that is not in the map; initPlugin checks isSupportPlugin first, so
     * it never asks for an absent type.
     */
    private String getPluginName(int type) {
        if (supportedPlugins.containsKey(type)) {
            return supportedPlugins.get(type);
        }
        return null;
    }

    /**
     * 根据 对应的 配置文件 内容 和 类型 初始化 该插件类
     * 未配置的插件类型 不会被初始化
     * @param type 插件类型 见各插件接口的 PLUGIN_TYPE
     * @return 插件实例 失败时为 null
     */
    public Object initPlugin(int type) {
        Class pluginClass;
        try {
            if (!isSupportPlugin(type)) {
                Log.e(TAG, "The config of the USDK is not support plugin type:" + type);
                return null;
            }
            String className = getPluginName(type);
            Log.e(TAG, "load plugin:" + className);
            // The class must be on the app's classpath under exactly the configured name; if it is
            // not, the ClassNotFoundException is logged and null is returned.
            pluginClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Object plugin = null;
        try {
            // The plugin class needs a constructor taking a single Context, and it gets the
            // context held by GameUSDK, not the one passed to loadPluginInfo; any reflection
            // failure leaves plugin null.
            plugin = pluginClass.getDeclaredConstructor(Context.class).newInstance(GameUSDK.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plugin;
    }

    public void loadPluginInfo(Context context) {
        String xmlPlugins = SDKTools.getAssetConfigs(context, CONFIG_FILE_NAME_PLUGS);
        Log.d(TAG, "load xmlPlugins:" + xmlPlugins);
        if (xmlPlugins == null) {
            Log.e(TAG, "load *DEFAULT* SDK");
            resetUserAndPayPluginConfig();
            return;
        }
        XmlPullParser xmlParser = Xml.newPullParser();
        try {
            xmlParser.setInput(new StringReader(xmlPlugins));
            int parserEvent = xmlParser.getEventType();
            // Every parser event is walked, but only start tags named plugin change the map.
            while (parserEvent != XmlPullParser.END_DOCUMENT) {
                switch (parserEvent) {
                    case XmlPullParser.START_TAG:
                        String nodeName = xmlParser.getName();
                        if (PLUGIN_NODE_NAME.equals(nodeName)) {
                            // Attributes are read by position, not by name: the first is the class
                            // name and the second is the type. A tag whose attributes are "a.B"
                            // then "1" maps 1 to a.B, and a later tag with the same type replaces
                            // it.
                            String name = xmlParser.getAttributeValue(0); // 插件名
                            // A non-numeric second attribute throws here; entries already added
                            // stay, and the catch below then overwrites the user and pay types
                            // with the default.
                            int configKey = Integer.parseInt(xmlParser.getAttributeValue(1)); // 插件功能类型
                            supportedPlugins.put(configKey, name);
                            Log.d(TAG, "Curr Supported Plugin: " + configKey +"; name:" + name);
                        }
                        break;
                }
                parserEvent = xmlParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "load config exception,be set *DEFAULT* SDK");
            resetUserAndPayPluginConfig();
        }
    }

    /**
     * 出现异常情况，需要重置为默认SDK接口,避免用户找不到入口
     */
    private void resetUserAndPayPluginConfig() {
        // Both defaults name the same class, so one class serves both types, with a separate
        // instance built by each initPlugin call.
        if (supportedPlugins != null) {
            supportedPlugins.put(IGameUserPluginApi.PLUGIN_TYPE, USER_PLUGIN_DEFAULT_CLASS_NAME);
            resetPayPluginConfig();
        }
    }

    private void resetPayPluginConfig() {
        if (supportedPlugins != null) {
            supportedPlugins.put(IGamePayPluginApi.PLUGIN_TYPE, PAY_PLUGIN_DEFAULT_CLASS_NAME);
        }
    }

}
