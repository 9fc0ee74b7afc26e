// Stand-in for the iText 5 class of this name (iText itself is AGPL and is not used here): it hands the
// work on to OpenPDF (com.lowagie.text).
package com.itextpdf.text.pdf;

import com.itextpdf.text.Rectangle;

public interface PdfPCellEvent {
    void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases);
}
