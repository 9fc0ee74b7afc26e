/*
 * Lists payments with a title, an amount prefixed by AppController.CURRENCY, a status and a
 * reformatted date. Rows reuse their holder through the tag, and each bind sets all four text
 * fields again. mFormat parses with the sdf pattern and renders with df; both formatters are
 * instance fields that every bind on this adapter shares.
 */
package com.zennedex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennedex.Bean.Payment;
import com.zennedex.R;
import com.zennedex.Util.AppController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PaymentList_Adapter extends BaseAdapter {
    Context context;
    ArrayList<Payment> save;
    LayoutInflater inflater;
    /**
     * Both formatters use the default locale; sdf reads year/month/day and df writes the full
     * month name, a two-digit day, a comma and the year.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat df = new SimpleDateFormat("MMMM dd,yyyy");

    public PaymentList_Adapter(Context context, ArrayList<Payment> save) {
        this.context = context;
        this.save = save;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return save.size();
    }

    @Override
    public Object getItem(int position) {
        return save.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_payment, null);
            holder = new ViewHolder();

            holder.tv_title = (TextView) convertView.findViewById(R.id.payment_title);
            holder.tv_amount = (TextView) convertView.findViewById(R.id.payment_amount);
            holder.tv_status = (TextView) convertView.findViewById(R.id.payment_status);
            holder.tv_date = (TextView) convertView.findViewById(R.id.payment_date);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(save.get(position).getPaymentTitle());
        // The currency text and the amount are joined with no separator, so "$" and "250" display
        // as "$250".
        holder.tv_amount.setText(AppController.CURRENCY + save.get(position).getAmount());
        holder.tv_status.setText(save.get(position).getStatus());
        holder.tv_date.setText(mFormat(save.get(position).getDate()));



        return convertView;
    }

    /**
     * Input is yyyy/MM/dd or yyyy-MM-dd; dashes are read as slashes. The output pattern is full
     * month name, day, a comma and the year.
     */
    public String mFormat(String date) {
        Date d = null;
        try {
            // "2020-03-05" becomes "2020/03/05", which is parsed as 5 March 2020 and shown as
            // "March 05,2020" in an English locale.
            d = sdf.parse(date.replaceAll("-", "/"));
        } catch (ParseException e) {
            // The stack trace is printed and d stays null for the format call below.
            e.printStackTrace();

        }
        return df.format(d);

    }

    private static class ViewHolder {
        TextView tv_class, tv_title, tv_amount, tv_status, tv_roll, tv_date, tv_studentname;
    }
}
