/*
 * Declares the accessor contract for an item stored with Realm: one realmGet$ and one realmSet$
 * method per field, with both methods of a pair sharing one Java type. Scalar fields use
 * primitives or String. To-many relations use RealmList of entity types, two id collections use
 * RealmList<Long>, and one field links a single ItemExchange object.
 */
package io.realm;

import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.PropertyGroup;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Track;

public interface com_zalviren_carbon_model_entity_ItemRealmProxyInterface {
    /**
     * The id and componentId pairs are primitive long values, so unlike the String fields they can
     * never hold null.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$overview();
    public void realmSet$overview(String value);
    public String realmGet$outcome();
    public void realmSet$outcome(String value);
    public String realmGet$info();
    public void realmSet$info(String value);
    public int realmGet$orderValue();
    public void realmSet$orderValue(int value);
    public float realmGet$averageRating();
    public void realmSet$averageRating(float value);
    public long realmGet$ratingCount();
    public void realmSet$ratingCount(long value);
    public String realmGet$pictureUrl();
    public void realmSet$pictureUrl(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$webPlatform();
    public void realmSet$webPlatform(String value);
    /**
     * The list-typed pairs exchange RealmList collections: tracks, regions and propertyGroups hold
     * entity objects, while itemIds and sessionIds below hold boxed Long values rather than linked
     * objects.
     */
    public RealmList<Track> realmGet$tracks();
    public void realmSet$tracks(RealmList<Track> value);
    public RealmList<Region> realmGet$regions();
    public void realmSet$regions(RealmList<Region> value);
    public RealmList<PropertyGroup> realmGet$propertyGroups();
    public void realmSet$propertyGroups(RealmList<PropertyGroup> value);
    public RealmList<Long> realmGet$itemIds();
    public void realmSet$itemIds(RealmList<Long> value);
    public RealmList<Long> realmGet$sessionIds();
    public void realmSet$sessionIds(RealmList<Long> value);
    public boolean realmGet$forwardData();
    public void realmSet$forwardData(boolean value);
    public boolean realmGet$displayUrl();
    public void realmSet$displayUrl(boolean value);
    public String realmGet$meetingLink();
    public void realmSet$meetingLink(String value);
    public String realmGet$meetingLinkButtonTitle();
    public void realmSet$meetingLinkButtonTitle(String value);
    public long realmGet$componentId();
    public void realmSet$componentId(long value);
    public boolean realmGet$isContactEmailExist();
    public void realmSet$isContactEmailExist(boolean value);
    public String realmGet$contactEmailButtonTitle();
    public void realmSet$contactEmailButtonTitle(String value);
    /**
     * Unlike the lists above, itemExchange refers to at most one ItemExchange object through a
     * single getter and setter.
     */
    public ItemExchange realmGet$itemExchange();
    public void realmSet$itemExchange(ItemExchange value);
}
