// Stand-in for the iText 5 class of this name (iText itself is AGPL and is not used here): it hands the
// work on to OpenPDF (com.lowagie.text).
package com.itextpdf.text;

import java.io.IOException;

public class Image extends com.lowagie.text.Image {
    private Image(com.lowagie.text.Image image) {
        super(image);
    }

    public static Image getInstance(byte[] data) throws IOException {
        return new Image(com.lowagie.text.Image.getInstance(data));
    }

    public static Image getInstance(Image image) {
        return new Image(image);
    }
}
