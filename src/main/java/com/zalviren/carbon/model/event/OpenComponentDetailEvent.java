package com.zalviren.carbon.model.event;


/**
 * Opens a component of the current event by its type and id.
 */
public class OpenComponentDetailEvent {
    private final int componentType;
    private final long componentId;

    public int getComponentType() {
        return componentType;
    }

    public long getComponentId() {
        return componentId;
    }

    public OpenComponentDetailEvent(int componentType, long componentId) {
        this.componentType = componentType;
        this.componentId = componentId;
    }
}
