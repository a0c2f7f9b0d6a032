/*
 * Gson target for the list of image elements in a LinkedIn picture answer; elements stays null
 * when the JSON has no such key.
 */
package com.zalviren.carbon.model.entity.linkedin;

import java.util.List;

/**
 * The sizes of a LinkedIn profile picture.
 */
public class DisplayImage {
    private List<Element> elements;

    public DisplayImage() {
    }

    public List<Element> getElements() {
        return elements;
    }

    public void setElements(List<Element> elements) {
        this.elements = elements;
    }
}
