/*
 * Drives BaseSelectionRecyclerAdapter through a RecyclerView that Robolectric really measures and
 * lays out, so that rows can be found by position and tapped. Each Item keeps its own selected
 * flag and a fixed active flag. The inner Adapter gets both deselect and multi-selection from one
 * constructor flag. Its click listener appends item names to clicked. JUnit makes a fresh test
 * instance per method, so clicked starts empty in each test.
 */
package com.drarerex.frame.provider.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.frame.TestFrameApp;
import com.drarerex.frame.model.SelectionItemCallback;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameApp.class)
public class BaseSelectionRecyclerAdapterTest {

    private final List<String> clicked = new ArrayList<>();

    @Test
    public void singleSelectionMovesAndClicksSelect() {
        Adapter adapter = new Adapter(false, new Item("a", true), new Item("b", true), new Item("c", false));
        RecyclerView recyclerView = show(adapter);

        // In single mode, selecting by position and then by item both leave only the latest row
        // selected.
        adapter.updateSelection(0, true);
        assertEquals("[a]", selected(adapter));
        adapter.updateSelection(adapter.getItemList().get(1), true);
        assertEquals("[b]", selected(adapter));

        // a tap on a selectable row selects it and reports it; the inactive row ignores taps
        adapter.updateSelection(1, false);
        // After b is deselected nothing is selected. The tap on row 0 selects a and reports it,
        // while the tap on row 2 (c, inactive) changes nothing and reports nothing.
        click(recyclerView, 0);
        click(recyclerView, 2);
        assertEquals("[a]", selected(adapter));
        assertEquals("[a]", clicked.toString());
        // Without deselect, a second tap on the already selected row keeps a selected and does not
        // call the listener again.
        click(recyclerView, 0);
        assertEquals("[a]", clicked.toString());
    }

    @Test
    public void multiSelectionWithDeselectTogglesEachRow() {
        Adapter adapter = new Adapter(true, new Item("a", true), new Item("b", true));
        RecyclerView recyclerView = show(adapter);

        // In multi mode both taps add to the selection. The third tap removes a but is still
        // reported, which gives three clicks.
        click(recyclerView, 0);
        click(recyclerView, 1);
        assertEquals("[a, b]", selected(adapter));
        click(recyclerView, 0);
        assertEquals("[b]", selected(adapter));
        assertEquals("[a, b, a]", clicked.toString());
    }

    /**
     * Hosts the list in a set-up Activity and lays it out at once, so view holders exist before
     * the first findViewHolderForAdapterPosition.
     */
    private RecyclerView show(Adapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        layout(recyclerView);
        return recyclerView;
    }

    /**
     * Idles the main looper first so posted work runs, then forces an exact 480x800 measure and
     * layout. With 40-pixel rows, three rows take 120 pixels, so every row is bound.
     */
    private static void layout(RecyclerView recyclerView) {
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
    }

    private static void click(RecyclerView recyclerView, int position) {
        // Lays out again after the tap so the next lookup sees holders after any change the tap
        // caused.
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        layout(recyclerView);
    }

    /**
     * Collects the names of the selected items in list order as List.toString, e.g. "[a, b]", or
     * "[]" when none are selected.
     */
    private static String selected(Adapter adapter) {
        List<String> names = new ArrayList<>();
        for (Item item : adapter.getItemList()) {
            if (item.isSelected()) {
                names.add(item.name);
            }
        }
        return names.toString();
    }

    /**
     * Selection state lives in a plain field. isSelectionActive comes from the constructor and
     * never changes.
     */
    static class Item implements SelectionItemCallback {
        final String name;
        final boolean active;
        boolean selected;

        Item(String name, boolean active) {
            this.name = name;
            this.active = active;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public boolean isSelectionActive() {
            return active;
        }
    }

    /**
     * An inner, non-static class, so the listener passed to super can reach the test's clicked
     * list.
     */
    class Adapter extends BaseSelectionRecyclerAdapter<Item, BaseRecyclerViewHolder> {
        private final boolean multi;

        Adapter(boolean multi, Item... items) {
            super(new ArrayList<>(Arrays.asList(items)), new ItemClickListener<Item>() {
                @Override
                public void onItemClicked(Item item) {
                    clicked.add(item.name);
                }
            });
            this.multi = multi;
        }

        /**
         * The same flag answers both questions, so a multi adapter also allows deselecting and a
         * single one allows neither.
         */
        @Override
        protected boolean isDeselectActive() {
            return multi;
        }

        @Override
        protected boolean isMultiSelectionActive() {
            return multi;
        }

        /**
         * Rows are bare Views; the tests only need something clickable.
         */
        @Override
        protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
            return new BaseRecyclerViewHolder(new View(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
            // The minimum height gives each row space in the 800-pixel list, so it is laid out and
            // can take clicks.
            holder.itemView.setMinimumHeight(40);
        }
    }
}
