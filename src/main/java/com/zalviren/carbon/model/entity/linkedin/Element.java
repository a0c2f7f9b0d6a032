package com.zalviren.carbon.model.entity.linkedin;

import java.util.List;

/**
 * One size of a LinkedIn profile picture, with its renditions.
 */
public class Element {
    private List<Identifier> identifiers;

    public Element() {
    }

    public List<Identifier> getIdentifiers() {
        return identifiers;
    }

    public void setIdentifiers(List<Identifier> identifiers) {
        this.identifiers = identifiers;
    }
}
