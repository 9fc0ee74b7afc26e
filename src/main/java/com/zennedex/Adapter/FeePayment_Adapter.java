/*
 * Shows FeePaymentItem beans in fee_payment_item rows and routes a tap on a row back to the owning
 * Fragment_Fee_Payment through openFragment. The currency prefix is read once from SessionManager
 * when the adapter is built, so only a new adapter sees a changed currency. Money fields are shown
 * as that prefix plus the server's string, unchanged.
 */
package com.zennedex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennedex.Bean.FeePaymentItem;
import com.zennedex.Fragment.Fragment_Fee_Payment;
import com.zennedex.R;
import com.zennedex.SessionManager;

import java.util.ArrayList;

/**
 * One row per fee: type, amount, paid, due and status. A tap opens the fee's invoice.
 */
public class FeePayment_Adapter extends ArrayAdapter<FeePaymentItem> {
    private final Fragment_Fee_Payment fragment;
    private final LayoutInflater inflater;
    private final String currency;

    public FeePayment_Adapter(Context context, ArrayList<FeePaymentItem> save, Fragment_Fee_Payment fragment) {
        super(context, 0, save);
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
        // The trailing space separates currency from amount, so a currency of "USD" and an amount
        // of "250" render as "USD 250".
        currency = new SessionManager(context).getCurrency() + " ";
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fee_payment_item, parent, false);
        }
        final FeePaymentItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.fee_type)).setText(item.getFeeType());
        ((TextView) convertView.findViewById(R.id.fee_amount)).setText(currency + item.getAmount());
        ((TextView) convertView.findViewById(R.id.fee_paid)).setText(currency + item.getFeesPaidAmount());
        ((TextView) convertView.findViewById(R.id.fee_due)).setText(currency + item.getDueamount());
        ((TextView) convertView.findViewById(R.id.fee_status)).setText(item.getPaymentStatus());
        // The listener is set again on every bind, so a recycled row always opens the item now at
        // its position rather than the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openFragment(item);
            }
        });
        return convertView;
    }
}
