/*
 * Callback type that passes a clicked View and an int position.
 */
package com.zennedex.interfaces;

import android.view.View;

public interface OnItemClickListener {
    /**
     * The position has no range check at this point.
     */
    void onClick(View view, int position);
}
