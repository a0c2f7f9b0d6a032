/*
 * Filters attendees for the name part of the search. Each attendee's user first and last names are
 * put into the name template from resources. The attendee passes when that formatted name contains
 * the lower-cased query.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.User;
import com.google.common.base.Predicate;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.Locale;

class AttendeeNamePredicate implements Predicate<Attendee> {
    private final String fullNameHolder;
    private final String predicateQuery;
    final String query;
    final GlobalSearchToolbarPresenterImpl presenter;

    AttendeeNamePredicate(GlobalSearchToolbarPresenterImpl presenter, String query) {
        this.presenter = presenter;
        this.query = query;
        this.fullNameHolder = ResourceHelper.getStringById(R.string.name_surname_holder);
        // The query is lower-cased with Locale.US, so the result does not depend on the device
        // locale, and this is done once here for every apply call to reuse.
        this.predicateQuery = this.query.toLowerCase(Locale.US);
    }

    @Override
    public boolean apply(Attendee item) {
        // An attendee that is null, or that has no user, never matches.
        if (item != null) {
            final User user = item.getUser();
            if (user != null) {
                final String fullName = String.format(fullNameHolder, user.getFirstName(), user.getLastName());
                return TextUtilsFrame.safeContains(fullName, predicateQuery);
            }
        }
        return false;
    }
}
