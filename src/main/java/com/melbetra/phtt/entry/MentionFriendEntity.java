/*
 * Turns contacts into mention targets for the spyglass mention library. PersonLoader builds
 * entities from ContactUserEntity records by splitting each nickname into a first and last name.
 * It then filters them by name prefix against the typed query. The username is used for full
 * display and the first word of the name for partial display. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.melbetra.phtt.entry;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.melrinex.phtt.utils.SuggestionLoader;
import com.linkedin.android.spyglass.mentions.Mentionable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.melrinex.phtt.bean.ContactUserEntity;

public class MentionFriendEntity implements Mentionable {
    private final String mGuid;
    private final String mFirstName;
    private final String mLastName;
    private final String mPictureURL;
    private final String mNickName;
    private final int mGender;
    private final String mUserName;

    public MentionFriendEntity(String guid, String firstName, String lastName,
                               String pictureURL, String nickname, final int gender, final String username) {
        mGuid = guid;
        mFirstName = firstName;
        mLastName = lastName;
        mPictureURL = pictureURL;
        mNickName = nickname;
        mGender = gender;
        mUserName = username;
    }

    @Override
    public MentionDeleteStyle getDeleteStyle() {
        // FULL_DELETE makes the library remove the whole mention in one deletion instead of
        // trimming it character by character.
        return MentionDeleteStyle.FULL_DELETE;
    }

    public String getFirstName() {
        return mFirstName;
    }

    /**
     * Always ends in a space, and when one part is empty only the other is used. Example:
     * "Ann","Lee" gives "Ann Lee ", "","Lee" gives "Lee ", and both empty gives " ".
     */
    public String getFullName() {
        if (getFirstName().isEmpty()) {
            return getLastName() + " ";
        }
        if (getLastName().isEmpty()) {
            return getFirstName() + " ";
        }
        return getFirstName() + " " + getLastName() + " ";
    }

    public int getGender() {
        return mGender;
    }

    public String getGuid() {
        return mGuid;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getPictureURL() {
        return mPictureURL;
    }

    /**
     * Derived from the full name, so two people with identical first and last names get the same
     * id.
     */
    public int getSuggestibleId() {
        return getFullName().hashCode();
    }

    @Override
    public String getSuggestiblePrimaryText() {
        return getUserName();
    }

    @Override
    public String getTextForDisplayMode(MentionDisplayMode mode) {
        switch (mode) {
            case FULL:
                return getUserName();

            // Splits the full name on spaces and returns the first word only when there are at
            // least two words. Example: "Ann Lee " splits to ["Ann","Lee"] and yields "Ann", while
            // "Ann " splits to ["Ann"] and yields "".
            case PARTIAL:
                String[] split = getFullName().split(" ");
                if (split.length > 1) {
                    return split[0];
                }
                return "";

            default:
                return "";
        }
    }

    public String getUserName() {
        return mUserName;
    }

    public static class PersonLoader extends SuggestionLoader<MentionFriendEntity, ContactUserEntity> {
        private static final String TAG = "PersonLoader";

        public PersonLoader(List<ContactUserEntity> users) {
            super(users);
        }

        @Override
        public List<MentionFriendEntity> getSuggestions(com.linkedin.android.spyglass.tokenization.QueryToken query) {
            // Words are lower-cased to match the lower-cased names below. An empty keyword string
            // splits to [""], and every name starts with "", so every non-null person matches.
            String[] queryStrings = query.getKeywords().toLowerCase().split(" ");
            List<MentionFriendEntity> suggestions = new ArrayList<>();
            if (mData == null) {
                return suggestions;
            }
            for (MentionFriendEntity person : mData) {
                if (person == null) {
                    continue;
                }
                // Empty or null names become "", so the prefix checks below never see null.
                String firstName = TextUtils.isEmpty(person.getFirstName()) ? "" : person.getFirstName();
                firstName = firstName.toLowerCase();
                String lastName = TextUtils.isEmpty(person.getLastName()) ? "" : person.getLastName();
                lastName = lastName.toLowerCase();
                // a two-part query matches first and last name separately
                if (queryStrings.length == 2) {
                    if (firstName.startsWith(queryStrings[0]) && lastName.startsWith(queryStrings[1])) {
                        suggestions.add(person);
                    }
                } else {
                    // Any word count other than two uses only the first word, matched against
                    // either name, so "ann lee smith" behaves like "ann".
                    if (firstName.startsWith(queryStrings[0]) || lastName.startsWith(queryStrings[0])) {
                        suggestions.add(person);
                    }
                }
            }
            return suggestions;
        }

        @Override
        public MentionFriendEntity[] loadData(List<ContactUserEntity> list) {
            // The array always has the list's length. If an exception stops the loop, later slots
            // stay null and the partial array is still returned, which is why getSuggestions skips
            // nulls.
            MentionFriendEntity[] data = new MentionFriendEntity[list.size()];
            try {
                for (int i = 0; i < list.size(); i++) {
                    ContactUserEntity jsonUserObject = list.get(i);
                    // Writes "" back into the caller's ContactUserEntity, so the input list is
                    // changed.
                    if (TextUtils.isEmpty(jsonUserObject.nickname))
                        jsonUserObject.nickname = "";
                    // The first word becomes the first name, and the rest, rejoined with single
                    // spaces, becomes the last name. Example: "Mary Ann Smith" gives "Mary" and
                    // "Ann Smith", and "" gives "" and "".
                    String[] split = jsonUserObject.nickname.split(" ");
                    String firstName = split[0];
                    String lastName = TextUtils.join(" ", Arrays.copyOfRange(split, 1, split.length));
                    data[i] = new MentionFriendEntity(jsonUserObject.guid,
                            firstName, lastName,
                            jsonUserObject.avatar_small, jsonUserObject.nickname, jsonUserObject.gender, jsonUserObject.username);
                }
            } catch (Exception e) {
                Log.e(TAG, "Unhandled exception while parsing person JSONArray", e);
            }
            return data;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mGuid);
        dest.writeString(this.mFirstName);
        dest.writeString(this.mLastName);
        dest.writeString(this.mPictureURL);
        dest.writeString(this.mNickName);
        dest.writeInt(this.mGender);
        dest.writeString(this.mUserName);
    }

    public MentionFriendEntity(Parcel in) {
        this.mGuid = in.readString();
        this.mFirstName = in.readString();
        this.mLastName = in.readString();
        this.mPictureURL = in.readString();
        this.mNickName = in.readString();
        this.mGender = in.readInt();
        this.mUserName = in.readString();
    }

    public static final Creator<MentionFriendEntity> CREATOR = new Creator<MentionFriendEntity>() {
        @Override
        public MentionFriendEntity createFromParcel(Parcel source) {
            return new MentionFriendEntity(source);
        }

        @Override
        public MentionFriendEntity[] newArray(int size) {
            return new MentionFriendEntity[size];
        }
    };
}
