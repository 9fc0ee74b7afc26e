package com.zennedex.interfaces;

public interface CustomDialogListener {

    /**
     * Single callback carrying two strings, url then company; argument order matters since both
     * are String.
     */
    void loginClickListener(String url,String company);

}
