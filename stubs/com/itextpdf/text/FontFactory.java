// Stand-in for the iText 5 class of this name (iText itself is AGPL and is not used here): it hands the
// work on to OpenPDF (com.lowagie.text).
package com.itextpdf.text;

public class FontFactory {
    public static Font getFont(String name, float size) {
        return new Font(com.lowagie.text.FontFactory.getFont(name, size));
    }

    public static Font getFont(String name, float size, int style) {
        return new Font(com.lowagie.text.FontFactory.getFont(name, size, style));
    }

    public static Font getFont(String name, float size, BaseColor color) {
        return new Font(com.lowagie.text.FontFactory.getFont(name, size, color));
    }

    public static Font getFont(String name, float size, int style, BaseColor color) {
        return new Font(com.lowagie.text.FontFactory.getFont(name, size, style, color));
    }
}
