package com.zalviren.carbon.provider.helper;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.chatkit.entity.TimeSolver;
import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat times: the device clock corrected by its difference to the server's, measured through a
 * TimeSolver document once and again whenever the time is marked not valid.
 */
public class ChatHelper {
    private static final String TAG = "ChatHelper";

    private static volatile long serverDiff;
    private static volatile boolean timeValid;

    /**
     * Now, in chat milliseconds (UTC, corrected to the server's clock).
     */
    public static long getNowForChat() {
        return DateHelper.getNowMillis("Etc/UTC") + serverDiff;
    }

    /**
     * The device clock may have changed: the difference is measured again before the next chat
     * write.
     */
    public static void setTimeNotValid() {
        timeValid = false;
    }

    /**
     * Measures the difference to the server's clock when it is not known. A failed measure keeps
     * the last difference and lets the chat go on.
     */
    public static Completable correctServerDiffAsync() {
        return Completable.defer(() -> {
            if (timeValid) {
                return Completable.complete();
            }
            return CarbonApp.getInstance().getAppComponent().firestoreInteractor().getTimeSolver()
                    .doOnSuccess(ChatHelper::applyTimeSolver)
                    .ignoreElement()
                    .doOnError(throwable -> Logger.e(TAG, "correctServerDiffAsync: ", throwable))
                    .onErrorComplete();
        });
    }

    public static void correctServerDiff() {
        correctServerDiffAsync().subscribe(new FrameCompletableObserver());
    }

    static void applyTimeSolver(TimeSolver timeSolver) {
        // Without a server time (nothing filled it in) the device clock is used as it is.
        serverDiff = timeSolver.getServerTimestamp() > 0 ? timeSolver.getServerTimestamp() - timeSolver.getUserTimestamp() : 0L;
        timeValid = true;
    }

    /**
     * The document path of a field inside a conversation's last message.
     */
    public static String getLastMessageInnerFieldPath(String field) {
        return "last_message." + field;
    }

    /**
     * The Firebase uids of the users, in their order; users without one are left out.
     */
    public static Single<List<String>> getMemberUids(ArrayList<User> users) {
        return Single.fromCallable(() -> {
            List<String> uids = new ArrayList<>();
            for (User user : users) {
                if (user != null && TextUtilsFrame.isNotEmpty(user.getUid())) {
                    uids.add(user.getUid());
                }
            }
            return uids;
        });
    }

    /**
     * A stand-in for a user who could not be found: the id with an "unknown user" name.
     */
    public static Single<User> getUnknownUser(long userId) {
        return Single.fromCallable(() -> {
            User user = new User();
            user.setId(userId);
            user.setFirstName(ResourceHelper.getStringById(R.string.chat_unknown_user));
            user.setLastName("");
            return user;
        });
    }
}
