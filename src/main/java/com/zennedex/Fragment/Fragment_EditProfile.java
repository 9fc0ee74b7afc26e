/*
 * Shows the signed-in user's profile. It asks for view-profile with the session's user id, parses
 * the resource object into EditProfile, fills the text fields and the photo, and lists the parents
 * in a ListView that ListViewSize then processes.
 */
package com.zennedex.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zennedex.Adapter.ParentsList_Adapter;
import com.zennedex.Bean.EditProfile;
import com.zennedex.R;
import com.zennedex.SessionManager;
import com.zennedex.Util.ListViewSize;

import org.json.JSONObject;

import java.util.Map;

/**
 * The signed-in user's profile from view-profile, with the parents.
 */
public class Fragment_EditProfile extends ServerFragment {
    @Override
    protected int layout() {
        return R.layout.fragment_editprofile;
    }

    @Override
    protected String action() {
        return "view-profile";
    }

    @Override
    protected int title() {
        return R.string.Profile;
    }

    @Override
    protected Map<String, String> params() {
        Map<String, String> params = super.params();
        // The inherited current_user entry is dropped and user_id is sent instead, taken from the
        // session's "ID" value.
        params.remove("current_user");
        params.put("user_id", new SessionManager(aContext).getUserDetails().get("ID"));
        return params;
    }

    @Override
    protected void show(View view, String response) throws Exception {
        // The resource object is turned back into a string because the parser takes text, not a
        // JSONObject.
        EditProfile profile = parser.getEditprofile(new JSONObject(response).getString("resource"));
        ((TextView) view.findViewById(R.id.profile_name)).setText(profile.getName());
        ((TextView) view.findViewById(R.id.profile_email)).setText(profile.getEmail());
        ((TextView) view.findViewById(R.id.profile_class)).setText(profile.getJsonMemberClass() + " " + profile.getSection());
        ((TextView) view.findViewById(R.id.profile_roll)).setText(profile.getRollNo());
        ((TextView) view.findViewById(R.id.profile_phone)).setText(profile.getPhone());
        ((TextView) view.findViewById(R.id.profile_address)).setText(profile.getAddress());
        // Picasso shows the school icon until the image loads, then scales it to fill the view and
        // crops the overflow.
        Picasso.with(aContext).load(profile.getImage()).placeholder(R.mipmap.ic_school).fit().centerCrop()
                .into((ImageView) view.findViewById(R.id.profile_image));
        ListView parents = (ListView) view.findViewById(R.id.parents_list);
        parents.setAdapter(new ParentsList_Adapter(aContext, profile.getParents(), this));
        ListViewSize.getListViewSize(parents);
    }
}
