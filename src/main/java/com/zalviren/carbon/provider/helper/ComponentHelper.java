package com.zalviren.carbon.provider.helper;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ComponentHelper {

    /**
     * A detached copy of the stored component with that id, or null.
     */
    @Nullable
    public static Component getComponent(long componentId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return getComponent(realm, componentId);
        }
    }

    @Nullable
    public static Component getComponent(Realm realm, long componentId) {
        return RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
    }

    public static boolean isSessionReminderEnabled(@Nullable Component component) {
        return component != null && component.isSessionReminderEnabled();
    }

    public static boolean isSessionReminderEnabled(long componentId) {
        return isSessionReminderEnabled(getComponent(componentId));
    }

    /**
     * The track that stands for a component in global search: its header row and its filter entry.
     */
    public static Track createTrack(Component component) {
        Track track = new Track();
        track.setId(component.getId());
        track.setComponentId(component.getId());
        track.setName(component.getName());
        track.setOrderValue(component.getOrderValue());
        return track;
    }

    /**
     * One track per component, components of the type that comes first in sortedTypeList first,
     * then by their order value.
     */
    public static List<Track> sortAndGetTrackListForGlobalSearch(List<Component> componentList, List<Integer> sortedTypeList) {
        List<Component> components = new ArrayList<>(componentList);
        Collections.sort(components, (c1, c2) -> {
            int c = Integer.compare(typeRank(c1, sortedTypeList), typeRank(c2, sortedTypeList));
            return c != 0 ? c : Integer.compare(c1.getOrderValue(), c2.getOrderValue());
        });
        List<Track> tracks = new ArrayList<>();
        for (Component component : components) {
            tracks.add(createTrack(component));
        }
        return tracks;
    }

    private static int typeRank(Component component, List<Integer> sortedTypeList) {
        int rank = sortedTypeList.indexOf(component.getTypeId());
        return rank == -1 ? Integer.MAX_VALUE : rank;
    }

    public static <T extends GlobalSearchItem> Pair<List<Track>, List<GlobalSearchItem>> prepareListWithHeaderByComponentOrder(
            Realm realm, List<T> list) {
        return prepareListWithHeaderByComponentOrder(realm, list, false);
    }

    /**
     * Groups results by their component, components in their order value, each group under a
     * header row (the component's track). Within a group results keep their order. With
     * noHeaderForHidden, results of hidden components (attachments of other results) come last,
     * without a header of their own. Returns the header tracks and the rows.
     */
    public static <T extends GlobalSearchItem> Pair<List<Track>, List<GlobalSearchItem>> prepareListWithHeaderByComponentOrder(
            Realm realm, List<T> list, boolean noHeaderForHidden) {
        Map<Long, List<T>> groups = new LinkedHashMap<>();
        for (T item : list) {
            List<T> group = groups.get(item.getComponentId());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(item.getComponentId(), group);
            }
            group.add(item);
        }
        List<Component> components = new ArrayList<>();
        for (Long componentId : groups.keySet()) {
            Component component = getComponent(realm, componentId);
            if (component == null) {
                component = new Component(componentId);
            }
            components.add(component);
        }
        Collections.sort(components, (c1, c2) -> Integer.compare(c1.getOrderValue(), c2.getOrderValue()));

        List<Track> tracks = new ArrayList<>();
        List<GlobalSearchItem> rows = new ArrayList<>();
        List<GlobalSearchItem> headerless = new ArrayList<>();
        for (Component component : components) {
            List<T> group = groups.get(component.getId());
            if (noHeaderForHidden && component.isHidden()) {
                headerless.addAll(group);
            } else {
                Track track = createTrack(component);
                tracks.add(track);
                rows.add(track);
                rows.addAll(group);
            }
        }
        rows.addAll(headerless);
        return new Pair<>(tracks, rows);
    }
}
