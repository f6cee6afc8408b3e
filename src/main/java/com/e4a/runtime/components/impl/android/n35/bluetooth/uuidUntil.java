/*
 * One static, writable string, shared by all code in the process.
 */
package com.e4a.runtime.components.impl.android.n35.bluetooth;

/**
 * 连接和监听所用的UUID，为空时用默认的服务UUID
 */
public class uuidUntil {
	public static String UUID = "";
}
