package com.zalviren.carbon.model.entity.linkedin;


/**
 * One rendition of a LinkedIn profile picture: its URL.
 */
public class Identifier {
    private String identifier;

    public Identifier() {
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
