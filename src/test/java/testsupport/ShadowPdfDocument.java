/*
 * A Robolectric shadow for PdfDocument. The constructor records each new instance in latest, and
 * startPage gives a real Page whose Canvas draws into a new ARGB_8888 bitmap kept in pages.
 * writeTo emits a minimal PDF built from the sizes recorded in startPage, so it has one empty page
 * for each started page, finished or not. finishPage and close do nothing, so the bitmaps stay
 * readable through latest.pages after the app is done with the document.
 */
package testsupport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Test-side stand-in for the host's PDF renderer, which has no native side under Robolectric:
 * each page draws on a Bitmap, and writeTo writes a plain PDF with one empty page per finished
 * page, of the page's size.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    /** The document made last. */
    public static ShadowPdfDocument latest;

    /**
     * Bitmaps in the order their pages were started; tests read what the app drew from here.
     */
    public final List<Bitmap> pages = new ArrayList<>();
    /**
     * Width and height of each started page, parallel to pages; writeTo turns each into a
     * MediaBox.
     */
    private final List<int[]> sizes = new ArrayList<>();

    @Implementation
    protected void __constructor__() {
        // The field is static, so each new document replaces the last one, across tests as well.
        latest = this;
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        Bitmap bitmap = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        pages.add(bitmap);
        sizes.add(new int[]{pageInfo.getPageWidth(), pageInfo.getPageHeight()});
        // Page's constructor is not public, so it is called by reflection with the bitmap's Canvas
        // and the given PageInfo; drawing on page.getCanvas() then lands in the stored bitmap.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(bitmap)),
                ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < sizes.size(); i++) {
            // Page objects are numbered from 3, after the catalog (1) and the page tree (2); two
            // pages give Kids [3 0 R 4 0 R ].
            kids.append(3 + i).append(" 0 R ");
        }
        // offsets holds the start of objects 1, 2, 3 and so on, in order. The text is ASCII, so
        // each character count equals the byte offset.
        offsets.add(pdf.length());
        pdf.append("1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n");
        offsets.add(pdf.length());
        pdf.append("2 0 obj << /Type /Pages /Kids [").append(kids).append("] /Count ").append(sizes.size()).append(" >> endobj\n");
        for (int i = 0; i < sizes.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(3 + i).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 ")
                    .append(sizes.get(i)[0]).append(' ').append(sizes.get(i)[1]).append("] >> endobj\n");
        }
        int xref = pdf.length();
        // The table opens with the free entry 0, so it has one row more than there are objects:
        // two pages give objects 1 to 4 and a count of 5.
        pdf.append("xref\n0 ").append(offsets.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry is a ten-digit byte offset with generation 00000 and n, marking the
            // object in use.
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        // startxref points to where the xref keyword begins, the length recorded just before it
        // was appended.
        pdf.append("trailer << /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        // The whole file is written in one call; out is neither flushed nor closed here.
        out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }

    @Implementation
    protected void close() {
    }
}
