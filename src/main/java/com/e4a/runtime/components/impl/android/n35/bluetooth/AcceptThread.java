package com.e4a.runtime.components.impl.android.n35.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.UUID;

/**
 * Waits on a Bluetooth RFCOMM server socket for one incoming connection, then reports the peer's
 * name and address to the handler and ends.
 */
public class AcceptThread extends Thread{
	private volatile BluetoothServerSocket serverSocket;
	private Handler handler;
	private BluetoothAdapter bluetoothAdapter;
	private static final int CONNECT_SUCCEED_N=6;
	private BluetoothSocket socket;
	
	public AcceptThread(Handler handler,BluetoothAdapter bluetoothAdapter) {
		this.handler=handler;
		this.bluetoothAdapter=bluetoothAdapter;
	}
	   public BluetoothSocket getSocket() {
		    return socket;
		}
	// Closing the server socket is what ends a blocked accept(); interrupting alone does not.
	@Override
	public void interrupt() {
		super.interrupt();
		close();
	}
	private void close() {
		try {
			if(serverSocket != null) serverSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void run() {
		try {
	    // Use the configured UUID if set, otherwise fall back to the default service UUID
	    if(!uuidUntil.UUID .equals("")){
	    	serverSocket=bluetoothAdapter.listenUsingRfcommWithServiceRecord("BlueserverSocket", UUID.fromString(uuidUntil.UUID));
	    }else{
	    	serverSocket=bluetoothAdapter.listenUsingRfcommWithServiceRecord("BlueserverSocket", UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66"));
	    }
			 // accept() blocks until one client connects; the server socket is then closed, so
			 // later runs need a fresh listen.
			 if(!isInterrupted()) socket=serverSocket.accept();
		} catch (IOException e) {
			e.printStackTrace();
			 // A failed listen or accept leaves socket null, so no message is sent and getSocket()
			 // returns null.
			 socket =null;
		}
		close();
		
		 if(socket != null){
			  Message msg = new Message();
		      Bundle bundle = new Bundle();
		      // Index 0 holds the device name and index 1 the MAC address.
		      bundle.putStringArray("address", new String[]{socket.getRemoteDevice().getName(),socket.getRemoteDevice().getAddress()});
		      msg.setData(bundle);
		      msg.what=CONNECT_SUCCEED_N;
		      handler.sendMessage(msg);
		}
	}
	
}
