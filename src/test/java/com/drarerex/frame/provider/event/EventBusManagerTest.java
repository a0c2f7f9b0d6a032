/*
 * Registers the test itself with EventBusManager and posts Strings. Only the event posted while
 * registered reaches handle. The unregister before register and the second unregister must not
 * throw for the test to pass.
 */
package com.drarerex.frame.provider.event;

import static org.junit.Assert.assertEquals;

import com.google.common.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusManagerTest {

    private final List<String> received = new ArrayList<>();

    @Subscribe
    protected void handle(String event) {
        received.add(event);
    }

    @Test
    public void deliversToRegisteredSubscribersAndToleratesRepeatedUnregister() {
        EventBusManager bus = new EventBusManager();
        bus.unregister(this);
        bus.register(this);
        bus.post("one");
        bus.unregister(this);
        bus.unregister(this);
        bus.post("two");

        assertEquals("[one]", received.toString());
    }
}
