/*
 * Plain holder for a language's id and name, with getters only.
 */
package com.norvemex.chadio.model.entity;

public class Language extends BaseEntity {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
