/*
 * Binds a list of BookList beans to rows of the book_item layout for a ListView, filling four text
 * fields per row from the bean's getters. Resource id 0 goes to ArrayAdapter because getView
 * inflates its own rows instead of using the default TextView binding.
 */
package com.zennedex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennedex.Bean.BookList;
import com.zennedex.R;

import java.util.ArrayList;

/**
 * One row per library book: title, author, category and copies.
 */
public class BookList_Adapter extends ArrayAdapter<BookList> {
    private final LayoutInflater inflater;

    public BookList_Adapter(Context context, ArrayList<BookList> save) {
        super(context, 0, save);
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Rows are inflated only when the ListView offers no recycled view; a recycled row keeps
        // its child views and just gets new text.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.book_item, parent, false);
        }
        BookList book = getItem(position);
        ((TextView) convertView.findViewById(R.id.book_name)).setText(book.getBookName());
        ((TextView) convertView.findViewById(R.id.book_author)).setText(book.getAuthorName());
        ((TextView) convertView.findViewById(R.id.book_category)).setText(book.getBookCategory());
        ((TextView) convertView.findViewById(R.id.book_quantity)).setText(book.getQuantity());
        return convertView;
    }
}
