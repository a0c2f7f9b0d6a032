/*
 * Declares how the rating page saves a filled RatingDetailItem, for a session or for an item; the
 * fragment uses the session overload whenever it has a session.
 */
package com.zalviren.carbon.view.rating;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.model.entity.Session;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

public interface RatingDetailFragmentPresenter extends BaseFragmentPresenter<RatingDetailFragmentView> {

    void updateRate(Session session, RatingDetailItem ratingDetailItem);

    void updateRate(Item item, RatingDetailItem ratingDetailItem);
}
