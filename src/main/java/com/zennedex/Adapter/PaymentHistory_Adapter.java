/*
 * Shows payment history rows: the amount prefixed by the session's currency, the payment method,
 * and the paid date rewritten with the full month name. getView reuses holders through the row tag
 * and rebinds every field on each call. mFormat turns a dashed or slashed date string into text
 * such as "March 05,2020" in the device's default locale. The fee payment fragment passed to the
 * constructor is not kept.
 */
package com.zennedex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennedex.Bean.HistryItem;
import com.zennedex.Fragment.Fragment_Fee_Payment;
import com.zennedex.R;
import com.zennedex.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PaymentHistory_Adapter extends BaseAdapter {

    Context context;
    List<HistryItem> save;  // Payment Model
    LayoutInflater inflater;


    public PaymentHistory_Adapter(Context context, List<HistryItem> save, Fragment_Fee_Payment payment) {
        this.context = context;
        this.save = save;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // The count comes straight from the list, so the list must not be null.
        return save.size();
    }

    @Override
    public Object getItem(int position) {
        return save.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_payment_history, null);
            holder = new ViewHolder();

            holder.tv_amount = (TextView) convertView.findViewById(R.id.payment_total);
            holder.tv_cheque = (TextView) convertView.findViewById(R.id.payment_cheque);
            holder.tv_date = (TextView) convertView.findViewById(R.id.payment_date);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new SessionManager is built on each bind just to read the currency.
        SessionManager session = new SessionManager(context);
        // Currency, a single space, then the amount.
        holder.tv_amount.setText(session.getCurrency() + " " + save.get(position).getAmount());
        holder.tv_cheque.setText(save.get(position).getPaymentMethod());
        holder.tv_date.setText(mFormat(save.get(position).getPaidByDate()));



        return convertView;
    }

    public String mFormat(String date) {
        SimpleDateFormat df = new SimpleDateFormat("MMMM dd,yyyy", Locale.getDefault());
        // Dashes become slashes, so "2020-03-05" turns into "2020/03/05" before the Date(String)
        // constructor parses it; text it cannot parse raises IllegalArgumentException.
        Date d = new Date(date.replaceAll("-", "/"));
        return df.format(d);

    }

    private static class ViewHolder {
        TextView tv_amount,tv_cheque,tv_date;
    }
}
