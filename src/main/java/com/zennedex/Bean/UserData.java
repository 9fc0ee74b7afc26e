/*
 * Immutable record of one stored account, built by AppDataBase.findUser from the id, name, email,
 * image and currency columns; it has no role field.
 */
package com.zennedex.Bean;

/**
 * A stored account, as AppDataBase keeps it.
 */
public class UserData {
    /**
     * The server's user id, which is also the table's primary key.
     */
    private final int id;
    private final String name;
    private final String email;
    private final String image;
    private final String currency;

    public UserData(int id, String name, String email, String image, String currency) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.image = image;
        this.currency = currency;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public String getCurrency() {
        return currency;
    }
}
