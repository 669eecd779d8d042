// Stand-in for the Firebase Realtime Database: one in-memory tree for this process; every listener hears the values written to its path.
package com.google.firebase.database;

public class DatabaseError {
    public static final int DISCONNECTED = -4;
    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public String getDetails() { return ""; }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
