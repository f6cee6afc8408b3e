/*
 * Each read becomes a message with what 7, the bytes under "byte" and the peer's name and address
 * under "address". A write that succeeds becomes the same kind of message with what 8. End of
 * stream and a read error both lead to one empty message with what 9.
 */
package com.e4a.runtime.components.impl.android.n35.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Carries the data of one connected socket: reports every read to the handler until the link
 * ends, and writes what is sent.
 */
public class ConnectedThread extends Thread{
	private BluetoothSocket socket;
	private Handler handler;
	private static final int RECEIVE_MSG=7;
	private static final int SEND_MSG=8;
	private static final int LOSE_CONNECT=9;

	public ConnectedThread(BluetoothSocket socket,Handler handler) {
		this.socket=socket;
		this.handler=handler;
	}
	@Override
	public void run() {
		byte[] buffer = new byte[1024];
		try {
			InputStream inputStream = socket.getInputStream();
			int count;
			while((count = inputStream.read(buffer)) != -1){
				// The buffer is reused, so only the bytes read are copied: a 2-byte read yields a
				// 2-element array, not 1024.
				send(RECEIVE_MSG, Arrays.copyOf(buffer, count));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(LOSE_CONNECT);
	}

	public void write(byte[] data) {
		try {
			socket.getOutputStream().write(data);
			// Sent only if the write did not throw; a failed write sends nothing to the handler.
			send(SEND_MSG, data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void send(int what, byte[] data) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putByteArray("byte", data);
		bundle.putStringArray("address", new String[]{socket.getRemoteDevice().getName(),socket.getRemoteDevice().getAddress()});
		msg.setData(bundle);
		msg.what=what;
		handler.sendMessage(msg);
	}

}
