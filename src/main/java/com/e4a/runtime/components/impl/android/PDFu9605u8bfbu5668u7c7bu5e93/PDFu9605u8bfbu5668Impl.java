/*
 * Shows PDF documents through a PDFView and reports their progress as component events. 打开文档 loads
 * either a file path or an asset name and registers this object as the load and page-change
 * listener. loadComplete then sets 打开成功 and fires 打开完毕(true). Page jumps, the page count and the
 * current page all check that flag, so before a successful load they do nothing or return 0.
 */
package com.e4a.runtime.components.impl.android.PDFu9605u8bfbu5668u7c7bu5e93;

import android.view.View;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.components.ComponentContainer;
import com.e4a.runtime.components.impl.android.ViewComponent;
import com.e4a.runtime.events.EventDispatcher;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;

/**
 * PDF阅读器组件
 */
public class PDFu9605u8bfbu5668Impl extends ViewComponent implements PDFu9605u8bfbu5668,OnPageChangeListener,OnLoadCompleteListener{

	public PDFu9605u8bfbu5668Impl(ComponentContainer container) {
		super(container);
	}

	@Override
	protected View createView() {
		return new PDFView(mainActivity.getContext(), null);
	}

	/**
	 * 打开指定的PDF文档
	 */
	@Override
	public void 打开文档(String 文件名) {
		// An empty name fails at once, through the same 打开完毕 event a finished load would fire.
		if(文件名.length()<1){
			打开成功 = false;
			打开完毕(false);
		}else{
			PDFView pdfView = (PDFView) getView();
			// A leading "/" means a storage path and anything else an asset name: "/sdcard/a.pdf"
			// is read from storage, "a.pdf" from the app's assets.
			if(文件名.startsWith("/")){
				File file = new File(文件名);
				if(file.exists()){
					pdfView.fromFile(file).onLoad(this).onPageChange(this).load();
				}else{
					打开成功 = false;
					打开完毕(false);
				}
			}else{
				pdfView.fromAsset(文件名).onLoad(this).onPageChange(this).load();
			}
		}
	}

	/**
	 * Set to true only by loadComplete; failed opens set it back to false, which disables the page
	 * methods.
	 */
	private boolean 打开成功 = false;
	
	@Override
	public void loadComplete(int nbPages) {
		打开成功 = true;
		打开完毕(true);
	}
	

	@Override
	public void 打开完毕(boolean 是否成功) {
		EventDispatcher.dispatchEvent(this, "打开完毕",是否成功);
	}
	
	
	@Override
	public void onPageChanged(int page, int pageCount) {
		// PDFView counts pages from 1, so page 3 is reported as index 2, sent along with the total
		// page count.
		页面被改变(page-1,pageCount);
	}

	@Override
	public void 页面被改变(int 旧页面索引, int 新页面索引) {
		EventDispatcher.dispatchEvent(this, "页面被改变",旧页面索引,新页面索引);
	}

	/**
	 * 跳转到指定的页面
	 */
	@Override
	public void 跳转到指定页面(int 页面索引) {
		if(打开成功){
			PDFView pdfView = (PDFView) getView();
			// Turns the zero-based index back into PDFView's one-based page: index 0 jumps to page
			// 1.
			pdfView.jumpTo(页面索引+1);
		}
	}

	@Override
	public int 取页面总数() {
		int 页面总数=0;
		if(打开成功){
			PDFView pdfView = (PDFView) getView();
			页面总数 = pdfView.getPageCount();
		}
		return 页面总数;
	}

	@Override
	public int 取当前页面索引() {
		int 页面索引=0;
		if(打开成功){
			PDFView pdfView = (PDFView) getView();
			页面索引 = pdfView.getCurrentPage();
		}
		return 页面索引;
	}

}
