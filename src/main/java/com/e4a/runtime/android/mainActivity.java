/*
 * Gives components a window to live on. It stores the running instance in a static field so
 * components can reach it. It stacks each added view in one vertical layout and passes every
 * activity result to all registered listeners.
 */
package com.e4a.runtime.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.e4a.runtime.components.ComponentContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动窗口，组件都创建在它上面
 */
public class mainActivity extends Activity implements ComponentContainer {
	public interface OnActivityResultListener {
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}

	/**
	 * Set in onCreate, so getContext returns null until an instance has been created, and the
	 * latest instance after that.
	 */
	private static mainActivity context;
	private final List<OnActivityResultListener> activityResultListeners = new ArrayList<OnActivityResultListener>();
	private LinearLayout layout;

	public static mainActivity getContext() {
		return context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(layout);
	}

	@Override
	public void addView(View view) {
		// Height 0 with weight 1 splits the space equally: with two views, each gets half the
		// window.
		layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void addOnActivityResultListener(OnActivityResultListener listener) {
		activityResultListeners.add(listener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for(OnActivityResultListener listener : activityResultListeners){
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}
}
