// Stand-in for the iText 5 class of this name (iText itself is AGPL and is not used here): it hands the
// work on to OpenPDF (com.lowagie.text).
package com.itextpdf.text.pdf;

import com.itextpdf.text.Rectangle;

public class PdfPCell extends com.lowagie.text.pdf.PdfPCell {
    public PdfPCell() {
        super();
    }

    public void setCellEvent(final PdfPCellEvent event) {
        super.setCellEvent((cell, position, canvases) -> {
            PdfContentByte[] wrapped = new PdfContentByte[canvases.length];
            for (int i = 0; i < canvases.length; i++) {
                wrapped[i] = new PdfContentByte(canvases[i]);
            }
            event.cellLayout(PdfPCell.this, new Rectangle(position), wrapped);
        });
    }
}
