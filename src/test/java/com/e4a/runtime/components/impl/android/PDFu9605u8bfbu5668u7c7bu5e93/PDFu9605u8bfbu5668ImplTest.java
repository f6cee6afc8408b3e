/*
 * Tests the PDF reader component under Robolectric on a freshly started main activity. Each event
 * is recorded as its name followed by its printed arguments, for example 打开完毕[true].
 */
package com.e4a.runtime.components.impl.android.PDFu9605u8bfbu5668u7c7bu5e93;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.events.EventDispatcher;
import com.joanzapata.pdfview.PDFView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PDFu9605u8bfbu5668ImplTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final List<String> events = new ArrayList<String>();
	private PDFu9605u8bfbu5668Impl pdf;

	@Before
	public void setUp() {
		Robolectric.buildActivity(mainActivity.class).setup();
		pdf = new PDFu9605u8bfbu5668Impl(mainActivity.getContext());
		EventDispatcher.registerEventHandler(pdf, (component, eventName, args) -> events.add(eventName + Arrays.toString(args)));
	}

	/**
	 * Writes a blank three-page PDF with PDFBox into the temporary folder and returns its path.
	 */
	private String threePages() throws IOException {
		File file = folder.newFile("three.pdf");
		try (PDDocument document = new PDDocument()) {
			for(int i = 0; i < 3; i++){
				document.addPage(new PDPage());
			}
			document.save(file);
		}
		return file.getPath();
	}

	@Test
	public void opensAFile() throws IOException {
		pdf.打开文档(threePages());
		assertEquals(List.of("打开完毕[true]"), events);
		assertEquals(3, pdf.取页面总数());
	}

	@Test
	public void opensAnAsset() {
		// Relies on an asset named two.pdf that holds two pages.
		pdf.打开文档("two.pdf");
		assertEquals(List.of("打开完毕[true]"), events);
		assertEquals(2, pdf.取页面总数());
	}

	@Test
	public void jumpsToAPage() throws IOException {
		pdf.打开文档(threePages());
		pdf.跳转到指定页面(2);
		// Jumping to 2 of 3 pages is expected to report 页面被改变 with 2 and 3, and to leave 取当前页面索引
		// at 2.
		assertEquals(List.of("打开完毕[true]", "页面被改变[2, 3]"), events);
		assertEquals(2, pdf.取当前页面索引());
	}

	@Test
	public void showsItsViewOnTheForm() {
		assertTrue(pdf.getView() instanceof PDFView);
		// isShown needs the view and all its ancestors visible and attached, so this checks that
		// the view was put on the window.
		assertTrue(pdf.getView().isShown());
	}

	@Test
	public void failsOrIgnoresWithoutAnOpenDocument() throws IOException {
		// With no document open, a jump reports nothing and both counters read 0.
		pdf.跳转到指定页面(1);
		assertEquals(0, pdf.取页面总数());
		assertEquals(0, pdf.取当前页面索引());
		pdf.打开文档("/no/such.pdf");
		pdf.打开文档(threePages());
		pdf.跳转到指定页面(1);
		// Opening an empty name is expected to fail and to drop the three-page document, so both
		// counters return to 0 and the later jump reports nothing.
		pdf.打开文档("");
		pdf.跳转到指定页面(2);
		assertEquals(0, pdf.取页面总数());
		assertEquals(0, pdf.取当前页面索引());
		assertEquals(List.of("打开完毕[false]", "打开完毕[true]", "页面被改变[1, 3]", "打开完毕[false]"), events);
	}
}
