/* Stand-in for UC's Gism conversion SDK (ad attribution): builds the events handed to GismSDK.onEvent. */
package com.gism.sdk;

public class GismEventBuilder {
    private final StringBuilder event;

    private GismEventBuilder(String name) {
        event = new StringBuilder(name);
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder("register");
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder("pay");
    }

    public static GismEventBuilder onRoleEVent() {
        return new GismEventBuilder("role");
    }

    public static GismEventBuilder onUpgradeEvent() {
        return new GismEventBuilder("upgrade");
    }

    private GismEventBuilder add(String key, Object value) {
        event.append(' ').append(key).append('=').append(value);
        return this;
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        return add("success", success);
    }

    public GismEventBuilder registerType(String type) {
        return add("type", type);
    }

    public GismEventBuilder contentNum(int num) {
        return add("num", num);
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        return add("success", success);
    }

    public GismEventBuilder payAmount(float amount) {
        return add("amount", amount);
    }

    public GismEventBuilder level(int level) {
        return add("level", level);
    }

    public String build() {
        return event.toString();
    }
}
