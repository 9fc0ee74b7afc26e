// Stand-in for the iText 5 class of this name (iText itself is AGPL and is not used here): it hands the
// work on to OpenPDF (com.lowagie.text).
package com.itextpdf.text.pdf;

import com.itextpdf.text.Image;

public class PdfContentByte {
    private final com.lowagie.text.pdf.PdfContentByte canvas;

    PdfContentByte(com.lowagie.text.pdf.PdfContentByte canvas) {
        this.canvas = canvas;
    }

    public void addImage(Image image) {
        canvas.addImage(image);
    }
}
