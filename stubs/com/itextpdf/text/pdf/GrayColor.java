// Stand-in for the iText 5 class of this name (iText itself is AGPL and is not used here): it hands the
// work on to OpenPDF (com.lowagie.text).
package com.itextpdf.text.pdf;

import com.itextpdf.text.BaseColor;

public class GrayColor extends BaseColor {
    public static final GrayColor GRAYWHITE = new GrayColor(255);

    public GrayColor(int gray) {
        super(gray, gray, gray);
    }
}
