/*
 * Lists the school's transport routes. ServerFragment does the work around it: it inflates the
 * list layout, posts the transport-listing action and sets the bar title. When the answer arrives
 * it calls show(). show() parses the routes and binds them to the list through an ArrayAdapter.
 * That adapter's getView fills one transport_item row per route and loads the driver's photo with
 * Picasso.
 */
package com.zennedex.Fragment;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zennedex.Bean.Transport;
import com.zennedex.R;

/**
 * The school's routes with their vehicles, drivers and fares.
 */
public class Fragment_Transport extends ServerFragment {
    @Override
    protected int layout() {
        return R.layout.fragment_list;
    }

    @Override
    protected String action() {
        return "transport-listing";
    }

    @Override
    protected int title() {
        return R.string.Transport;
    }

    /**
     * Runs once, from ServerFragment's response listener, after the progress dialog is dismissed.
     * A parse error thrown here is caught and printed there, and the list keeps no adapter.
     */
    @Override
    protected void show(View view, String response) throws Exception {
        ((ListView) view.findViewById(R.id.list)).setAdapter(new ArrayAdapter<Transport>(aContext, R.layout.transport_item, parser.getTransport(response)) {
            @NonNull
            @Override
            public View getView(int position, View row, @NonNull ViewGroup parent) {
                // The ListView passes back a recycled row when it has one. A new row is inflated
                // only when row is null. With parent and false, the row gets the parent's layout
                // params but is not added to it.
                if (row == null) {
                    row = LayoutInflater.from(getContext()).inflate(R.layout.transport_item, parent, false);
                }
                Transport transport = getItem(position);
                ((TextView) row.findViewById(R.id.route_name)).setText(transport.getRouteName());
                ((TextView) row.findViewById(R.id.vehicle)).setText(transport.getVehicleRegNum() + " (" + transport.getNumberOfVehicle() + ")");
                ((TextView) row.findViewById(R.id.driver)).setText(transport.getDriverName() + ", " + transport.getDriverPhoneNum());
                ((TextView) row.findViewById(R.id.driver_address)).setText(transport.getDriverAddress());
                ((TextView) row.findViewById(R.id.route_fare)).setText(transport.getRouteFare());
                ((TextView) row.findViewById(R.id.route_description)).setText(transport.getRouteDescription());
                // The school icon shows until the avatar loads. fit() sizes the image to the
                // ImageView, and centerCrop() fills it by trimming the overflow.
                Picasso.with(getContext()).load(transport.getSmgtUserAvatar()).placeholder(R.mipmap.ic_school).fit().centerCrop()
                        .into((ImageView) row.findViewById(R.id.driver_image));
                return row;
            }
        });
    }
}
