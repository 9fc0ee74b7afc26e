package com.zennedex.interfaces;

public interface CustomDialogListener {

    /**
     * Single callback carrying two strings, username then password; argument order matters since
     * both are String.
     */
    void loginClickListener(String username,String password);

}
