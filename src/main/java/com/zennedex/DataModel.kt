/*
 * Holds one feed row: type picks the layout, the other fields fill it.
 */
package com.zennedex

import java.io.Serializable

class DataModel(internal var type: String) : Serializable {
    internal var img_url: String? = null
    internal var url: String? = null
    internal var user_name: String? = null
    internal var caption: String? = null
}
