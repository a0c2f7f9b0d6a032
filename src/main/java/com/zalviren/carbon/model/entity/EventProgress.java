package com.zalviren.carbon.model.entity;


/**
 * How far loading an event got: the event, the percent done and the number of steps
 * finished.
 */
public class EventProgress {
    private Event event;
    private int progress;
    private int step;

    public Event getEvent() {
        return event;
    }

    public int getProgress() {
        return progress;
    }

    public int getStep() {
        return step;
    }

    public EventProgress(Event event, int progress, int step) {
        this.event = event;
        this.progress = progress;
        this.step = step;
    }
}
