// Stand-in for the iText 5 class of this name (iText itself is AGPL and is not used here): it hands the
// work on to OpenPDF (com.lowagie.text).
package com.itextpdf.text;

public class DocumentException extends com.lowagie.text.DocumentException {
}
