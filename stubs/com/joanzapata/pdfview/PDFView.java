// Stand-in for the android-pdfview library's view, which no registry serves: it reads the document
// with PDFBox and keeps its page count and the page shown, but renders nothing.
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

public class PDFView extends View {
	private int pageCount;
	private int currentPage;
	private OnPageChangeListener onPageChangeListener;

	public PDFView(Context context, AttributeSet set) {
		super(context, set);
	}

	public Configurator fromFile(final File file) {
		return new Configurator(new Callable<InputStream>() {
			public InputStream call() throws Exception {
				return new FileInputStream(file);
			}
		});
	}

	public Configurator fromAsset(final String assetName) {
		return new Configurator(new Callable<InputStream>() {
			public InputStream call() throws Exception {
				return getContext().getAssets().open(assetName);
			}
		});
	}

	/** Shows the given one-based page; a page outside the document is ignored. */
	public void jumpTo(int page) {
		if(page >= 1 && page <= pageCount){
			currentPage = page - 1;
			if(onPageChangeListener != null){
				onPageChangeListener.onPageChanged(page, pageCount);
			}
		}
	}

	public int getPageCount() {
		return pageCount;
	}

	/** The zero-based page shown. */
	public int getCurrentPage() {
		return currentPage;
	}

	public class Configurator {
		private final Callable<InputStream> source;
		private OnLoadCompleteListener onLoadCompleteListener;
		private OnPageChangeListener onPageChangeListener;

		private Configurator(Callable<InputStream> source) {
			this.source = source;
		}

		public Configurator onLoad(OnLoadCompleteListener listener) {
			onLoadCompleteListener = listener;
			return this;
		}

		public Configurator onPageChange(OnPageChangeListener listener) {
			onPageChangeListener = listener;
			return this;
		}

		/** Reads the document; one that can't be read leaves the view as it was and reports nothing. */
		public void load() {
			int count;
			try (InputStream in = source.call(); PDDocument document = PDDocument.load(in)) {
				count = document.getNumberOfPages();
			} catch (Exception e) {
				Log.e("PDFView", "load failed", e);
				return;
			}
			pageCount = count;
			currentPage = 0;
			PDFView.this.onPageChangeListener = onPageChangeListener;
			if(onLoadCompleteListener != null){
				onLoadCompleteListener.loadComplete(count);
			}
		}
	}
}
