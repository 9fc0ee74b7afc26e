// Stand-in for the iText 5 class of this name (iText itself is AGPL and is not used here): it hands the
// work on to OpenPDF (com.lowagie.text).
package com.itextpdf.text;

public class Font extends com.lowagie.text.Font {
    public enum FontFamily {
        UNDEFINED
    }

    public Font(FontFamily family, float size, int style, BaseColor color) {
        super(com.lowagie.text.Font.UNDEFINED, size, style, color);
    }

    Font(com.lowagie.text.Font font) {
        super(font);
    }
}
