/*
 * Lists tracked SDK and game events, each pairing a numeric id with a snake_case name and a
 * description, all fixed at construction.
 */
package com.game.usdk.model;

public enum TrackEventEnum {

	LAUNCH_GAME(370000, "launch_game", "启动应用"),
	SDK_INVOKE_PERMISSION(370001, "sdk_invoke_permission", "开始申请权限授权"),
	SDK_PERMISSION_RESULT(370002, "sdk_permission_result", "权限授权结果（授权/未授权）"),
	SDK_INVOKE_LOGIN(370003, "sdk_invoke_login", "开始渠道SDK登录"),
	SDK_LOGIN_SUCCESS(370004, "sdk_login_success", "渠道SDK登录成功"),
	SDK_LOGIN_FAIL(370005, "sdk_login_fail", "渠道SDK登录失败"),
	SDK_VERIFY_TOKEN_SUCCESS(370006, "sdk_verify_token_success", "验证token成功"),
	SDK_VERIFY_TOKEN_FAIL(370007, "sdk_verify_token_fail", "验证token失败"),
	GAME_SELECT_SERVER(370200, "game_select_server", "选服（回调给CP成功时）"),
	GAME_CREATE_ROLE(370201, "game_create_role", "创角"),
	GAME_ENTER_GAME(370202, "game_enter_game", "进游戏"),
	/**
	 * Its id 370009 breaks the declaration order, so ordinal() and eventId do not follow each
	 * other; the ids are still all distinct.
	 */
	SDK_EXIT(370009, "sdk_exit", "退出（显示退出框，点击有回调事件）")
	;

	private int eventId;
	private String eventName;
	private String eventDesc;

	TrackEventEnum(int eventId, String eventName, String eventDesc) {
		this.eventId = eventId;
		this.eventName = eventName;
		this.eventDesc = eventDesc;
	}

	public int getEventId() {
		return eventId;
	}

	public String getEventName() {
		return eventName;
	}

	public String getEventDesc() {
		return eventDesc;
	}

	@Override
	public String toString() {
		return "[event] id='" + eventId + '\'' +
				", name='" + eventName + '\'' +
				", desc='" + eventDesc + '\'';
	}
}
