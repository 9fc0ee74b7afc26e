package com.zennedex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennedex.Bean.BookList;
import com.zennedex.R;

import java.util.ArrayList;

/**
 * One row per library book: title, author, category and copies.
 */
public class BookList_Adapter extends BaseAdapter {
    private final ArrayList<BookList> save;
    private final LayoutInflater inflater;

    public BookList_Adapter(Context context, ArrayList<BookList> save) {
        this.save = save;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return save.size();
    }

    @Override
    public Object getItem(int position) {
        return save.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.book_item, parent, false);
        }
        BookList book = save.get(position);
        ((TextView) convertView.findViewById(R.id.book_name)).setText(book.getBookName());
        ((TextView) convertView.findViewById(R.id.book_author)).setText(book.getAuthorName());
        ((TextView) convertView.findViewById(R.id.book_category)).setText(book.getBookCategory());
        ((TextView) convertView.findViewById(R.id.book_quantity)).setText(book.getQuantity());
        return convertView;
    }
}
