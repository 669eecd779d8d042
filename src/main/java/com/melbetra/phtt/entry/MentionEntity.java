/*
 * Represents a person who can be mentioned in a Spyglass mention text field, and can travel
 * through a Parcel. PersonLoader turns ContactEntity records into MentionEntity objects by
 * splitting each nickname at the first space into first and last names. It then filters those
 * entries against the typed query by name prefixes. The full name, with its trailing space, drives
 * the display text, the suggestion text and the suggestion id.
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
import com.melrinex.phtt.bean.ContactEntity;

public class MentionEntity implements Mentionable {
    private final String mGuid;
    private final String mFirstName;
    private final String mLastName;
    private final String mPictureURL;

    public MentionEntity(String id, String firstname, String lastName, String pictureURL) {
        mGuid = id;
        mFirstName = firstname;
        mLastName = lastName;
        mPictureURL = pictureURL;
    }

    @Override
    public MentionDeleteStyle getDeleteStyle() {
        return MentionDeleteStyle.FULL_DELETE;
    }

    public String getFirstName() {
        return mFirstName;
    }

    /**
     * Always ends with a space, and both names must be non-null because isEmpty is called on them.
     * For example, Ann and Lee give "Ann Lee ", and an empty first name with Lee gives "Lee ".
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

    public String getGuid() {
        return mGuid;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getPictureURL() {
        return mPictureURL;
    }

    /**
     * Derived from the full-name hash, so two people with the same name share an id.
     */
    public int getSuggestibleId() {
        return getFullName().hashCode();
    }

    @Override
    public String getSuggestiblePrimaryText() {
        return getFullName();
    }

    @Override
    public String getTextForDisplayMode(MentionDisplayMode mode) {
        switch (mode) {
            case FULL:
                return getFullName();
            case PARTIAL:
                // split drops the trailing empty part, so "Ann Lee " gives [Ann, Lee] and returns
                // Ann. A single name "Ann " gives [Ann] and returns an empty string.
                String[] nameParts = getFullName().split(" ");
                return (nameParts.length > 1 ? nameParts[0] : "");
            default:
                return "";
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
    }

    /**
     * Reads the strings in the order writeToParcel wrote them.
     */
    public MentionEntity(Parcel in) {
        this.mGuid = in.readString();
        this.mFirstName = in.readString();
        this.mLastName = in.readString();
        this.mPictureURL = in.readString();
    }

    public static final Parcelable.Creator<MentionEntity> CREATOR = new Parcelable.Creator<MentionEntity>() {
        @Override
        public MentionEntity createFromParcel(Parcel source) {
            return new MentionEntity(source);
        }

        @Override
        public MentionEntity[] newArray(int size) {
            return new MentionEntity[size];
        }
    };


    public static class PersonLoader extends SuggestionLoader<MentionEntity, ContactEntity> {

        private static final String TAG = PersonLoader.class.getSimpleName();

        public PersonLoader(List<ContactEntity> list) {
            super(list);
        }

        @Override
        public List<MentionEntity> getSuggestions(final com.linkedin.android.spyglass.tokenization.QueryToken query) {
            // Lower-cases the query and splits it on single spaces. An empty query yields one
            // empty token, which every name starts with, so all entries match.
            final String[] queries = query.getKeywords().toLowerCase().split(" ");
            final List<MentionEntity> suggestions = new ArrayList<>();

            if (mData != null) {
                for (MentionEntity suggestion : mData) {
                    // Null entries are skipped; loadData's array can hold nulls after an
                    // exception.
                    if (suggestion != null) {

                        // Null or empty names become empty strings, so startsWith is never called
                        // on null.
                        String first = "";
                        if (!TextUtils.isEmpty(suggestion.getFirstName())) {
                            first = suggestion.getFirstName().toLowerCase();
                        }
                        String last = "";
                        if (!TextUtils.isEmpty(suggestion.getLastName())) {
                            last = suggestion.getLastName().toLowerCase();
                        }

                        // Two tokens must match the first-name and last-name prefixes in order, so
                        // "an l" matches Ann Lee. Any other token count matches only the first
                        // token against either name.
                        if (queries.length == 2) {
                            if (first.startsWith(queries[0]) && last.startsWith(queries[1])) {
                                suggestions.add(suggestion);
                            }

                        } else {
                            if (first.startsWith(queries[0]) || last.startsWith(queries[0])) {
                                suggestions.add(suggestion);
                            }
                        }
                    }
                }
            }

            return suggestions;
        }

        @Override
        public MentionEntity[] loadData(List<ContactEntity> contacts) {

            // The array is sized up front. If the loop throws, entries from the failing index
            // onward stay null, and the partial array is still returned.
            MentionEntity[] personAdapters = new MentionEntity[contacts.size()];
            try {
                for (int i = 0; i < contacts.size(); i++) {
                    ContactEntity contact = contacts.get(i);

                    String id = contact.guid;
                    // A missing nickname is replaced with an empty string on the contact itself,
                    // so the ContactEntity passed in is changed.
                    if (TextUtils.isEmpty(contact.nickname)){
                        contact.nickname ="";
                    }
                    String[] names = contact.nickname.split(" ");
                    // The first word becomes the first name, and the rest, rejoined with spaces,
                    // becomes the last name. For example, "Ann Marie Lee" gives Ann and "Marie
                    // Lee", while a one-word or empty nickname gives an empty last name.
                    String firstName = names[0];
                    String lastName = TextUtils.join(" ", Arrays.copyOfRange(names, 1, names.length));
                    String imageUrl = contact.avatar_small;
                    personAdapters[i] = new MentionEntity(id, firstName, lastName, imageUrl);
                }
            } catch (Exception e) {
                Log.e(TAG, "Unhandled exception while parsing person JSONArray", e);
            }
            return personAdapters;
        }
    }
}
