package com.zennedex.Bean;

/**
 * One choice of a spinner: an id and the name it shows.
 */
public class User {
    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
