// Stand-in for the iText 5 class of this name (iText itself is AGPL and is not used here): it hands the
// work on to OpenPDF (com.lowagie.text).
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

import java.io.OutputStream;

public class PdfWriter {
    public static com.lowagie.text.pdf.PdfWriter getInstance(Document document, OutputStream os) {
        return com.lowagie.text.pdf.PdfWriter.getInstance(document, os);
    }
}
