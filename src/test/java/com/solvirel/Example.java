/*
 * Runs as a test. It starts the main activity and creates a PDF reader and a Bluetooth component
 * on it, printing every event both dispatch. It opens the PDF named by the pdf system property and
 * jumps to the page property when one is given. Finally it prints the page count, current index
 * and the local adapter's state.
 */
package com.solvirel;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.components.impl.android.PDFu9605u8bfbu5668u7c7bu5e93.PDFu9605u8bfbu5668Impl;
import com.e4a.runtime.components.impl.android.n35.u84ddu7259Impl;
import com.e4a.runtime.events.EventDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The start: the host launches mainActivity, and a form creates the two components on it.
 * mvn -q test -Dtest=Example -Dpdf=/path/to/file.pdf [-Dpage=2]
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void start() {
		Robolectric.buildActivity(mainActivity.class).setup();
		PDFu9605u8bfbu5668Impl pdf = new PDFu9605u8bfbu5668Impl(mainActivity.getContext());
		u84ddu7259Impl bluetooth = new u84ddu7259Impl(mainActivity.getContext());
		EventDispatcher.EventHandler print = (component, eventName, args) -> System.out.println(eventName + " " + Arrays.deepToString(args));
		EventDispatcher.registerEventHandler(pdf, print);
		EventDispatcher.registerEventHandler(bluetooth, print);

		// With no pdf property the empty name is opened, which the PDF tests expect to report 打开完毕
		// with false.
		pdf.打开文档(System.getProperty("pdf", ""));
		if(System.getProperty("page") != null){
			// A page value that is not an integer makes parseInt throw and fails the run.
			pdf.跳转到指定页面(Integer.parseInt(System.getProperty("page")));
		}
		System.out.println("页面总数 " + pdf.取页面总数());
		System.out.println("当前页面索引 " + pdf.取当前页面索引());
		System.out.println("是否存在 " + bluetooth.是否存在());
		System.out.println("是否已开启 " + bluetooth.是否已开启());
		System.out.println("本机名称 " + bluetooth.取本机名称());
		System.out.println("已配对设备 " + bluetooth.取已配对设备().取项目总数());
	}
}
