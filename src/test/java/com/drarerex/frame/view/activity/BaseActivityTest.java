/*
 * Round-trips VariableHolder values through a Bundle with BaseActivity's static save and restore
 * helpers. Each restored value is handed to the holder's OnAsyncSetter, collected here in
 * restored.
 */
package com.drarerex.frame.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void savedFieldsComeBackAndMissingOnesAreLeftAlone() {
        final List<Object> restored = new ArrayList<>();
        OnAsyncSetter<Object> setter = new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                restored.add(object);
            }
        };
        Bundle bundle = new Bundle();
        // Saves an Integer, a String and a Boolean.
        BaseActivity.loadVariablesOnSaveInstance(bundle, Arrays.asList(
                new VariableHolder(7, setter), new VariableHolder("tag", setter), new VariableHolder(true, setter)));
        // Values come back in holder order. The second holder starts as null yet receives "tag".
        // The fourth holder, with no saved counterpart, gets no callback, so three values arrive.
        BaseActivity.getVariablesFromOnSaveInstance(bundle, Arrays.asList(
                new VariableHolder(0, setter), new VariableHolder(null, setter), new VariableHolder(false, setter),
                new VariableHolder(1L, setter)));
        assertEquals(Arrays.<Object>asList(7, "tag", true), restored);

        // fragment arguments hold none of these keys, so nothing is set from them
        restored.clear();
        // A bundle holding only an unrelated int key.
        Bundle arguments = new Bundle();
        arguments.putInt("containerViewId", 3);
        // The holder finds no saved value, so its setter is never called.
        BaseActivity.getVariablesFromOnSaveInstance(arguments, Arrays.asList(new VariableHolder(0, setter)));
        assertTrue(restored.isEmpty());
    }
}
