// Stand-in for the iText 5 class of this name (iText itself is AGPL and is not used here): it hands the
// work on to OpenPDF (com.lowagie.text).
package com.itextpdf.text;

public class BaseColor extends java.awt.Color {
    public static final BaseColor WHITE = new BaseColor(255, 255, 255);
    public static final BaseColor GRAY = new BaseColor(128, 128, 128);
    public static final BaseColor LIGHT_GRAY = new BaseColor(192, 192, 192);
    public static final BaseColor DARK_GRAY = new BaseColor(64, 64, 64);

    public BaseColor(int red, int green, int blue) {
        super(red, green, blue);
    }
}
