/*
 * Holds the user's profile and moves it between the profile_object table, an Android Parcel and
 * the rest of the app. As their setters run, it mirrors age, gender and instructor into
 * Preferences and several fields into Crashlytics custom keys. Rows are read through the Cursor
 * constructor, which getUserProfile calls. They are written through insertOrUpdate, updateValue,
 * setProfileStayFit or createProfileTableForExistingUser, each opening its own DatabaseOpenHelper
 * and closing it. Training days are a DaySelectEvent list in memory and a JSON string in
 * profile_days_week, converted by setProfileTrainingDaysFromDB and setProfileTrainingDaysInDB. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.garnevik.armyfit.personalisation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.ScheduleHelper;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.personalisation.model.ArmyRegiment;
import com.garnevik.armyfit.personalisation.model.ArmyRole;
import com.garnevik.armyfit.personalisation.model.DaySelectEvent;
import com.garnevik.armyfit.personalisation.model.ScheduleDay;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ProfileObjectHelper implements Parcelable {
    /**
     * Parcelable factory that rebuilds an instance through the Parcel constructor, so a field
     * added to writeToParcel must be read back there in the same position.
     */
    public static final Creator<ProfileObjectHelper> CREATOR = new Creator<ProfileObjectHelper>() {
        @Override
        public ProfileObjectHelper createFromParcel(Parcel in) {
            return new ProfileObjectHelper(in);
        }

        @Override
        public ProfileObjectHelper[] newArray(int size) {
            return new ProfileObjectHelper[size];
        }
    };
    public static final String FEMALE = "FEMALE";
    public static final String MALE = "MALE";
    /**
     * Kept apart from NOT_SET because validate rejects only NOT_SET, so a test date of
     * UNKNOWN_DATE counts as set; createProfileTableForExistingUser and setProfileStayFit write
     * this value.
     */
    public static final int UNKNOWN_DATE = -2;
    public static final int NOT_SET = -1;

    /**
     * Marks an unset text field; validatePersonalDetails fails while the gender still equals it,
     * compared ignoring case.
     */
    public static final String NOT_SET_STRING = "";
    public static final int DEFAULT_AGE = 25;
    public static final int MIN_AGE = 16;
    public static final int MAX_AGE = 50;
    /**
     * Used both for a blank profile and for the row built from existing preferences.
     */
    private static final int DEFAULT_TRAINING_DAYS = 3;
    private int profileId;
    /**
     * This field shares its name with the ProfileAims class and obscures it inside this class, so
     * that class's constants are reached by their fully qualified name.
     */
    private int ProfileAims;
    /**
     * NOT_SET, UNKNOWN_DATE or an actual test time.
     */
    private long ProfileTestDate;
    private String ProfileTestName;
    private String ProfileThumbnail;
    private String ProfileFullName;
    private String ProfileGender;
    private int ProfileAge;
    private int ProfileInstructor;
    private ArmyRegiment regiment;
    private ArmyRole role;
    private int profileNumberOfTrainingDays;
    private List<DaySelectEvent> profileTrainingDays;
    /**
     * Snapped to Monday midnight when set through setProfileStartingSchedule; the Parcel
     * constructor copies it back without snapping, and the blank constructor leaves it 0.
     */
    private long profileStartingSchedule;

    /**
     * Assigns fields directly rather than through the setters, so a blank profile writes nothing
     * to Preferences or Crashlytics; the training-day list stays null until set.
     */
    public ProfileObjectHelper() {
        ProfileTestDate = NOT_SET;
        ProfileInstructor = NOT_SET;
        ProfileGender = NOT_SET_STRING;
        ProfileAge = DEFAULT_AGE;
        profileNumberOfTrainingDays = DEFAULT_TRAINING_DAYS;
    }


    /**
     * Builds a profile from the cursor's current row without moving the cursor. It goes through
     * the setters, so loading also overwrites age, gender and instructor in Preferences and sets
     * Crashlytics keys. A missing column makes getColumnIndexOrThrow throw
     * IllegalArgumentException.
     */
    public ProfileObjectHelper(Context context, Cursor c) {
        setProfileId(c.getInt(c.getColumnIndexOrThrow("id")));
        setProfileFullName(c.getString(c.getColumnIndexOrThrow("profile_full_name")));
        setProfileThumbnail(c.getString(c.getColumnIndexOrThrow("profile_thumbnail")));
        setProfileAims(c.getInt(c.getColumnIndexOrThrow("profile_aim")));
        setProfileAge(c.getInt(c.getColumnIndexOrThrow("profile_age")));
        setProfileGender(c.getString(c.getColumnIndexOrThrow("profile_gender")));
        setProfileInstructor(c.getInt(c.getColumnIndexOrThrow("profile_instructor")));
        setProfileTestDate(c.getLong(c.getColumnIndexOrThrow("profile_test_date")));
        setProfileTestName(c.getString(c.getColumnIndexOrThrow("profile_test_name")));
        setRegiment(ArmyRegiment.getRegimentFromId(context, c.getInt(c.getColumnIndexOrThrow("profile_regiment_id"))));
        // The role is resolved from the regiment id together with the role id, so the regiment
        // column is read a second time.
        setRole(ArmyRegiment.getRoleFromId(context, c.getInt(c.getColumnIndexOrThrow("profile_regiment_id")), c.getInt(c.getColumnIndexOrThrow("profile_role_id"))));
        setProfileNumberOfTrainingDays(c.getInt(c.getColumnIndexOrThrow("profile_number_training")));
        setProfileTrainingDaysFromDB(c.getString(c.getColumnIndexOrThrow("profile_days_week")));

        // Passing the stored value through the setter snaps it again to Monday midnight of its
        // week.
        setProfileStartingSchedule(c.getLong(c.getColumnIndexOrThrow("profile_starting_schedule")));
    }

    /**
     * Builds a profile for every row of profile_object and keeps the last, so each row's setter
     * side effects run in turn; returns null when the table is empty.
     */
    public static ProfileObjectHelper getUserProfile(Context context) {
        DatabaseOpenHelper dbOpenOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase db = dbOpenOpenHelper.getReadableDatabase();
        ProfileObjectHelper profileObjectHelper = null;
        Cursor c = db.rawQuery("SELECT * FROM profile_object", null);
        while (c.moveToNext()) {
            profileObjectHelper = new ProfileObjectHelper(context, c);
        }
        c.close();
        dbOpenOpenHelper.close();

        return profileObjectHelper;
    }

    /**
     * Hands back the same list typed as a raw Iterable, without copying.
     */
    public static Iterable toIterable(List c) {
        return c;
    }

    /**
     * Writes a general-fitness row from the values already in Preferences, with UNKNOWN_DATE, the
     * default training-day count and one 'I don't mind' day, then empties workout_session and
     * rebuilds the schedule weeks. Of this object, only profileId and the training-day list
     * change.
     */
    public void createProfileTableForExistingUser(Context context) {
        DatabaseOpenHelper dbOpenOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase db = dbOpenOpenHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("profile_aim", com.garnevik.armyfit.personalisation.ProfileAims.GENERAL_FITNESS);
        values.put("profile_age", Preferences.getAge());
        values.put("profile_full_name", NOT_SET_STRING);
        values.put("profile_gender", Preferences.getGender().name());
        values.put("profile_instructor", Preferences.getInstructor());
        values.put("profile_test_date", UNKNOWN_DATE);
        values.put("profile_test_name", NOT_SET_STRING);
        values.put("profile_number_training", DEFAULT_TRAINING_DAYS);
        values.put("profile_days_week", generateGeneralTrainingDay());
        // Stored unsnapped; the Cursor constructor snaps it to Monday midnight when the row is
        // read back.
        values.put("profile_starting_schedule", System.currentTimeMillis());
        // replace returns the new row id, or -1 on error, and that becomes this object's id.
        setProfileId((int)db.replace("profile_object", null, values));
        dbOpenOpenHelper.close();
        DatabaseQuerier.clearTable(context, "workout_session");
        // Passes a profile reloaded from the database, because this object's aim, age, gender and
        // test fields were not updated from the values just written.
        ScheduleHelper.getInstance().createWeeks(getUserProfile(context));
    }

    /**
     * Replaces this object's training days with one unchecked 'I don't mind' entry, then returns
     * that list as JSON for the profile_days_week column.
     */
    private String generateGeneralTrainingDay(){
        List<DaySelectEvent> testEvent = new ArrayList<>();
        testEvent.add(new DaySelectEvent(ScheduleDay.I_DONT_MIND.getTitle(), false, DaySelectEvent.DONT_MIND_VALUE));
        setProfileTrainingDays(testEvent);
        return setProfileTrainingDaysInDB();
    }

    public int getProfileAge() {
        return ProfileAge;
    }

    public int getProfileAims() {
        return ProfileAims;
    }

    public String getProfileFullName() {
        return ProfileFullName;
    }

    public String getProfileGender() {
        return ProfileGender;
    }

    public int getProfileId() {
        return profileId;
    }

    public int getProfileInstructor() {
        return ProfileInstructor;
    }

    public int getProfileNumberOfTrainingDays() {
        return profileNumberOfTrainingDays;
    }

    public long getProfileStartingSchedule() {
        return profileStartingSchedule;
    }

    public long getProfileTestDate() {
        return ProfileTestDate;
    }

    public String getProfileTestName() {
        return ProfileTestName;
    }

    public String getProfileThumbnail() {
        return ProfileThumbnail;
    }

    public List<DaySelectEvent> getProfileTrainingDays() {
        return profileTrainingDays;
    }

    public ArmyRegiment getRegiment() {
        return regiment;
    }

    public ArmyRole getRole() {
        return role;
    }

    /**
     * Builds a label from the checked days only, or returns null when none is checked.
     * Observable.from over a list emits on the calling thread, so days[0] is complete on return;
     * the one-element array lets the anonymous subscriber change it. Example: checked days Monday
     * then Wednesday give 'Mon, ', then 'Mon, Wed, ', which onCompleted trims to 'Mon, Wed'.
     */
    public String getTrainingDays() {
        final String[] days = new String[1];
        Observable.from(getProfileTrainingDays())
                .filter(day -> day.isDayChecked())
                .subscribe(new Subscriber<DaySelectEvent>() {
                    @Override
                    public void onCompleted() {
                        if (days[0] != null) {
                            // Strips only the final ', ' left by the last appended day.
                            days[0] = days[0].replaceAll(", $", "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only prints its trace, and the method still returns whatever
                        // label was built so far.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(DaySelectEvent daySelectEvent) {
                        if (days[0] == null) {
                            // A generic day that comes first keeps its whole text with no
                            // separator; every other day adds its first three characters plus ',
                            // '.
                            if (daySelectEvent.isGenericDay()) {

                                days[0] = daySelectEvent.getTextDay();
                            } else {
                                days[0] = daySelectEvent.getTextDay().substring(0, 3).concat(", ");
                            }
                        } else {
                            days[0] = days[0].concat(daySelectEvent.getTextDay().substring(0, 3).concat(", "));
                        }
                    }
                });
        return days[0];
    }

    /**
     * Reads fields in the order writeToParcel wrote them and assigns them directly, so unlike the
     * Cursor constructor it touches neither Preferences nor Crashlytics.
     */
    public ProfileObjectHelper(Parcel in) {
        ProfileAims = in.readInt();
        ProfileTestName = in.readString();
        ProfileTestDate = in.readLong();
        ProfileThumbnail = in.readString();
        ProfileFullName = in.readString();
        ProfileGender = in.readString();
        ProfileAge = in.readInt();
        ProfileInstructor = in.readInt();
        regiment = (ArmyRegiment) in.readValue(ArmyRegiment.class.getClassLoader());
        role = (ArmyRole) in.readValue(ArmyRole.class.getClassLoader());
        profileNumberOfTrainingDays = in.readInt();
        // The marker byte from writeToParcel tells whether a list follows; 0x00 restores a null
        // list.
        if (in.readByte() == 0x01) {
            profileTrainingDays = new ArrayList<>();
            in.readList(profileTrainingDays, DaySelectEvent.class.getClassLoader());
        } else {
            profileTrainingDays = null;
        }
        profileStartingSchedule = in.readLong();
        profileId = in.readInt();
    }

    /**
     * Replaces a row with the caller's values exactly as given; this object's fields, profileId
     * included, stay unchanged.
     */
    public void insertOrUpdate(Context context, ContentValues values) {
        DatabaseOpenHelper dbOpenOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase db = dbOpenOpenHelper.getReadableDatabase();
        db.replace("profile_object", null, values);
        dbOpenOpenHelper.close();
    }

    /**
     * REPLACE deletes the old row first, so every column is put here, the regiment and role as
     * -1 when unset.
     */
    public void insertOrUpdate(Context context) {
        DatabaseOpenHelper dbOpenOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase db = dbOpenOpenHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        // An id of 0 is taken as not yet stored, so the id column is left out of the row; a
        // nonzero id makes REPLACE overwrite that row.
        if (getProfileId() != 0) {
            values.put("id", getProfileId());
        }
        values.put("profile_aim", getProfileAims());
        values.put("profile_age", getProfileAge());
        values.put("profile_full_name", getProfileFullName());
        values.put("profile_gender", getProfileGender());
        values.put("profile_instructor", getProfileInstructor());
        values.put("profile_regiment_id", getRegiment() != null ? getRegiment().getId() : -1);
        values.put("profile_role_id", getRole() != null ? getRole().getRoleId() : -1);
        values.put("profile_test_date", getProfileTestDate());
        values.put("profile_test_name", getProfileTestName());
        values.put("profile_thumbnail", getProfileThumbnail());
        values.put("profile_starting_schedule", getProfileStartingSchedule());
        values.put("profile_number_training", getProfileNumberOfTrainingDays());
        // Only DaySelectEvent fields marked @Expose reach the stored JSON.
        values.put("profile_days_week", setProfileTrainingDaysInDB());

        // The returned row id becomes profileId, which the next save of this object puts as id.
        setProfileId((int)db.replace("profile_object", null, values));
        dbOpenOpenHelper.close();
    }

    /**
     * True for GENERAL_FITNESS and for any code other than the two test aims.
     */
    public boolean isGeneralFitnessProfile() {
        int aim = getProfileAims();
        return aim != com.garnevik.armyfit.personalisation.ProfileAims.PREPARATION_FOR_START_DATE
                && aim != com.garnevik.armyfit.personalisation.ProfileAims.TRAINING_FOR_ARMY_ASSESSMENT;
    }

    /**
     * Also stores the age in Preferences, so every load through the Cursor constructor overwrites
     * that preference.
     */
    public void setProfileAge(int profileAge) {
        ProfileAge = profileAge;
        Preferences.setAge(profileAge);
    }

    public void setProfileAims(int profileAims) {
        ProfileAims = profileAims;
        FirebaseCrashlytics.getInstance().setCustomKey("profile_aim_type", ProfileAims);
    }

    public void setProfileFullName(String profileFullName) {
        ProfileFullName = profileFullName;
    }

    public void setProfileGender(String profileGender) {
        ProfileGender = profileGender;
        // Preferences gets MALE only when the text matches MALE's string form ignoring case;
        // anything else, NOT_SET_STRING included, is stored as FEMALE.
        Preferences.setGender(profileGender.equalsIgnoreCase(Preferences.Gender.MALE.toString()) ? Preferences.Gender.MALE : Preferences.Gender.FEMALE);
        FirebaseCrashlytics.getInstance().setCustomKey("profile_gender", ProfileGender);
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public void setProfileInstructor(int profileInstructor) {
        ProfileInstructor = profileInstructor;
        Preferences.setInstructor(ProfileInstructor);
        FirebaseCrashlytics.getInstance().setCustomKey("profile_instructor_gender_type", ProfileInstructor);
    }

    public void setProfileNumberOfTrainingDays(int profileNumberOfTrainingDays) {
        this.profileNumberOfTrainingDays = profileNumberOfTrainingDays;
        FirebaseCrashlytics.getInstance().setCustomKey("profile_number_training_days", profileNumberOfTrainingDays);
    }

    public void setProfileStartingSchedule(long profileStartingSchedule) {
        // Snap the schedule start to Monday midnight of the given week
        Calendar profileStartingDate = Calendar.getInstance();
        profileStartingDate.setTimeInMillis(profileStartingSchedule);
        // Calendar.set stays within the calendar's own week, whose first day follows the default
        // locale: where weeks start on Sunday, a Sunday moves forward to the next Monday, and
        // where they start on Monday it moves back.
        profileStartingDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        this.profileStartingSchedule = Utils.rewindToMidnight(profileStartingDate).getTimeInMillis();
        // The Crashlytics key records the argument as passed, not the snapped value.
        FirebaseCrashlytics.getInstance().setCustomKey("profile_starting_schedule_timestamp", profileStartingSchedule);
    }

    /**
     * Switches to general fitness with UNKNOWN_DATE and writes only those two columns to the row
     * with this id; if no row has that id, nothing is written. It then hides past workout sessions
     * and rebuilds the weeks from this object.
     */
    public void setProfileStayFit() {
        setProfileAims(com.garnevik.armyfit.personalisation.ProfileAims.GENERAL_FITNESS);
        setProfileTestDate(ProfileObjectHelper.UNKNOWN_DATE);
        ContentValues values = new ContentValues();
        values.put("profile_aim", getProfileAims());
        values.put("profile_test_date", getProfileTestDate());
        updateValue(ArmyFitApplication.getContext(), values, Integer.toString(getProfileId()));
        DatabaseQuerier.hidePastWorkoutSessions(ArmyFitApplication.getContext());
        ScheduleHelper.getInstance().createWeeks(this);

    }

    public void setProfileTestDate(long profileTestDate) {
        ProfileTestDate = profileTestDate;
        FirebaseCrashlytics.getInstance().setCustomKey("profile_test_date_timestamp", profileTestDate);
    }

    public void setProfileTestName(String profileTestName) {
        ProfileTestName = profileTestName;
        FirebaseCrashlytics.getInstance().setCustomKey("profile_test_name", ProfileTestName);
    }

    public void setProfileThumbnail(String profileThumbnail) {
        ProfileThumbnail = profileThumbnail;
    }

    public void setProfileTrainingDays(List<DaySelectEvent> profileTrainingDays) {
        this.profileTrainingDays = profileTrainingDays;
    }

    /**
     * Parses the JSON with a plain Gson, so every field present is read; a null string gives a
     * null list, which is stored as is.
     */
    public List<DaySelectEvent> setProfileTrainingDaysFromDB(String trainingDays) {
        this.profileTrainingDays = new Gson().fromJson(trainingDays, new TypeToken<ArrayList<DaySelectEvent>>() {
        }.getType());
        return this.profileTrainingDays;
    }

    public String setProfileTrainingDaysInDB() {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = builder.create();
        Type myType = new TypeToken<List<DaySelectEvent>>() {
        }.getType();
        return gson.toJson(getProfileTrainingDays(), myType);
    }

    public void setRegiment(ArmyRegiment regiment) {
        this.regiment = regiment;
    }

    public void setRole(ArmyRole role) {
        this.role = role;
    }

    /**
     * This field order is the format the Parcel constructor reads back. Regiment and role go
     * through writeValue, which Parcel supports only for types it knows, such as Parcelable or
     * Serializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ProfileAims);
        dest.writeString(ProfileTestName);
        dest.writeLong(ProfileTestDate);
        dest.writeString(ProfileThumbnail);
        dest.writeString(ProfileFullName);
        dest.writeString(ProfileGender);
        dest.writeInt(ProfileAge);
        dest.writeInt(ProfileInstructor);
        dest.writeValue(regiment);
        dest.writeValue(role);
        dest.writeInt(profileNumberOfTrainingDays);
        // A flag byte precedes the list so that a null list can be told apart on reading.
        if (profileTrainingDays == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(profileTrainingDays);
        }
        dest.writeLong(profileStartingSchedule);
        dest.writeInt(profileId);
    }

    /**
     * Updates only the given columns of the row whose id matches; with no match nothing changes,
     * and this object's fields are untouched.
     */
    public void updateValue(Context context, ContentValues values, String id) {
        DatabaseOpenHelper dbOpenOpenHelper = new DatabaseOpenHelper(context);
        dbOpenOpenHelper.getReadableDatabase().update("profile_object", values,
                "id=?", new String[]{id});
        dbOpenOpenHelper.close();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The two test aims need only a test date other than NOT_SET; any other aim also needs a
     * non-empty test name. For example, TRAINING_FOR_ARMY_ASSESSMENT with UNKNOWN_DATE passes,
     * while GENERAL_FITNESS with UNKNOWN_DATE and no test name fails.
     */
    public boolean validate() {
        switch (getProfileAims()) {
            case com.garnevik.armyfit.personalisation.ProfileAims.PREPARATION_FOR_START_DATE:
            case com.garnevik.armyfit.personalisation.ProfileAims.TRAINING_FOR_ARMY_ASSESSMENT:
                return getProfileTestDate() != ProfileObjectHelper.NOT_SET;
            default:
                return getProfileTestDate() != ProfileObjectHelper.NOT_SET && !TextUtils.isEmpty(getProfileTestName());
        }
    }

    /**
     * Needs a full name that is not blank after trimming and a gender other than NOT_SET_STRING,
     * compared ignoring case.
     */
    public boolean validatePersonalDetails() {
        return getProfileFullName() != null && getProfileFullName().trim().length() > 0 &&
                !getProfileGender().equalsIgnoreCase(NOT_SET_STRING);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GenderType {
    }

    /**
     * Int codes, separate from the FEMALE and MALE strings held in the profile's gender field.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface InstructorGenderType {
    }

}
