package com.zalviren.carbon.view.home.pages.events.customdetail;

import static com.zalviren.carbon.AppDriver.nextStarted;
import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment;
import com.zalviren.carbon.view.rating.RatingDetailActivity;
import com.zalviren.carbon.view.rating.RatingDetailFragment;

import io.realm.Realm;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomDetailToolbarFragmentTest {

    @Before
    public void setUp() {
        start("ada@example.com", "carbon-ada-1");
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void anItemShowsItsNameAndDescriptionAndIsRatedFromItsPage() {
        FragmentActivity home = openEvent(10).requireActivity();
        clickRow(waitForFragment(home, ComponentsFragment.class).requireView().findViewById(R.id.recycler_landing_list), 4);
        RecyclerView items = waitForFragment(home, CustomComponentListFragment.class).requireView().findViewById(R.id.recycler_custom_list);
        waitFor(() -> items.getChildCount() == 2);
        clickRow(items, 0);
        View page = waitForFragment(home, CustomDetailToolbarFragment.class).requireView();
        assertEquals(List.of("Northwind Sensors", "Rate", "Air quality sensors."), shownTexts(page));

        menu(page, R.id.action_rate);
        RatingDetailActivity rating = open(RatingDetailActivity.class, nextStarted(home));
        View ratingPage = waitForFragment(rating, RatingDetailFragment.class).requireView();
        ((MaterialRatingBar) ratingPage.findViewById(R.id.rating_bar)).setRating(5);
        ratingPage.findViewById(R.id.text_submit).performClick();
        waitFor(rating::isFinishing);
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(5f, realm.where(ItemExchange.class).equalTo("itemId", 1101L).findFirst().getRating(), 0f);
        }
    }
}
