/*
 * Mutable holder pairing two string ids with an integer list position, with public fields and no
 * JSON mapping.
 */
package com.zennedex.Bean;

public
class MsgSelected {
    public  String id;
    public String msg_id;
    public int position;

}
