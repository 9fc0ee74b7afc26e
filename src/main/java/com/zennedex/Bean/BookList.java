/*
 * Jackson data holder for one library book, filled from the snake_case JSON keys named in the
 * annotations and read by BookList_Adapter.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One book of the library.
 */
public class BookList {

    @JsonProperty("book_name")
    private String bookName;

    @JsonProperty("author_name")
    private String authorName;

    @JsonProperty("book_category")
    private String bookCategory;

    /**
     * Kept as the server's string and shown as is, so no numeric parsing happens.
     */
    @JsonProperty("quantity")
    private String quantity;

    public String getBookName() {
        return bookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBookCategory() {
        return bookCategory;
    }

    public String getQuantity() {
        return quantity;
    }
}
