/*
 * Keeps the signed-in user and serves its token, expiry and id as the IAuthProvider. A successful
 * authentication result goes to applyAuth. That method fills a base User with the credentials,
 * saves them to UserPreferences, posts MainUserLoggedInEvent and starts a GetMeCall. The GetMe
 * result goes to applyMeResponse, which swaps the base User for a role object chosen by the app
 * mode, carries the credentials over and posts MainUserUpdatedEvent. At start-up, restoreUser
 * rebuilds a base User from preferences. beginLogout keeps the old user so that a later response
 * for a different account forces a logout.
 */
package com.dorlenia.android.manager;


import com.zenrobex.android.common.event.NetworkRestoredEvent;
import com.zenrobex.android.common.runtime.AppInjector;
import com.zenrobex.android.common.task.TaskStatus;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.util.AuthUtils;
import com.dorlenia.android.util.ToastUtils;
import com.dorlenia.android.entity.Guardian;
import com.dorlenia.android.entity.SchoolSettings;
import com.dorlenia.android.entity.Student;
import com.dorlenia.android.entity.Teacher;
import com.dorlenia.android.entity.User;
import com.dorlenia.android.entity.UserAuth;
import com.dorlenia.android.entity.base.IAuthProvider;
import com.dorlenia.android.event.MainUserLoggedInEvent;
import com.dorlenia.android.event.MainUserUpdatedEvent;
import com.dorlenia.android.webservice.ResponseStatus;
import com.dorlenia.android.webservice.calls.AuthenticateUserCall;
import com.dorlenia.android.webservice.calls.AuthenticateUserResponseHolder;
import com.dorlenia.android.webservice.calls.GetMeCall;
import com.dorlenia.android.webservice.calls.GetMeResponseHolder;
import com.dorlenia.android.webservice.parameters.UserResourceGetMeResponse;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AuthManager extends AppInjector implements IAuthProvider {
    private static final String TAG = AuthManager.class.getSimpleName();
    @Inject
    protected UserPreferences userPreferences;
    @Inject
    protected EventBus eventBus;
    /**
     * Null means signed out. An object of exactly class User means credentials only. A subclass
     * means role data has been applied. refreshMe and applyMeResponse both depend on this
     * exact-class distinction.
     */
    private User user;
    /**
     * Set only by beginLogout and never reset in this class. The account-mismatch checks in
     * applyAuth and applyMeResponse therefore stay active after that call.
     */
    private User previousUser;
    private boolean loaded = false;
    /**
     * Becomes true once applyMeResponse installs a role user. Neither clear nor beginLogout resets
     * it.
     */
    private boolean synced = false;


    public AuthManager() {

    }

    /**
     * Fills userPreferences and eventBus from the application's object graph. The no-argument
     * constructor leaves both unset.
     */
    public AuthManager(MainApplication app) {
        app.getObjectGraph().inject(this);
    }

    private void applyAuth(final UserAuth userAuth) {
        // Compares the new auth's user id with the account stashed by beginLogout, and logs the
        // whole app out when they differ.
        if (previousUser != null && userAuth.getUserId() != previousUser.getUserId()) {
            MainApplication.getInstance().logout(null);
        }

        // An existing user object is reused, so fields such as its name survive re-authentication.
        if (user == null) {
            user = new User();
        }
        user.setUserId(userAuth.getUserId());
        user.setAccessTokenSecret(userAuth.getToken());
        user.setExpiredAt(userAuth.getExpireAt());
        // A null hasToBeChanged counts as false on the object, while the raw value is what is
        // passed to saveLogin.
        boolean hasToChangePassword = userAuth.getHasToBeChanged() != null && userAuth.getHasToBeChanged();
        user.setHasToChangePassword(hasToChangePassword);

        userPreferences.saveLogin(userAuth.getUserId(),
                userAuth.getToken(),
                userAuth.getExpireAt(),
                userAuth.getHasToBeChanged());
        // Listeners receive the credentials-only user here, before any role data arrives from
        // GetMe.
        postLoggedIn();

        // Unlike refreshMe, this call skips the pending-request flag and passes null instead of
        // the school id.
        GetMeCall task = new GetMeCall(null, true);
        MainApplication.getInstance().getTaskManager().execute(task);
    }

    /**
     * Requires a signed-in user, because this.user is dereferenced.
     */
    public void update(User user) {
        this.user.update(user);
    }

    /**
     * roleUser starts as the plain response user. The teacher, guardian and student blocks run in
     * that order. If several mode flags are true, the later block overwrites roleUser and the
     * school id. Trace: in teacher mode with no teacher roles, a toast is shown and roleUser stays
     * a plain User, so the exact-class check below logs out.
     */
    private void applyMeResponse(final UserResourceGetMeResponse response, String password) {
        User roleUser = response.getUser();
        User meUser = response.getUser();
        if (MainApplication.teacherMode) {
            List<Teacher> teacherRoles = response.getTeacherRoles();
            if (teacherRoles != null && teacherRoles.size() > 0) {
                roleUser = teacherRoles.get(0);
                roleUser.update(meUser);
                MainApplication.schoolId = teacherRoles.get(0).getSchoolId();
            } else {
                ToastUtils.showShort(MainApplication.getInstance(), "本账号无教师信息，无法正常使用");
            }
        }

        if (MainApplication.guardianMode) {
            Guardian guardianRole = response.getGuardianRole();
            // A guardian counts only when it has at least one student, and the school id comes
            // from the first student.
            if (guardianRole != null && guardianRole.getStudents() != null && guardianRole.getStudents().size() > 0) {
                guardianRole.update(meUser);
                MainApplication.schoolId = guardianRole.getStudents().get(0).getSchoolId();
                roleUser = guardianRole;
            } else {
                ToastUtils.showShort(MainApplication.getInstance(), "本账号无孩子信息，无法正常使用");
            }
        }

        if (MainApplication.studentMode) {
            List<Student> studentRoles = response.getStudentRoles();
            if (studentRoles != null && studentRoles.size() > 0) {
                roleUser = studentRoles.get(0);
                roleUser.update(meUser);
                MainApplication.schoolId = studentRoles.get(0).getSchoolId();
            } else {
                ToastUtils.showShort(MainApplication.getInstance(), "本账号学生信息，无法正常使用");
            }
        }

        // The settings object is read without a null check once a school is present.
        if (response.getSchool() != null) {
            final SchoolSettings schoolSettings = response.getSchool().getSettings();
            MainApplication.schoolYear = schoolSettings.getCurrentSchoolYear();
            MainApplication.semester = schoolSettings.getCurrentSemester();
        }

        // a different account than the one logged out before: log out
        if (previousUser != null && (roleUser.getId() == null
                ? previousUser.getId() != null
                : !roleUser.getId().equals(previousUser.getId()))) {
            MainApplication.getInstance().logout(null);
            return;
        }

        // Reaching here with a plain User means the active mode found no role, so the session
        // ends.
        if (roleUser.getClass().equals(User.class)) {
            MainApplication.getInstance().logout(null);
            return;
        }

        // Copies the token, expiry, user id and password flag from the current user, which
        // applyAuth or restoreUser set, onto the role object. When user is null, the role object
        // keeps whatever the response carried. The name is copied only when the role has none.
        if (user != null) {
            roleUser.setAccessTokenSecret(user.getAccessTokenSecret());
            roleUser.setExpiredAt(user.getExpiredAt());
            roleUser.setUserId(user.getUserId());
            roleUser.setHasToChangePassword(user.isHasToChangePassword());
            if (roleUser.getName() == null) {
                roleUser.setName(user.getName());
            }
        }
        user = roleUser;
        synced = true;

        // The name is saved together with the school id chosen above. The push account is then
        // bound with the same pair of ids.
        userPreferences.saveUserName(roleUser.getName(), MainApplication.schoolId);
        postUserUpdated();
        AuthUtils.bindPushAccount(MainApplication.schoolId, user.getUserId());
    }

    private void postLoggedIn() {
        eventBus.post(new MainUserLoggedInEvent(user));
    }

    private void resetUser() {
        user = null;
    }

    /**
     * Zero, null and false defaults mean nothing is saved. A saved school id of -1 means none, and
     * it fills the static value only when that is still null. A login needs a non-empty token, a
     * nonzero user id and a nonzero expiry. The expiry is not compared with the current time.
     * Trace: token "abc", id 7 and expiry 0 give a null user and return false.
     */
    private boolean restoreUser() {
        long userId = userPreferences.getUserId(0);
        String token = userPreferences.getUserToken(null);
        long tokenExpiredAt = userPreferences.getUserTokenExpiredAt(0);
        String name = userPreferences.getUserName(null);
        boolean hasToChangePwd = userPreferences.getUserHasToChangePwd(false);
        if (MainApplication.schoolId == null) {
            long schoolId = userPreferences.getSchoolId(-1);
            if (schoolId != -1) {
                MainApplication.schoolId = schoolId;
            }
        }

        boolean loggedIn = false;
        if (!StringUtils.isEmpty(token) && userId != 0 && tokenExpiredAt != 0) {
            user = new User();
            user.setAccessTokenSecret(token);
            user.setExpiredAt(tokenExpiredAt);
            user.setUserId(userId);
            user.setName(name);
            user.setHasToChangePassword(hasToChangePwd);

            loggedIn = true;
        } else {
            user = null;
        }

        return loggedIn;
    }

    private void postUserUpdated() {
        eventBus.post(new MainUserUpdatedEvent(user));
    }

    /**
     * Restores from preferences without contacting the server, unlike restoreSession.
     */
    public void load() {
        restoreUser();
        loaded = true;
    }

    /**
     * Restores the saved login and refreshes the user from the server.
     */
    public void restoreSession() {
        if (restoreUser()) {
            refreshMe();
        }
    }

    /**
     * Calls isSynced, so this check can also start a GetMe request.
     */
    public boolean isLoaded() {
        isSynced();
        return loaded;
    }

    /**
     * Each call may start a refresh and returns the synced state as it is right now.
     */
    public boolean isSynced() {
        refreshMe();
        return synced;
    }

    public void refreshMe() {
        // Only a credentials-only user is refreshed. compareAndSetMeRequestPending allows at most
        // one outstanding GetMe, and the GetMe result handler clears that flag.
        if (user != null && user.getClass().equals(User.class)) {
            if (MainApplication.getInstance().compareAndSetMeRequestPending(false, true)) {
                GetMeCall task = new GetMeCall(MainApplication.schoolId, true);
                MainApplication.getInstance().getTaskManager().execute(task);
            }
        }
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public boolean hasToChangePassword() {
        return user != null && user.isHasToChangePassword();
    }

    /**
     * Lazily restores the saved login. After beginLogout or clear, the user reappears here if
     * preferences still hold a login, and the result is null otherwise.
     */
    public User getUser() {
        if (user == null) {
            load();
        }
        return this.user;
    }

    @Override
    public long getExpiredAt() {
        return user == null ? 0 : user.getExpiredAt();
    }

    @Override
    public String getToken() {
        return user == null ? null : user.getAccessTokenSecret();
    }

    @Override
    public long getUserId() {
        // Returns 0 both when signed out and when the user has no id.
        return user == null || user.getUserId() == null ? 0 : user.getUserId();
    }

    public void beginLogout() {
        previousUser = user;
        resetUser();
    }

    /**
     * Drops the user without recording it as previousUser, so no account-mismatch check follows.
     */
    public void clear() {
        resetUser();
    }

    /**
     * A missing avatar URL is taken as the sign of an incomplete profile. refreshMe still acts
     * only when the user is a plain User.
     */
    public void onEvent(NetworkRestoredEvent e) {
        if (user != null && user.getAvatarUrl() == null) {
            refreshMe();
        }
    }

    public void onEventMainThread(AuthenticateUserCall.AuthenticateUserResult result) {
        AuthenticateUserResponseHolder holder = result.getValue();
        // Credentials are applied only when the task succeeded and the response code equals
        // success. Any other outcome is ignored here.
        if (result.getStatus() == TaskStatus.SUCCESS && holder.getAuthenticateUserResponse().getErrorCode() == ResponseStatus.SUCCESS.getCode()) {
            applyAuth(holder.getAuthenticateUserResponse().getUserAuth());
        }
    }

    public void onEventMainThread(GetMeCall.GetMeResult result) {
        // The pending flag is cleared before the status is inspected, so a failed call does not
        // block later refreshes.
        MainApplication.getInstance().compareAndSetMeRequestPending(true, false);

        GetMeResponseHolder holder = result.getValue();
        if (result.getStatus() == TaskStatus.SUCCESS) {
            // A completed call with an error code is treated as an expired login, so a toast is
            // shown and the app logs out. A failed task changes nothing.
            if (holder.getResponse().getErrorCode() != ResponseStatus.SUCCESS.getCode()) {
                ToastUtils.showShort(MainApplication.getInstance().getApplicationContext(), "账号登录信息已失效，请重新登录");
                MainApplication.getInstance().logout(null);
            } else {
                applyMeResponse(holder.getMeResponse(), null);
            }
        }
    }
}
