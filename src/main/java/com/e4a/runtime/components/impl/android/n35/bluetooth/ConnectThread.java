package com.e4a.runtime.components.impl.android.n35.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.UUID;

/**
 * Connects to one device over an RFCOMM socket as a client, then reports the peer's name and
 * address to the handler, or the failure, and ends.
 */
public class ConnectThread extends Thread{
	private BluetoothDevice device;
	private Handler handler;
	private boolean isChat;
	/**
	 * The what codes the handler tells outcomes apart by; they must match the ones it expects.
	 */
	private static final int CONNECT_FAIL=4;
	private static final int CONNECT_SUCCEED_P=5;
	private volatile BluetoothSocket socket;

	public ConnectThread(BluetoothDevice device,Handler handler,boolean isChat) {
		this.device=device;
		this.handler=handler;
		this.isChat=isChat;
	}
	public BluetoothSocket getSocket() {
		return socket;
	}
	// Closing the socket is what ends a pending connect(); interrupting alone does not.
	@Override
	public void interrupt() {
		super.interrupt();
		try {
			if(socket != null) socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void run() {
		try {
			// An empty UUID falls back to the fixed one; any other must be standard UUID text.
			if(!uuidUntil.UUID .equals("")){
				socket=device.createRfcommSocketToServiceRecord(UUID.fromString(uuidUntil.UUID));
			}else{
				socket=device.createRfcommSocketToServiceRecord(UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66"));
			}
			// If interrupted before the socket existed, closing it here makes connect() throw, so
			// the failure is reported.
			if(isInterrupted()) socket.close();
			socket.connect();
		} catch (IOException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(CONNECT_FAIL);
			return;
		}
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// Same layout as ConnectedThread's messages: name first, then address.
		bundle.putStringArray("address", new String[]{device.getName(),device.getAddress()});
		msg.setData(bundle);
		msg.what=CONNECT_SUCCEED_P;
		handler.sendMessage(msg);
	}

}
