/*
 * Declares the Bluetooth component. It covers adapter queries and settings, discovery, connecting,
 * sending and disconnecting. The methods 发现设备, 连接完毕, 收到数据, 发送完毕, 连接断开 and 蓝牙设置完毕 report results as
 * events. Paired devices come back as a u96c6u5408.
 */
package com.e4a.runtime.components.impl.android.n35;

import com.e4a.runtime.collections.u96c6u5408;

/**
 * 蓝牙组件
 */
public interface u84ddu7259 {
	void 发现设备(String 名称, String 地址, boolean 是否已配对);

	void 连接完毕(boolean 是否成功, String 远程设备名, String 远程设备地址, int 连接类型);

	void 收到数据(byte[] 数据, String 远程设备名, String 远程设备地址);

	void 发送完毕(byte[] 数据, String 远程设备名, String 远程设备地址);

	void 连接断开();

	void 打开蓝牙设置();

	boolean 是否存在();

	boolean 是否已开启();

	boolean 置本机名称(String 本机名称);

	String 取本机名称();

	String 取本机地址();

	void 开启蓝牙();

	void 关闭蓝牙();

	void 置可被发现();

	void 蓝牙设置完毕(int 指令代码);

	void 置工作模式(int 是否同步通讯模式);

	void 置UUID(String UUID);

	u96c6u5408 取已配对设备();

	String 取已连接设备名称();

	String 取已连接设备地址();

	void 搜索设备();

	void 停止搜索();

	void 连接设备(String 设备地址);

	void 发送数据(byte[] 数据);

	void 断开连接();
}
