package com.drarerex.frame.model.event;

/**
 * Posted on the shared bus by a NestActivity once its presenter is attached, so that the builder
 * that started it hands over the fragment to host.
 */
public class NestActivityReadyEvent {
}
