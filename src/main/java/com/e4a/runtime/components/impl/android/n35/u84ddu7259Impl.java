/*
 * Exposes the default Bluetooth adapter as a component that raises events for discovery,
 * connection, data and settings results. The constructor registers the discovery broadcast
 * receiver and the activity-result listener. 搜索设备 fills foundDevices, and 连接设备 looks an address up
 * there or in bondedDevices and starts a ConnectThread. 置工作模式(1) also starts an AcceptThread to
 * wait for incoming connections. Both threads report back through mHandler, which takes the socket
 * of whichever side succeeded, starts a ConnectedThread on it and dispatches the matching event.
 */
package com.e4a.runtime.components.impl.android.n35;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.collections.u96c6u5408;
import com.e4a.runtime.components.ComponentContainer;
import com.e4a.runtime.components.impl.ComponentImpl;
import com.e4a.runtime.components.impl.android.n35.bluetooth.AcceptThread;
import com.e4a.runtime.components.impl.android.n35.bluetooth.ConnectThread;
import com.e4a.runtime.components.impl.android.n35.bluetooth.ConnectedThread;
import com.e4a.runtime.components.impl.android.n35.bluetooth.uuidUntil;
import com.e4a.runtime.events.EventDispatcher;
import com.e4a.runtime.variants.ArrayVariant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@SuppressWarnings("deprecation")
public class u84ddu7259Impl extends ComponentImpl implements u84ddu7259,mainActivity.OnActivityResultListener{



	/**
	 * 蓝牙
	 */
	BluetoothAdapter bluetoothAdapter = null;

	/**
	 * The handler acts on codes 0x04 through 0x09 in msg.what, so the connection threads must post
	 * these same values.
	 */
	private static final int FOUND_DEVICE          = 0x01;  //找到设备
	private static final int START_DISCOVERY       = 0x02;  //开始搜索
	private static final int FINISH_DISCOVERY      = 0x03;  //搜索结束
	private static final int CONNECT_FAIL          = 0x04;  //连接失败
	private static final int CONNECT_SUCCEED_P     = 0x05;  //连接成功后向外提供的码
	private static final int CONNECT_SUCCEED_N     = 0x06;  //连接成功后向内提供的码
	private static final int RECEIVE_MSG           = 0x07;  //收到数据
	private static final int SEND_MSG              = 0x08;  //发送数据
	private static final int LOSE_CONNECT          = 0x09;  //丢失连接

	/**
	 * Request codes passed to startActivityForResult; onActivityResult uses them to tell the
	 * enable request from the discoverable request.
	 */
	private static final int BLUETOOH_OPEN         = 222;   //打开蓝牙
	private static final int BLUETOOH_DISCOVER     = 333;   //设置允许搜索


	private BroadcastReceiver mReceiver;  //广播接收器

	//连接的一些必须元素
	AcceptThread acceptThread;   //连接接收线程
	ConnectThread connectThread; //连接请求线程
	ConnectedThread connectedThread;  //连接数据传输线程

	/**
	 * Rebuilt by each 取已配对设备 call; used to flag found devices as paired and as the fallback lookup
	 * in 连接设备.
	 */
	List<BluetoothDevice> bondedDevices;  //已配对的设备列表
	/**
	 * Null until the first 搜索设备; each later search replaces it with a new empty list.
	 */
	List<BluetoothDevice> foundDevices;   //搜索到的设备列表

	/**
	 * Set by 置工作模式 and handed to every ConnectThread created in 连接设备.
	 */
	private boolean isChat;    //是否异步通讯
	/**
	 * Assigned by the handler when a connection succeeds, closed by 断开连接, and read by the
	 * connected-device name and address getters.
	 */
	BluetoothSocket socket = null;


	public u84ddu7259Impl(ComponentContainer container){
		super(container);
		// Null on hardware without Bluetooth, which is what 是否存在 tests.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();   //取默认蓝牙接口
		broadcast();    //处理相关广播
		mainActivity.getContext().addOnActivityResultListener(this);  //加入窗口返回监听者用蓝牙设置
	}


	/**
	 * 注册蓝牙搜索相关的广播接收器
	 */
	public void broadcast(){

		//获取广播，BluetoothDevice.action_found被发现
		//ACTION_DISCOVERY_STARTED 蓝牙设备搜索开始
		//ACTION_DISCOVERY_FINISHED 蓝牙设备搜索结束

		mReceiver = new BroadcastReceiver () {
			@SuppressWarnings("deprecation")
			@Override
			public void onReceive(Context context, Intent intent) {
				String actionStr = intent.getAction();
				if (actionStr.equals(BluetoothDevice.ACTION_FOUND)) {// 找到蓝牙设备
					// Devices found before a scan was started here are ignored, since foundDevices and
					// bondedDevices are only created by the search and paired-device calls.
					if(foundDevices == null) return;
					BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					foundDevices.add(device);
					// BluetoothDevice equality compares hardware addresses, so a device counts as
					// paired when the last paired-device call returned its address.
					boolean 是否已配对 = bondedDevices.contains(device);
					发现设备(device.getName(), device.getAddress(), 是否已配对);
					mHandler.sendEmptyMessage(FOUND_DEVICE);
				} else if (actionStr.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
					mHandler.sendEmptyMessage(START_DISCOVERY);
				} else if (actionStr.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
					mHandler.sendEmptyMessage(FINISH_DISCOVERY);
				}

			}
		};

		// One filter per action, all registered on the same receiver, so the three actions reach
		// the single onReceive above.
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		IntentFilter filter1 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		IntentFilter filter2 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		mainActivity.getContext().registerReceiver(mReceiver, filter);
		mainActivity.getContext().registerReceiver(mReceiver, filter1);
		mainActivity.getContext().registerReceiver(mReceiver, filter2);
	}

	@Override
	public void 发现设备(String 名称,String 地址, boolean 是否已配对) {
		EventDispatcher.dispatchEvent(this, "发现设备",名称,地址,是否已配对);
	}

	@Override
	public void 连接完毕(boolean 是否成功, String 远程设备名, String 远程设备地址, int 连接类型) {
		EventDispatcher.dispatchEvent(this, "连接完毕", 是否成功,远程设备名,远程设备地址,连接类型);
	}

	@Override
	public void 收到数据(byte[] 数据, String 远程设备名, String 远程设备地址) {
		EventDispatcher.dispatchEvent(this, "收到数据", 数据,远程设备名,远程设备地址);
	}

	@Override
	public void 发送完毕(byte[] 数据, String 远程设备名, String 远程设备地址) {
		EventDispatcher.dispatchEvent(this, "发送完毕", 数据,远程设备名,远程设备地址);
	}

	@Override
	public void 连接断开() {
		EventDispatcher.dispatchEvent(this, "连接断开");
	}

	@Override
	public void 打开蓝牙设置() {
		mainActivity.getContext().startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));  //打开设置界面		
	}

	private String devicename = "";//蓝牙设备名
	private String deviceaddress = "";//蓝牙设备地址

	@Override
	public boolean 是否存在() {
		//如果bluetoothAdapter为空，则表示本地设备不支持蓝牙功能
		return bluetoothAdapter != null;
	}

	@Override
	public boolean 是否已开启() {
		return bluetoothAdapter.isEnabled();
	}

	@Override
	public boolean 置本机名称(String 本机名称) {
		return bluetoothAdapter.setName(本机名称);
	}

	@Override
	public String 取本机名称() {
		return bluetoothAdapter.getName();
	}

	@Override
	public String 取本机地址() {
		return bluetoothAdapter.getAddress();
	}

	@Override
	public void 开启蓝牙() {
		Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		// The user's answer comes back through onActivityResult under BLUETOOH_OPEN.
		mainActivity.getContext().startActivityForResult(enableIntent,	BLUETOOH_OPEN);
	}

	@Override
	public void 关闭蓝牙() {
		if(bluetoothAdapter != null){
			bluetoothAdapter.disable();
		}
	}

	@Override
	public void 置可被发现() {
		Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
		mainActivity.getContext().startActivityForResult(intent, BLUETOOH_DISCOVER);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case BLUETOOH_OPEN://蓝牙设置
			// Event codes: 1 means Bluetooth was enabled, 2 means the request was refused, 3 means
			// discoverability was granted for 120 seconds, 4 covers any other result.
			if(resultCode == Activity.RESULT_OK)
				蓝牙设置完毕(1);
			else 
				蓝牙设置完毕(2);
			break;
		case BLUETOOH_DISCOVER://能被发现
			// The discoverable request returns the granted duration in seconds as its result code
			// and RESULT_CANCELED on refusal; 120 is the default duration.
			if(resultCode == 120){
				蓝牙设置完毕(3);
			}
			else
				蓝牙设置完毕(4);
			break;
		default:
			break;
		}	
	}

	@Override
	public void 蓝牙设置完毕(int 指令代码) {
		EventDispatcher.dispatchEvent(this, "蓝牙设置完毕",指令代码);
	}

	/**
	 * 置工作模式，为1时启动连接接收线程
	 */
	@Override
	public void 置工作模式(int 是否同步通讯模式) {
		// Only the value 1 enables the asynchronous mode and starts listening for incoming
		// connections; any other value just clears isChat.
		if(是否同步通讯模式 == 1){
			isChat = true;
			acceptThread = new AcceptThread(mHandler, bluetoothAdapter);   //启动服务
			acceptThread.start();
		}
		else
			isChat = false;
	}

	@Override
	public void 置UUID(String UUID) {
		// Written to a static field of uuidUntil, so the value is shared by every instance of this
		// component.
		uuidUntil.UUID = UUID;
	}

	@Override
	public u96c6u5408 取已配对设备() {
		// Each returned item is a two-element array of the device name followed by its address; an
		// empty set gives an empty collection.
		Set<BluetoothDevice> deviceSet = bluetoothAdapter.getBondedDevices();
		bondedDevices = new ArrayList<BluetoothDevice>();
		u96c6u5408 已配对设备 = new u96c6u5408();
		if(deviceSet.size()>0){
			for(Iterator<BluetoothDevice> iterator = deviceSet.iterator();iterator.hasNext();){
				BluetoothDevice device = iterator.next();
				bondedDevices.add(device);
				String []data = new String[]{device.getName(),device.getAddress()};
				已配对设备.加入项目(ArrayVariant.getArrayVariant(data));
			}
		}
		return 已配对设备;
	}

	@Override
	public String 取已连接设备名称() {		
		return socket.getRemoteDevice().getName();
	}

	@Override
	public String 取已连接设备地址() {
		return socket.getRemoteDevice().getAddress();
	}

	@Override
	public void 搜索设备() {
		//搜索之前做两件事，第一要停止当前搜索，第二要把已配对的设备保存为一个列表，以区分是新设备
		取已配对设备();
		// Cancelling first restarts a scan that is already running instead of leaving it in
		// progress.
		bluetoothAdapter.cancelDiscovery();
		bluetoothAdapter.startDiscovery();
		foundDevices = new ArrayList<BluetoothDevice>();
	}

	@Override
	public void 停止搜索() {
		//停止当前搜索
		bluetoothAdapter.cancelDiscovery();
	}

	@Override
	public void 连接设备(String 设备地址) {
		//优先从搜索到的设备列表中寻找
		if(foundDevices != null){
			// A non-empty search result is the only list checked, so a paired device missing from
			// it is not tried. An empty or absent search result falls back to the paired list. An
			// address found in neither list does nothing and raises no event.
			if(foundDevices.size()>0){   //如果发现的设备列表不为空
				for(int i=0;i<foundDevices.size();i++){
					BluetoothDevice bluetoothDevice = foundDevices.get(i);
					if(设备地址.equals(bluetoothDevice.getAddress())){
						// Discovery is stopped before connecting, since an active scan slows down
						// Bluetooth connections.
						bluetoothAdapter.cancelDiscovery();   //取消搜索
						connectThread = new ConnectThread(bluetoothDevice, mHandler, isChat);
						connectThread.start();
						return ;
					}
				}
			}else{ //如果发现的设备列表为空的话，则从已配对列表中寻找 
				if(bondedDevices != null && bondedDevices.size()>0){
					for(int i=0;i<bondedDevices.size();i++){
						BluetoothDevice bluetoothDevice = bondedDevices.get(i);
						if(设备地址.equals(bluetoothDevice.getAddress())){
							bluetoothAdapter.cancelDiscovery();   //取消搜索
							connectThread = new ConnectThread(bluetoothDevice, mHandler, isChat);
							connectThread.start();
							return ;
						}
					}
				}
			}
		}
		else//未搜索过设备，则从已配对列表中寻找
			if(bondedDevices != null && bondedDevices.size()>0){
				for(int i=0;i<bondedDevices.size();i++){
					BluetoothDevice bluetoothDevice = bondedDevices.get(i);
					if(设备地址.equals(bluetoothDevice.getAddress())){
						bluetoothAdapter.cancelDiscovery();   //取消搜索
						connectThread = new ConnectThread(bluetoothDevice, mHandler, isChat);
						connectThread.start();
						return ;
					}
				}
			}
	}

	@Override
	public void 发送数据(byte[] 数据) {
		// Data is sent only while a connection's transfer thread runs; otherwise it is silently
		// dropped.
		if(connectedThread != null){   //如果已经建立连接
			connectedThread.write(数据);
		}
	}

	@Override
	public void 断开连接() {
		// After the threads are interrupted and set to null, 发送数据 finds no transfer thread and
		// drops any further data.
		if(socket != null){   //如果已经建立连接
			try{
				socket.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		try{
			if(connectThread != null){
				connectThread.interrupt();
				connectThread = null;
			}
			if(connectedThread!=null){
				connectedThread.interrupt();
				connectedThread = null;
			}
			if(acceptThread != null){
				acceptThread.interrupt();
				acceptThread = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the component, so
	 * every event below is dispatched on that thread rather than on the Bluetooth threads.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CONNECT_FAIL:{      //连接请求失败
				连接完毕(false,"","",0);
			}
			break;
			case CONNECT_SUCCEED_P:{  //连接请求成功   客户端

				// The listening side is interrupted so that only the outgoing connection carries
				// data.
				if(acceptThread != null){   //如果有接收者则先关闭
					acceptThread.interrupt();   //关闭服务
				}

				// The socket comes from whichever thread reported success, and the new
				// ConnectedThread transfers data over it.
				socket = connectThread.getSocket();    //取得socket以便关闭管道
				connectedThread = new ConnectedThread(socket, mHandler);   //启动连接数据传输线程
				connectedThread.start();

				// The message bundle carries "address" as the remote name followed by its address.
				// The last event argument is 1 for an outgoing connection and 2 for an accepted
				// one.
				String []address = msg. getData().getStringArray("address");

				连接完毕(true,address[0],address[1],1);

			}
			break;
			case CONNECT_SUCCEED_N:{     //连接接收成功  服务端
				if(connectThread != null){   //如果有请求者则先关闭
					connectThread.interrupt();   //关闭请求线程
				}

				socket = acceptThread.getSocket();   //取得socket以便关闭管道
				connectedThread = new ConnectedThread(socket, mHandler);   //启动连接数据传输线程
				connectedThread.start();

				String []address = msg. getData().getStringArray("address");

				连接完毕(true,address[0],address[1],2);
			}
			break;
			case RECEIVE_MSG:{    //收到信息  （读取线程）
				// The payload travels under the "byte" key, together with the same two-element
				// name and address array.
				byte[] data = msg.getData().getByteArray("byte");
				String []address = msg. getData().getStringArray("address");
				收到数据(data,address[0],address[1]);

			}
			break;
			case SEND_MSG:{     //发出信息  （写入线程）
				byte[] data = msg.getData().getByteArray("byte");
				String []address = msg. getData().getStringArray("address");
				发送完毕(data,address[0],address[1]);
			}

			break;
			case LOSE_CONNECT:{
				连接断开();	
			}
			break;
			default:
				break;
			}
		};
	};







}
