// Stand-in for the iText 5 class of this name (iText itself is AGPL and is not used here): it hands the
// work on to OpenPDF (com.lowagie.text).
package com.itextpdf.text;

import com.itextpdf.text.pdf.draw.LineSeparator;

public class Chunk extends com.lowagie.text.Chunk {
    public Chunk(LineSeparator separator) {
        super(separator);
    }
}
