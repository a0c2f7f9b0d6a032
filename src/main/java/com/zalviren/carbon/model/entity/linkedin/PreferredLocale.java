/*
 * Gson fills language and country from keys of the same names; either stays null when the JSON
 * leaves it out.
 */
package com.zalviren.carbon.model.entity.linkedin;


/**
 * The locale LinkedIn localizes a profile field in.
 */
public class PreferredLocale {
    private String language;
    private String country;

    public PreferredLocale() {
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
