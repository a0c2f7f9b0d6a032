package com.zalviren.carbon.provider.helper;

import android.view.View;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.StreamItem;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.MapRegion;
import com.zalviren.carbon.model.entity.Property;
import com.zalviren.carbon.model.entity.PropertyGroup;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.model.entity.StreamData;
import com.zalviren.carbon.model.entity.StreamLiveData;
import com.zalviren.carbon.model.entity.StreamReplayData;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractorImpl;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class SessionHelper {

	private static final String TAG = "SessionHelper";
	/**
	 * Equals 900; subtracted from the start time in handleStreamButtons so the live button appears
	 * before the session starts.
	 */
	private static final long FIFTEEN_MINUTES = 15 * 60L;
	public static final int TYPE_MEETING = 3;

	public static synchronized Single<ArrayList<Session>> orderSessionListAsync(List<Session> sessionList) {
		return orderSessionListAsync(sessionList, false);
	}

	/**
	 * The list is copied before sorting, so the caller's list keeps its order, but the Session
	 * objects inside are shared. Sorting runs only on subscribe.
	 */
	public static synchronized Single<ArrayList<Session>> orderSessionListAsync(List<Session> sessionList, boolean timeDesc) {
		return Single.just(new ArrayList<>(sessionList))
			.map(list -> {
				orderSessionList(list, timeDesc);
				return list;
			});
	}

	public static synchronized void orderSessionList(List<Session> sessionList) {
		orderSessionList(sessionList, false);
	}

	/**
	 * Sorts in place. Equal start times are always ordered by ascending order value, even when
	 * timeDesc is set. For example, (start 10, order 2) and (start 10, order 1) end up with order
	 * 1 first.
	 */
	public static synchronized void orderSessionList(List<Session> sessionList, boolean timeDesc) {
		Collections.sort(sessionList, (s1, s2) -> {
			int c1 = Integer.compare(timeDesc ? s2.getStartTime() : s1.getStartTime()
				, timeDesc ? s1.getStartTime() : s2.getStartTime());
			if (c1 != 0) {
				return c1;
			}
			return Integer.compare(s1.getOrderValue(), s2.getOrderValue());
		});
	}

	/**
	 * @return True if the user has joined this Session
	 */
	public static boolean isJoined(final Session session) {
		// A meeting always counts as joined. Any other session needs an attending SessionExchange,
		// so a null session or a missing exchange gives false.
		if (session != null) {
			if (session.isMeeting()) {
				return true;
			} else {
				final SessionExchange sessionExchange = session.getSessionExchange();
				if (sessionExchange != null) {
					return sessionExchange.isAttending();
				}
			}
		}
		return false;
	}

	public static synchronized Single<ArrayList<Session>> getSessionListAsStarterHeader(final ArrayList<Session> sessionList) {
		return getSessionListAsStarterHeader(sessionList, false);
	}

	/**
	 * Inserts a header row before the first session of each new start time. A header is a copy of
	 * that session with id -1 and item type 1. For example, start times 10, 10, 20 become H10, S,
	 * S, H20, S. Sessions starting at 0 get no header because lastStartTime starts at 0. The
	 * caller's Session objects are changed to item type 2.
	 */
	public static synchronized Single<ArrayList<Session>> getSessionListAsStarterHeader(final ArrayList<Session> sessionList, boolean timeDesc) {
		return orderSessionListAsync(sessionList, timeDesc)
			.flatMap(list -> {
				ArrayList<Session> returnList = new ArrayList<>();
				if (ListUtils.isListNotEmpty(list)) {
					int lastStartTime = 0;
					for (Session session : list) {
						// 2: session item
						session.setListItemType(2);
						int startTime = session.getStartTime();
						if (startTime != lastStartTime) {
							Session header = ListUtils.copyObjectProperties(session, Session.class);
							// If the copy fails, no header is added, but lastStartTime still
							// advances, so that group stays headerless.
							if (header != null) {
								header.setId(-1L);
								// 1: header item
								header.setListItemType(1);
								returnList.add(header);
							}
							lastStartTime = startTime;
						}
						returnList.add(session);
					}
				}
				return Single.just(returnList);
			});
	}

	/**
	 * Get the Sessions with matching session IDs from realm
	 * @return A list of copied Sessions
	 */
	public static synchronized List<Session> getSessions(List<Long> idList) {
		// An empty id list returns a new empty list without opening a Realm.
		if (ListUtils.isListNotEmpty(idList)) {
			// The Realm closes when this returns, which is why the result has to be copies.
			try (Realm realm = Realm.getDefaultInstance()) {
				return RealmInteractorImpl.getAndCopyListFromRealmByIds(realm, Session.class, idList);
			}
		}
		return new ArrayList<>();
	}

	/**
	 * Sorts the caller's list in place. Sessions with a Component come first, ordered by component
	 * order value, and the rest follow, ordered by componentId. Sessions are then grouped by componentId, with map
	 * keys in first-seen order. For example, ids 7, 3, 7 give {7: [a, c], 3: [b]} if the sort
	 * keeps them that way.
	 */
	public static LinkedHashMap<Long, List<Session>> separateSessionListById(List<Session> sessionList) {
		Collections.sort(sessionList, (lhs, rhs) -> {
			final Component lhsComponent = lhs.getComponent();
			final Component rhsComponent = rhs.getComponent();
			if (lhsComponent != null && rhsComponent != null) {
				return Integer.compare(lhsComponent.getOrderValue(), rhsComponent.getOrderValue());
			} else if (lhsComponent == null && rhsComponent == null) {
				return Long.compare(lhs.getComponentId(), rhs.getComponentId());
			} else {
				return lhsComponent != null ? -1 : 1;
			}
		});
		final LinkedHashMap<Long, List<Session>> sessionIdMap = new LinkedHashMap<>();
		long componentId;
		List<Session> sessionList2;
		for (Session session : sessionList) {
			componentId = session.getComponentId();
			sessionList2 = sessionIdMap.get(componentId);
			if (sessionList2 == null) {
				sessionList2 = new ArrayList<>();
				sessionIdMap.put(componentId, sessionList2);
			}
			sessionList2.add(session);
		}
		return sessionIdMap;
	}

	/**
	 * Get a fresh Session from realm
	 */
	public static Session updateSessionFromRealm(@Nullable Session session) {
		try (Realm realm = Realm.getDefaultInstance()) {
			return updateSessionFromRealm(realm, session);
		}
	}

	/**
	 * Get a fresh Session from realm
	 */
	public static Session updateSessionFromRealm(Realm realm, @Nullable Session session) {
		// Changes and returns the given Session. A null session is returned as is, and an existing
		// exchange is kept when Realm has none for this id.
		if (session != null) {
			SessionExchange sessionExchange = RealmInteractorImpl.copyObjectProperties(realm,
				realm.where(SessionExchange.class)
					.equalTo("sessionId", session.getId())
					.findFirst());
			if (sessionExchange != null) {
				session.setSessionExchange(sessionExchange);
			}
		}
		return session;
	}

	/**
	 * Get a fresh copy of the entire Session from realm
	 */
	@Nullable
	public static Session getSession(long sessionId) {
		try (Realm realm = Realm.getDefaultInstance()) {
			return getSession(realm, sessionId);
		}
	}

	/**
	 * Get a fresh copy of the entire Session from realm
	 */
	@Nullable
	public static Session getSession(Realm realm, long sessionId) {
		// Returns a copy so callers can still use it after the Realm from the one-argument
		// overload is closed.
		return RealmInteractorImpl.copyObjectProperties(realm, getSessionFromRealm(realm, sessionId));
	}

	/**
	 * Get the valid session from realm (without a copy)
	 */
	@Nullable
	public static Session getSessionFromRealm(Realm realm, long sessionId) {
		return RealmInteractorImpl.getRealmObjectById(realm, Session.class, sessionId);
	}

	/**
	 * Each sub-step logs its own errors. This outer catch only covers failures here, such as a
	 * null session, and it skips the remaining steps.
	 */
	public static synchronized void prepareSessionWithInternalSort(Session session) {
		try {
			preparePropertyGroupsWithInternalSort(session.getPropertyGroups());
			final Region region = session.getRegion();
			if (region != null) {
				// A one-element list has nothing to reorder. This call is here to sort the
				// region's map regions.
				prepareRegionsWithInternalSort(Collections.singletonList(region));
			}
			prepareTracksWithInternalSort(session.getTracks());
			prepareIdsWithInternalSort(session.getItemIds());
			prepareIdsWithInternalSort(session.getAttendeeIds());
		} catch (Exception e) {
			Logger.e(TAG, "prepareSessionWithInternalSort: ", e);
		}
	}

	/**
	 * Groups are sorted by id and their properties by order value, in place. Errors are logged,
	 * not thrown.
	 */
	public static synchronized void preparePropertyGroupsWithInternalSort(List<PropertyGroup> propertyGroupList) {
		try {
			if (ListUtils.isListNotEmpty(propertyGroupList)) {
				Collections.sort(propertyGroupList, (s1, s2) -> Long.compare(s1.getId(), s2.getId()));
				List<Property> propertyList;
				for (PropertyGroup propertyGroup : propertyGroupList) {
					propertyList = propertyGroup.getProperties();
					if (ListUtils.isListNotEmpty(propertyList)) {
						Collections.sort(propertyList, (s1, s2) -> Integer.compare(s1.getOrderValue(), s2.getOrderValue()));
					}
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, "preparePropertyGroupsWithInternalSort: ", e);
		}
	}

	public static synchronized void prepareRegionsWithInternalSort(List<Region> regionList) {
		try {
			if (ListUtils.isListNotEmpty(regionList)) {
				Collections.sort(regionList, (s1, s2) -> Long.compare(s1.getId(), s2.getId()));
				List<MapRegion> mapRegionList;
				for (Region region : regionList) {
					mapRegionList = region.getMapRegions();
					if (ListUtils.isListNotEmpty(mapRegionList)) {
						Collections.sort(mapRegionList, (s1, s2) -> Long.compare(s1.getId(), s2.getId()));
					}
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, "prepareRegionsWithInternalSort: ", e);
		}
	}

	public static synchronized void prepareTracksWithInternalSort(List<Track> trackList) {
		try {
			if (ListUtils.isListNotEmpty(trackList)) {
				Collections.sort(trackList, (s1, s2) -> Long.compare(s1.getId(), s2.getId()));
				List<Badge> badgeList;
				for (Track track : trackList) {
					badgeList = track.getBadges();
					if (ListUtils.isListNotEmpty(badgeList)) {
						Collections.sort(badgeList, (s1, s2) -> Long.compare(s1.getId(), s2.getId()));
					}
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, "prepareTracksWithInternalSort: ", e);
		}
	}

	public static synchronized void prepareIdsWithInternalSort(List<Long> idList) {
		try {
			if (ListUtils.isListNotEmpty(idList)) {
				// Sorts ascending in place. A null id fails on unboxing, and that error is logged.
				Collections.sort(idList, (s1, s2) -> Long.compare(s1, s2));
			}
		} catch (Exception e) {
			Logger.e(TAG, "prepareIdsWithInternalSort: ", e);
		}
	}

	/**
	 * Build an AgendaDetailToolbarFragment with a valid Session and a time zone
	 *
	 * @return A valid AgendaDetailToolbarFragment instance or null otherwise
	 */
	@Nullable
	public static AgendaDetailToolbarFragment prepareAgendaDetailFragment(long sessionId) {
		// Returns null if the session, its Component or the event time zone is missing. The Realm
		// closes in every case.
		try (Realm realm = Realm.getDefaultInstance()) {
			// Get a fresh Session from Realm for the detail page
			final Session session = RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, sessionId);
			if (session == null) {
				// Expect a valid Session
				return null;
			}
			final Component component = session.getComponent(realm);
			if (component == null) {
				// Expect a valid Component
				return null;
			}
			final long eventId = component.getEventId();
			final String timeZoneId = EventHelper.getEventTimezone(eventId);
			if (!TextUtilsFrame.isNotEmpty(timeZoneId)) {
				// Expect a valid time zone
				return null;
			}
			// Build the AgendaDetailToolbarFragment
			return new AgendaDetailToolbarFragment.Builder()
				.session(session)
				.timezone(timeZoneId)
				.eventId(eventId)
				.build();
		}
	}

	public static synchronized boolean isParticipantsHidden(Session session) {
		if (session != null) {
			Component component = session.getComponent();
			if (component != null) {
				// Participants are shown only when the Component allows it. A null session or
				// missing Component counts as hidden.
				return !component.isShowParticipantsOnAgenda();
			}
		}
		return true;
	}

	/**
	 * Create, update or delete the reminder of a Session depending on its SessionExchange.
	 * Errors are emitted as an OnPurposeException with a generic message.
	 */
	public static synchronized Completable handleSessionReminder(Session session, SessionExchange sessionExchange, boolean isBooleanUpdate) {
		// A null exchange completes without touching reminders. Any exception, including from
		// ReminderHelper, becomes a generic OnPurposeException and the original cause is not
		// passed on.
		return Completable.create(emmitter -> {
			try {
				if (sessionExchange != null) {
					// Get status
					final boolean isAttending = sessionExchange.isAttending();
					// Get options
					final List<ReminderOption> reminderOptions = ReminderHelper.getReminderOptions(session.getStartTime());
					// Get initialOption
					final int initialValue = sessionExchange.getReminderTime() / 60;
					// The stored reminder time is divided by 60 with truncation, so 900 gives 15.
					final ReminderOption initialOption = ReminderOption.fromInt(initialValue);
					// If attending and initialOption is a reminder and options contain initialOption
					if (isAttending && initialOption != ReminderOption.NO_REMINDER  && reminderOptions.contains(initialOption)) {
						// Update an existing reminder or create a new one
						if (isBooleanUpdate) {
							updateReminder(session, initialValue);
						} else {
							createReminder(session, initialValue);
						}
					} else {
						// Remove reminder
						deleteReminder(session);
					}
				}
				emmitter.onComplete();
			} catch (Exception e) {
				emmitter.onError(new OnPurposeException(ResourceHelper.getStringById(R.string.error_generic)));
			}
		});
	}

	private static synchronized void createReminder(Session session, Integer reminderOption) {
		ReminderHelper.createReminder(session, reminderOption);
	}

	private static synchronized void deleteReminder(Session session) {
		// Needs a non-null event. A null here surfaces through handleSessionReminder as the
		// generic error.
		ReminderHelper.deleteReminder(session.getId(), session.getEvent().getId(), session.getComponentId());
	}

	private static synchronized void updateReminder(Session session, Integer reminderOption) {
		ReminderHelper.updateReminder(session, reminderOption);
	}

	public static synchronized boolean shouldShowReminderDialog(Session session) {
		boolean isAgendaReminderEnabled = ComponentHelper.isSessionReminderEnabled(session.getComponent());
		boolean isJoined = isJoined(session);
		boolean hasMoreThanOneOption = ReminderHelper.getReminderOptions(session.getStartTime()).size() > 1;

		// Meetings always count as joined, so they never get this dialog.
		return isAgendaReminderEnabled && !isJoined && hasMoreThanOneOption;
	}

	/**
	 * Delete Sessions and their related objects from Realm
	 */
	public static synchronized void deleteSessionsBySessionIds(Realm realm, List<Long> sessionIdList) {
		Session session;
		for (Long sessionId : sessionIdList) {
			// Ids with no stored Session are skipped. The stored object is deleted, not a copy.
			session = getSessionFromRealm(realm, sessionId);
			if (session != null) {
				RealmInteractorImpl.deleteCascade(realm, session);
			}
		}
	}

	/**
	 * Handle live and replay buttons using the Session stream data
	 * @return True if a live or replay button can be handled
	 */
	public static boolean handleStreamButtons(final Session session, final View liveView, final View replayView) {
		// Set base cases
		liveView.setVisibility(View.GONE);
		// Both views start hidden, so every false return leaves neither visible.
		replayView.setVisibility(View.GONE);
		// Make sure stream is enabled on this Session
		if (!session.isStreamEnabled()) {
			// No buttons set
			return false;
		}
		// Get general timestamps, in epoch seconds like the session's start and end
		final long nowSeconds = DateHelper.getNowMillis() / 1000L;
		final long startSeconds = session.getStartTime();
		final long endSeconds = session.getEndTime();
		// Get StreamData
		final StreamData streamData = session.getStreamData();
		if (streamData == null) {
			// Expect streamData
			return false;
		}
		// Get StreamLiveData
		final StreamLiveData streamLiveData = streamData.getLive();
		// Get StreamReplayData
		final StreamReplayData streamReplayData = streamData.getReplay();
		// Wait for live stream
		if (streamLiveData != null && nowSeconds >= startSeconds - FIFTEEN_MINUTES && nowSeconds <= endSeconds) {
			// Live is valid from FIFTEEN_MINUTES before the start through the end, inclusive.
			// Replay is valid strictly after the end. Because of the else-if, a live entry inside
			// its window with an empty URL returns false without checking replay.
			if (TextUtilsFrame.isNotEmpty(streamLiveData.getUrl())) {
				liveView.setVisibility(View.VISIBLE);
				return true;
			}
		}
		// Wait for replay stream
		else if (streamReplayData != null && nowSeconds > endSeconds) {
			if (TextUtilsFrame.isNotEmpty(streamReplayData.getUrl())) {
				replayView.setVisibility(View.VISIBLE);
				return true;
			}
		}
		return false;
	}

	/**
	 * Open a live stream using zoom if possible or a web link otherwise
	 */
	public static Completable openLiveData(final ZoomInteractor zoomInteractor, final ZoomInteractorImpl.Builder builder,
										   final OpenUriProvider openUriProvider, final Session session) {
		if (session != null) {
			return openLiveData(zoomInteractor, builder, openUriProvider, session.getStreamData());
		} else {
			// A null session becomes an error Completable instead of a thrown exception.
			return Completable.error(new RuntimeException("session is null"));
		}
	}

	/**
	 * Open a live stream using zoom if possible or a web link otherwise
	 */
	public static Completable openLiveData(final ZoomInteractor zoomInteractor, final ZoomInteractorImpl.Builder builder,
										   final OpenUriProvider openUriProvider, final StreamData streamData) {
		if (streamData != null) {
			return openStreamItem(zoomInteractor, builder, openUriProvider, streamData.getLive());
		} else {
			return Completable.error(new RuntimeException("streamData is null"));
		}
	}

	/**
	 * Open a replay data video using zoom if possible or a web link otherwise
	 */
	public static Completable openReplayData(final ZoomInteractor zoomInteractor, final ZoomInteractorImpl.Builder builder,
											 final OpenUriProvider openUriProvider, final Session session) {
		if (session != null) {
			return openReplayData(zoomInteractor, builder, openUriProvider, session.getStreamData());
		} else {
			return Completable.error(new RuntimeException("session is null"));
		}
	}

	/**
	 * Open a replay data video using zoom if possible or a web link otherwise
	 */
	public static Completable openReplayData(final ZoomInteractor zoomInteractor, final ZoomInteractorImpl.Builder builder,
											 final OpenUriProvider openUriProvider, final StreamData streamData) {
		if (streamData != null) {
			return openStreamItem(zoomInteractor, builder, openUriProvider, streamData.getReplay());
		} else {
			return Completable.error(new RuntimeException("streamData is null"));
		}
	}

	/**
	 * Open a stream item using zoom if possible or a web link otherwise
	 */
	public static Completable openStreamItem(final ZoomInteractor zoomInteractor, final ZoomInteractorImpl.Builder builder,
											 final OpenUriProvider openUriProvider, final StreamItem streamItem) {
		if (streamItem != null) {
			String streamUrl = streamItem.getStreamUrl();
			if (TextUtilsFrame.isNotEmpty(streamUrl)) {
				// Join zoom if possible
				if ("zoom".equals(streamItem.getProviderTypeOfStream()) && !streamItem.isRecording()) {
					if (zoomInteractor != null && builder != null) {
						builder.meetingNo(TextUtilsFrame.getLastSegment(streamUrl));
						return zoomInteractor.joinMeeting(builder);
					} else {
						return Completable.error(new RuntimeException("zoomManager or builder is null"));
					}
				}
				// Open video on browser
				else {
					// The Completable completes as soon as the URL is handed off. Any failure in
					// opening it is not reported here.
					openUriProvider.openUrl(streamUrl);
					return Completable.complete();
				}
			}
		}
		// Also reached when the URL is empty, with the same message.
		return Completable.error(new RuntimeException("streamItem is null"));
	}

}
