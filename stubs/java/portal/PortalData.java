// Stand-in for the school portal backend, written from the app's callers: the portal's data.
package portal;

import com.dorlenia.android.entity.Notification;
import com.dorlenia.android.entity.School;
import com.dorlenia.android.entity.Survey;
import com.dorlenia.android.entity.SurveyParticipant;
import com.dorlenia.android.entity.Teacher;
import com.dorlenia.android.entity.Team;
import com.dorlenia.android.entity.User;
import com.dorlenia.android.entity.UserAuth;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.zenrobex.android.common.utility.AppUpgrader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * In-memory state, seeded from the classpath resource /portal-data.json. Dates in that file are
 * days relative to the moment it is loaded, so current surveys stay current.
 */
public class PortalData {

    /** The notification status the app asks for as unread. */
    public static final int STATUS_UNREAD = 32;
    /** Status given to a notification once read; the app never asks for it by value. */
    public static final int STATUS_READ = 64;
    /** Survey participant state the app shows as to do; opening the survey moves it on to 2. */
    public static final int STATE_TO_DO = 1;

    static final long DAY = 24L * 3600 * 1000;
    static final long TOKEN_LIFETIME = 7 * DAY;

    /** A login with its user, password and, for teachers, roles and teams. */
    public static class Account {
        public User user;
        public String password;
        public boolean hasToBeChanged;
        public List<Teacher> teacherRoles = new ArrayList<>();
        public List<Team> teams = new ArrayList<>();
    }

    public School school;
    public List<Account> accounts = new ArrayList<>();
    public List<Notification> notifications = new ArrayList<>();
    public List<Survey> surveys = new ArrayList<>();
    /** The version file's content. */
    public AppUpgrader.AppInfo appInfo;
    /** Issued tokens by token string. */
    public final transient Map<String, UserAuth> tokens = new HashMap<>();

    public static PortalData load() throws IOException {
        final long now = System.currentTimeMillis();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) ->
                        new Date(now + (long) (json.getAsDouble() * DAY)))
                .create();
        PortalData data;
        try (Reader in = new InputStreamReader(PortalData.class.getResourceAsStream("/portal-data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(in, PortalData.class);
        }
        for (Survey s : data.surveys) {
            if (s.getDateStart() != null) {
                s.setDateStart(now + s.getDateStart() * DAY);
            }
            if (s.getDateEnd() != null) {
                s.setDateEnd(now + s.getDateEnd() * DAY);
            }
        }
        for (Notification n : data.notifications) {
            n.setUnread(n.getStatus() != null && n.getStatus() == STATUS_UNREAD);
        }
        return data;
    }

    public Account findAccount(long userId) {
        for (Account a : accounts) {
            if (a.user.getId() != null && a.user.getId() == userId) {
                return a;
            }
        }
        return null;
    }

    /** Issues a new token, or returns null when the name or password does not match. */
    public UserAuth login(String name, String password) {
        for (Account a : accounts) {
            if (a.user.getLoginId().equals(name) && a.password.equals(password)) {
                UserAuth auth = new UserAuth(a.user.getId());
                auth.setToken(UUID.randomUUID().toString());
                auth.setExpireAt(System.currentTimeMillis() + TOKEN_LIFETIME);
                auth.setAuthenticated(true);
                auth.setHasToBeChanged(a.hasToBeChanged);
                tokens.put(auth.getToken(), auth);
                return auth;
            }
        }
        return null;
    }

    /** The account whose issued token the cookies _id, _token and _expireAt name, or null. */
    public Account authenticate(Map<String, String> cookies) {
        UserAuth auth = tokens.get(cookies.get("_token"));
        if (auth == null || auth.getExpireAt() < System.currentTimeMillis()
                || !String.valueOf(auth.getUserId()).equals(cookies.get("_id"))
                || !String.valueOf(auth.getExpireAt()).equals(cookies.get("_expireAt"))) {
            return null;
        }
        return findAccount(auth.getUserId());
    }

    /** The user's notifications, newest first; a null status or type matches any. */
    public List<Notification> notificationsOf(long userId, Integer status, Integer type) {
        List<Notification> list = new ArrayList<>();
        for (Notification n : notifications) {
            if (n.getUserId() == userId && (status == null || status.equals(n.getStatus()))
                    && (type == null || type.equals(n.getType()))) {
                list.add(n);
            }
        }
        list.sort((a, b) -> b.getDateSent().compareTo(a.getDateSent()));
        return list;
    }

    /** The user's notification of a school notification; marks it read when asked to. */
    public Notification notificationOf(long userId, long schoolNotificationId, boolean markRead) {
        for (Notification n : notifications) {
            if (n.getUserId() == userId && n.getSchoolNotificationId() == schoolNotificationId) {
                if (markRead) {
                    n.setStatus(STATUS_READ);
                    n.setUnread(false);
                }
                return n;
            }
        }
        return null;
    }

    public SurveyParticipant participantOf(Survey survey, long userId) {
        if (survey.getParticipants() != null) {
            for (SurveyParticipant p : survey.getParticipants()) {
                if (p.getUserId() != null && p.getUserId() == userId) {
                    return p;
                }
            }
        }
        return null;
    }

    public Survey findSurvey(long id) {
        for (Survey s : surveys) {
            if (s.getId() != null && s.getId() == id) {
                return s;
            }
        }
        return null;
    }

    /**
     * Surveys the user takes part in whose date range overlaps [dateStart, dateEnd], newest first.
     * A null bound (or a null date on the survey) is open. Each is a copy carrying the user's
     * participant id and state instead of the participant list.
     */
    public List<Survey> surveysOf(long userId, long schoolId, Long dateStart, Long dateEnd, Gson gson) {
        List<Survey> list = new ArrayList<>();
        for (Survey s : surveys) {
            SurveyParticipant p = participantOf(s, userId);
            if (p == null || (schoolId != 0 && s.getSchoolId() != null && s.getSchoolId() != schoolId)
                    || (dateEnd != null && s.getDateStart() != null && s.getDateStart() > dateEnd)
                    || (dateStart != null && s.getDateEnd() != null && s.getDateEnd() < dateStart)) {
                continue;
            }
            Survey copy = gson.fromJson(gson.toJsonTree(s), Survey.class);
            copy.setParticipants(null);
            copy.setParticipantId(p.getId());
            copy.setParticipantState(p.getState());
            list.add(copy);
        }
        list.sort((a, b) -> Long.compare(b.getDateStart() == null ? 0 : b.getDateStart(),
                a.getDateStart() == null ? 0 : a.getDateStart()));
        return list;
    }
}
