/*
 * Tests the Bluetooth component against Robolectric's shadow adapter, with one peer named "peer".
 * Events are recorded as the name plus deeply printed arguments, so byte arrays appear as lists
 * like [1, 2, 3]. Worker threads post their results to the main looper, so the tests call await to
 * idle it until the event arrives. result answers the activity that was started for a result.
 */
package com.e4a.runtime.components.impl.android.n35;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.collections.u96c6u5408;
import com.e4a.runtime.events.EventDispatcher;
import com.e4a.runtime.variants.ArrayVariant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class u84ddu7259ImplTest {
	/**
	 * setUp gives this address the name "peer", and the expected event strings use that name.
	 */
	private static final String PEER = "00:11:22:33:44:55";
	private final List<String> events = new ArrayList<String>();
	private mainActivity activity;
	private BluetoothAdapter adapter;
	private BluetoothDevice peer;
	private u84ddu7259Impl bluetooth;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(mainActivity.class).setup().get();
		adapter = BluetoothAdapter.getDefaultAdapter();
		peer = adapter.getRemoteDevice(PEER);
		shadowOf(peer).setName("peer");
		bluetooth = new u84ddu7259Impl(mainActivity.getContext());
		EventDispatcher.registerEventHandler(bluetooth, (component, eventName, args) -> events.add(eventName + Arrays.deepToString(args)));
	}

	/** Idles the main looper until the event arrives from a worker thread. */
	private void await(String event) throws InterruptedException {
		// Stops once any recorded event starts with the wanted name, or after 500 rounds of 10 ms,
		// about five seconds. It does not fail on timeout and leaves that to the assertions that
		// follow.
		for(int i = 0; i < 500 && events.stream().noneMatch(e -> e.startsWith(event)); i++){
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void result(int requestCode, String action, int resultCode) {
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, request.requestCode);
		assertEquals(action, request.intent.getAction());
		// The activity passes this result to each registered OnActivityResultListener, which is
		// how the component learns the outcome.
		shadowOf(activity).receiveResult(request.intent, resultCode, null);
	}

	@Test
	public void answersFromTheAdapter() {
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setAddress("AA:BB:CC:DD:EE:FF");
		assertTrue(bluetooth.是否存在());
		assertTrue(bluetooth.是否已开启());
		assertTrue(bluetooth.置本机名称("本机"));
		assertEquals("本机", bluetooth.取本机名称());
		assertEquals("AA:BB:CC:DD:EE:FF", bluetooth.取本机地址());
	}

	@Test
	public void enablesAndMakesDiscoverable() {
		bluetooth.开启蓝牙();
		result(222, BluetoothAdapter.ACTION_REQUEST_ENABLE, Activity.RESULT_OK);
		bluetooth.置可被发现();
		result(333, BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, 120);
		// Request codes are 222 for enabling and 333 for discoverability. An accepted enable maps
		// to 1, and a discoverable result of 120 maps to 3.
		assertEquals(List.of("蓝牙设置完毕[1]", "蓝牙设置完毕[3]"), events);
	}

	@Test
	public void refusedRequests() {
		bluetooth.开启蓝牙();
		result(222, BluetoothAdapter.ACTION_REQUEST_ENABLE, Activity.RESULT_CANCELED);
		bluetooth.置可被发现();
		result(333, BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, 300);
		// A cancelled enable maps to 2, and a discoverable result of 300 is expected to map to 4.
		assertEquals(List.of("蓝牙设置完毕[2]", "蓝牙设置完毕[4]"), events);
	}

	@Test
	public void turnsOffAndOpensSettings() {
		shadowOf(adapter).setEnabled(true);
		bluetooth.关闭蓝牙();
		// The adapter is expected to be off right after the call, with no result to answer.
		assertFalse(adapter.isEnabled());
		bluetooth.打开蓝牙设置();
		assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void listsPairedDevices() {
		shadowOf(adapter).setBondedDevices(Set.of(peer));
		u96c6u5408 devices = bluetooth.取已配对设备();
		assertEquals(1, devices.取项目总数());
		// Each paired device is expected as an ArrayVariant holding its name, then its address.
		assertArrayEquals(new String[]{"peer", PEER}, ((ArrayVariant) devices.取项目(0)).getArray());
	}

	@Test
	public void searchesForDevices() {
		shadowOf(adapter).setBondedDevices(Set.of(peer));
		BluetoothDevice other = adapter.getRemoteDevice("66:77:88:99:AA:BB");
		// Sent before 搜索设备, so this device is not expected among the events; only the two sent
		// during the search appear.
		activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, other));
		shadowOf(Looper.getMainLooper()).idle();
		bluetooth.搜索设备();
		assertTrue(adapter.isDiscovering());
		for(BluetoothDevice device : List.of(other, peer)){
			activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		}
		shadowOf(Looper.getMainLooper()).idle();
		bluetooth.停止搜索();
		assertFalse(adapter.isDiscovering());
		// The unnamed device reports a null name and false; the paired peer reports its name and
		// true.
		assertEquals(List.of("发现设备[null, 66:77:88:99:AA:BB, false]", "发现设备[peer, " + PEER + ", true]"), events);
	}

	@Test
	public void connectsSendsReceivesAndDisconnects() throws Exception {
		shadowOf(adapter).setBondedDevices(Set.of(peer));
		// The test later drives this socket's shadow streams, so it relies on the component
		// connecting over this same socket.
		BluetoothSocket socket = peer.createRfcommSocketToServiceRecord(UUID.randomUUID());
		// Makes getRemoteDevice return the peer, whose name and address ConnectedThread adds to
		// every receive and send message.
		ReflectionHelpers.setField(socket, "mDevice", peer);
		bluetooth.取已配对设备();
		bluetooth.连接设备(PEER);
		await("连接完毕");
		assertEquals("peer", bluetooth.取已连接设备名称());
		assertEquals(PEER, bluetooth.取已连接设备地址());

		bluetooth.发送数据(new byte[]{1, 2, 3});
		byte[] read = new byte[3];
		assertEquals(3, shadowOf(socket).getOutputStreamSink().read(read));
		assertArrayEquals(new byte[]{1, 2, 3}, read);
		// Expected to arrive as one 收到数据 carrying exactly these two bytes, not the whole read
		// buffer.
		shadowOf(socket).getInputStreamFeeder().write(new byte[]{4, 5});
		await("收到数据");
		// Closing the feeder ends the stream, so the read loop sees -1 and 连接断开 follows with no
		// arguments.
		shadowOf(socket).getInputStreamFeeder().close();
		await("连接断开");
		// Connection type 1 marks a connection that this side started.
		assertEquals(List.of("连接完毕[true, peer, " + PEER + ", 1]", "发送完毕[[1, 2, 3], peer, " + PEER + "]",
				"收到数据[[4, 5], peer, " + PEER + "]", "连接断开[]"), events);

		bluetooth.断开连接();
		assertFalse(socket.isConnected());
		bluetooth.发送数据(new byte[]{6});
		// Once disconnected, sending is expected to report nothing, so the list stays at four
		// events.
		assertEquals(4, events.size());
	}

	/**
	 * Mode 1 is expected to start a listening thread. The loop polls that thread's serverSocket
	 * field for about five seconds and returns null if none appears.
	 */
	private BluetoothServerSocket listen() throws InterruptedException {
		bluetooth.置工作模式(1);
		BluetoothServerSocket serverSocket = null;
		for(int i = 0; i < 500 && serverSocket == null; i++){
			Thread.sleep(10);
			serverSocket = ReflectionHelpers.getField(bluetooth.acceptThread, "serverSocket");
		}
		return serverSocket;
	}

	/**
	 * Reads the shadow's private closed flag through reflection.
	 */
	private static boolean closed(BluetoothServerSocket serverSocket) {
		return ReflectionHelpers.getField(shadowOf(serverSocket), "closed");
	}

	@Test
	public void cancelsAPendingConnection() throws Exception {
		shadowOf(adapter).setBondedDevices(Set.of(peer));
		BluetoothSocket socket = peer.createRfcommSocketToServiceRecord(UUID.randomUUID());
		shadowOf(socket).blockConnect();
		bluetooth.取已配对设备();
		bluetooth.连接设备(PEER);
		// Kept in a local so the join below waits on the thread that 连接设备 started.
		Thread connecting = bluetooth.connectThread;
		for(int i = 0; i < 500 && !socket.isConnected(); i++){
			Thread.sleep(10);
		}
		// 断开连接 is expected to end the blocked connect: after the join, the socket is not
		// connected.
		bluetooth.断开连接();
		connecting.join(5000);
		assertFalse(socket.isConnected());
	}

	@Test
	public void listensForAPeer() throws Exception {
		bluetooth.置UUID("00001101-0000-1000-8000-00805f9b34fb");
		BluetoothServerSocket serverSocket = listen();
		// Simulates a peer connecting to the listening socket.
		shadowOf(serverSocket).deviceConnected(peer);
		await("连接完毕");
		// Connection type 2 marks a connection accepted while listening.
		assertEquals(List.of("连接完毕[true, peer, " + PEER + ", 2]"), events);
		// After a peer is accepted, the server socket is expected to be closed.
		assertTrue(closed(serverSocket));

		bluetooth.断开连接();
		// Listening again and then disconnecting with no peer is expected to close that second
		// server socket too.
		serverSocket = listen();
		bluetooth.断开连接();
		assertTrue(closed(serverSocket));
	}

	@Test
	public void aConnectionThatFails() throws Exception {
		shadowOf(adapter).setBondedDevices(Set.of(peer));
		BluetoothSocket socket = peer.createRfcommSocketToServiceRecord(UUID.randomUUID());
		shadowOf(socket).setConnectException(new IOException("refused"));
		socket.close();
		bluetooth.取已配对设备();
		bluetooth.连接设备(PEER);
		await("连接完毕");
		// A connect that throws is expected to report false, an empty name and address, and type
		// 0.
		assertEquals(List.of("连接完毕[false, , , 0]"), events);
	}
}
